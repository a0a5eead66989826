/*
 * Abstract base for one display mask. The constructor builds its title and subtitle labels, one
 * image, eight buttons and fourteen toolbar items, and binds each one to this mask by a widget
 * name and to the session's realSessionID. Subclasses supply show and the event handlers, which
 * this class declares but never calls. The two labels pass their text through overridable hooks
 * that return it unchanged by default. valueupdate only switches the container's draw mode. The
 * constructor needs the session to carry a FileManager under the "fileManager" parameter before
 * any widget exists.
 */
package nortenia.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Widget fields are protected so that subclass handlers can read and change them. The string given
 * to each Info object in the constructor is that widget's name within this mask.
 */
public abstract class Mask_wowairconmainfunctionmaskStub extends PDMaskEquivalent
	{
		/**
		 * Label whose output passes through title_processOutput, through the anonymous subclass
		 * built in the constructor.
		 */
		protected PDAppServerXMLLabel label_title;
		protected PDAppServerXMLImage image_TCImage4;
		protected PDAppServerXMLLabel label_subtitle;
		protected PDAppServerXMLButton button_button1;
		protected PDAppServerXMLButton button_button2;
		protected PDAppServerXMLButton button_button4;
		protected PDAppServerXMLButton button_button5;
		protected PDAppServerXMLButton button_button7;
		protected PDAppServerXMLButton button_button8;
		protected PDAppServerXMLButton button_button6;
		protected PDAppServerXMLButton button_button3;
		/**
		 * Like the buttons, the toolbar items hold no logic of their own here; each holds only its
		 * name and the session ID.
		 */
		protected PDAppServerXMLToolbarItem toolbaritem_logout_button;
		protected PDAppServerXMLToolbarItem toolbaritem_selectedcar_button;
		protected PDAppServerXMLToolbarItem toolbaritem_configuration_button;
		protected PDAppServerXMLToolbarItem toolbaritem_online_update_button;
		protected PDAppServerXMLToolbarItem toolbaritem_storage_button;
		protected PDAppServerXMLToolbarItem toolbaritem_help_button;
		protected PDAppServerXMLToolbarItem toolbaritem_snapshot_button;
		protected PDAppServerXMLToolbarItem toolbaritem_print_button;
		protected PDAppServerXMLToolbarItem toolbaritem_save_button;
		protected PDAppServerXMLToolbarItem toolbaritem_function1_button;
		protected PDAppServerXMLToolbarItem toolbaritem_function2_button;
		protected PDAppServerXMLToolbarItem toolbaritem_function3_button;
		protected PDAppServerXMLToolbarItem toolbaritem_bug_button;
		protected PDAppServerXMLToolbarItem toolbaritem_quick_show_button;
		
		/**
		 * The super call must come first, so the FileManager is fetched inline from the session. A
		 * missing parameter is passed on as null. A value of another type makes the cast throw
		 * ClassCastException before any widget is built.
		 */
		public Mask_wowairconmainfunctionmaskStub(Session session, String instance) throws PDAppServerException
			{
				super(instance,(FileManager)session.getParam("fileManager"));
				// The anonymous subclass overrides processOutput to call the protected hook. A
				// subclass of this mask therefore changes the title text by overriding
				// title_processOutput, and the call is resolved each time output is processed, not
				// here in the constructor.
				label_title = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this,null,"title","",session.realSessionID)) {public String processOutput(String inString){return title_processOutput(inString);}};
				// The image has no output hook, unlike the two labels.
				image_TCImage4 = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this,null,"TCImage4","",session.realSessionID));
				label_subtitle = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this,null,"subtitle","",session.realSessionID)) {public String processOutput(String inString){return subtitle_processOutput(inString);}};
				// Buttons take only this mask, a name and the session ID. The order of the fields
				// differs from the order of the names (button6 and button3 come last), which does
				// not change the names bound.
				button_button1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button1",session.realSessionID));
				button_button2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button2",session.realSessionID));
				button_button4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button4",session.realSessionID));
				button_button5 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button5",session.realSessionID));
				button_button7 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button7",session.realSessionID));
				button_button8 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button8",session.realSessionID));
				button_button6 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button6",session.realSessionID));
				button_button3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"button3",session.realSessionID));
				toolbaritem_logout_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"logout_button",session.realSessionID));
				toolbaritem_selectedcar_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"selectedcar_button",session.realSessionID));
				toolbaritem_configuration_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"configuration_button",session.realSessionID));
				toolbaritem_online_update_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"online_update_button",session.realSessionID));
				toolbaritem_storage_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"storage_button",session.realSessionID));
				toolbaritem_help_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"help_button",session.realSessionID));
				toolbaritem_snapshot_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"snapshot_button",session.realSessionID));
				toolbaritem_print_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"print_button",session.realSessionID));
				toolbaritem_save_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"save_button",session.realSessionID));
				toolbaritem_function1_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"function1_button",session.realSessionID));
				toolbaritem_function2_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"function2_button",session.realSessionID));
				toolbaritem_function3_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"function3_button",session.realSessionID));
				toolbaritem_bug_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"bug_button",session.realSessionID));
				toolbaritem_quick_show_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this,"quick_show_button",session.realSessionID));
			}
		
		/**
		 * Every concrete subclass must implement show and each handler below. Each of them
		 * receives the Session, the parameter table and the container that collects the reply.
		 */
		public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		
		/**
		 * No handler is called in this class, so the caller makes the link from a button or
		 * toolbar item to its handler.
		 */
		public abstract void onCarSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton5(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton6(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton7(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton8(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton9(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton10(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onButton11(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onFunction1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onFunction2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		public abstract void onFunction3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
		
		/**
		 * Returns a constant, so every instance reports the same mask name unless a subclass
		 * overrides this.
		 */
		public String getMaskName()
			{
				return "wowairconmainfunctionmask";
			}
		
		/**
		 * Default update handler: it only sets the container's draw mode to "valueupdate" and
		 * changes no widget. A subclass that needs widget values changed during this update has to
		 * override it.
		 */
		public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				xmlContainer.setDrawMode("valueupdate");
			}
		
		/**
		 * Identity by default: with input "Main" the title shows "Main". Override it to rewrite
		 * the title text each time the label produces output.
		 */
		protected String title_processOutput(String inString)
			{
				return inString;
			}
		
		/**
		 * Same pass-through hook for the subtitle label.
		 */
		protected String subtitle_processOutput(String inString)
			{
				return inString;
			}
	
	}
