package torreza.application;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskControlEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.PDWindowEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalOkCallbackInterface;
import AppServer.interface_logic.InternalOnlineUpdateQuickCheckInterface;
import AppServer.interface_logic.InternalOnlineUpdateQuickCheckCallbackInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import JavaStarter.StarterRun;

import torreza.masks.Mask_ie_viewerImpl;
import torreza.masks.Mask_pdf_viewerImpl;
import torreza.masks.Mask_variationmaskImpl;

/**
 * Base of the car applications: dialogs over the main screen, the online update, help files,
 * the bug-report log, usage statistics and the licence (permission) check. Masks reach it
 * through a cast of their application.
 */
public abstract class WuerthAutoApplication extends AppServer.business_logic.Application
{
	public String SHOW_EXTERNAL = "external";
	public String SHOW_INTERNAL = "internal";

	/** Set by readPermissions: a registration the licence library accepts. */
	private boolean registered = false;

	/** The running log (null when none runs), its comment file and its screenshots. */
	private File logFile, commentFile;
	private Vector<File> logImages = new Vector<File>();

	/**
	 * Opens the mask as a question dialog: an internal window over the main screen (-1,-1 =
	 * centred). A mask of a module that is not installed (null) opens nothing.
	 */
	public void callQuestionMaskDialog(PDMaskEquivalent mask, int x, int y, int width, int height, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (mask == null)
		{
			log(session.realSessionID, "WuerthAutoApplication", "callQuestionMaskDialog", 2, "mask not installed");
			return;
		}
		mask.showInternalMaskWindow("main_screen", x, y, width, height, session, params, xmlContainer);
	}

	/**
	 * The window flag is a client window option; the internal window is modal anyway.
	 */
	public void callQuestionMaskDialog(PDMaskEquivalent mask, int x, int y, int width, int height, boolean flag, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		callQuestionMaskDialog(mask, x, y, width, height, session, params, xmlContainer);
	}

	public void callQuestionMaskDialog(PDMaskEquivalent mask, int x, int y, int width, int height, boolean flag1, boolean flag2, String title, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		callQuestionMaskDialog(mask, x, y, width, height, session, params, xmlContainer);
	}

	public void closeQuestionMaskDialog(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mask.closeInternalMaskWindow(session, params, xmlContainer);
	}

	/**
	 * Asks a yes/no question. The functions ("method" or "maskInstance.method", "" for none) are
	 * called by the dialog, which reads them from the session.
	 */
	public void callYesNoDialog(String message, String yesFunction, String noFunction, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		session.addParam("yesnodialog_message", message);
		session.addParam("yesnodialog_successfunction", yesFunction);
		session.addParam("yesnodialog_failurefunction", noFunction);
		callQuestionMaskDialog(getMask(session, "torreza.masks.Mask_yesnodialogmaskImpl", "yesnodialogmask"), -1, -1, 400, 200, session, params, xmlContainer);
	}

	/**
	 * The OK dialog has closed its window; its message and function are forgotten.
	 */
	public void closeOkDialog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		session.rmvParam("ok_dialog_message");
		session.rmvParam("ok_dialog_successfunction");
	}

	/**
	 * Lets the user pick one variation over the parent mask. The window closes on a choice or on
	 * cancel; only a choice reaches the callback.
	 */
	public void showVariation(String parentInstance, Variation[] variations, final InternalVariationCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		final Mask_variationmaskImpl mask = (Mask_variationmaskImpl)getMask(session, "torreza.masks.Mask_variationmaskImpl", "variationmask");
		mask.setVariations(variations, session, params, xmlContainer);
		mask.setInternalVariationCallbackInterface(new InternalVariationCallbackInterface() {
			public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				mask.closeInternalMaskWindow(session, params, xmlContainer);
				if (variation != null)
					callback.onVariation(variation, session, params, xmlContainer);
			}
		}, session, params, xmlContainer);
		mask.showWindowBreak = false;
		int[] size = mask.getMaskDimensions();
		mask.showInternalMaskWindow(parentInstance, -1, -1, size[0], size[1], session, params, xmlContainer);
	}

	/**
	 * Opens the configuration over the parent mask; callbackOnClose ("" for none) is called when
	 * it is closed.
	 */
	public void showConfiguration(String parentInstance, String callbackOnClose, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDMaskEquivalent mask = getMask(session, "torreza.masks.Mask_base_configurationImpl", "base_configuration");
		mask.addMaskParam("callbackOnClose", callbackOnClose);
		mask.showInternalMaskWindow(parentInstance, -1, -1, 770, 530, session, params, xmlContainer);
	}

	public void showRegistrationMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		callQuestionMaskDialog(getMask(session, "torreza.masks.Mask_registrationmaskImpl", "registrationmask"), -1, -1, 770, 530, session, params, xmlContainer);
	}

	/**
	 * The online update window in its default mode, the quick check.
	 */
	public void showOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		showOnlineUpdate("QUICK_CHECK", session, params, xmlContainer);
	}

	/**
	 * Opens the online update window in the given mode (QUICK_CHECK, ONLINE_UPDATE,
	 * REGS_DOWNLOAD, LOGS_UPLOAD). The mask is registered under its mask name, which it uses for
	 * its own callbacks.
	 */
	public void showOnlineUpdate(String updateMode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDWindowEquivalent window = getWindow(session, "torreza.windows.Window_onlineupdatewindow", "onlineupdatewindow");
		PDFrameEquivalent frame = getFrame(session, "torreza.frames.Frame_onlineupdateframe", "onlineupdateframe");
		PDMaskEquivalent mask = getMask(session, "torreza.masks.Mask_onlineupdatemaskImpl", "onlineupdatemask");
		mask.addMaskParam("update_mode", updateMode);
		mask.addMaskParam("Mask_OnlineUpdate.callbackfunction", "closeOnlineUpdate");

		window.setModal(true);
		window.setHidePalette(true);
		window.insertFrame(frame, "onlineupdateframe_container", session, params, xmlContainer);
		frame.insertMask(mask, "onlineupdatemask_container", session, params, xmlContainer);
		xmlContainer.insertWindow(window.getWindowLayout());
		xmlContainer.insertFrame(frame.getFrameLayout());
		mask.show(session, params, xmlContainer);
	}

	/**
	 * Called back by the online update mask when it is cancelled or done.
	 */
	public void closeOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDWindowEquivalent window = getWindow("onlineupdatewindow");
		if (window != null)
			xmlContainer.insertWindow(window.dispose(session, params, xmlContainer));
	}

	/**
	 * A full online update that starts without asking.
	 */
	public void startOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		session.addBoolParam("automatic_start_online_update", true);
		showOnlineUpdate("ONLINE_UPDATE", session, params, xmlContainer);
	}

	/**
	 * The quick check asks the update server (torreza.onlineUpdateUrl, else its alternates) for
	 * the newest versions (versions.dat) and tells the masks that registered for it whether a
	 * module allowed for the update is newer there than here.
	 */
	public InternalOnlineUpdateQuickCheckInterface getOnlineUpdateQuickCheckInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return new InternalOnlineUpdateQuickCheckInterface() {
			private Vector<PDMaskControlEquivalent> callbacks = new Vector<PDMaskControlEquivalent>();

			public void addOnlineUpdateQuickCheckCallbackInterface(PDMaskControlEquivalent callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
				callbacks.add(callback);
			}

			public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				Properties installed = getAllowedModulesForOnlineUpdate(session, params, xmlContainer);
				Properties newest = new Properties();
				for (String url : new String[]{System.getProperty("torreza.onlineUpdateUrl"), System.getProperty("torreza.onlineUpdateUrl_alt1"), System.getProperty("torreza.onlineUpdateUrl_alt2")})
				{
					if (url == null || !newest.isEmpty())
						continue;
					try (InputStream in = new URL(url + "/versions.dat").openStream())
					{
						newest.load(in);
					}
					catch (IOException ex)
					{
						log(session.realSessionID, "WuerthAutoApplication", "startQuickCheck", 2, "update server not reached: " + ex);
					}
				}
				boolean available = false;
				for (String module : installed.stringPropertyNames())
					available |= getLong(newest.getProperty(module, "0")) > getLong(installed.getProperty(module));
				for (PDMaskControlEquivalent callback : callbacks)
				{
					((InternalOnlineUpdateQuickCheckCallbackInterface) callback).setOnlineUpdateAvailable(available, session, params, xmlContainer);
				}
			}

			public void startOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				WuerthAutoApplication.this.startOnlineUpdate(session, params, xmlContainer);
			}
		};
	}

	/**
	 * After an update: reads the module list of root_dir again and registers the module
	 * applications that were added.
	 */
	public void writeWuerthAutoModulesNew(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		new ModuleManager(System.getProperty("root_dir"), "torreza.modules");
		String[] names = ModuleManager.getModuleNames();
		String[] classNames = ModuleManager.getApplicationClassNames();
		Vector<String> newNames = new Vector<String>(), newClassNames = new Vector<String>();
		for (int i = 0; i < names.length; i++)
		{
			if (getRegisteredModuleApplication(names[i]) == null)
			{
				newNames.add(names[i]);
				newClassNames.add(classNames[i]);
			}
		}
		registerModuleApplications(newClassNames.toArray(new String[0]), newNames.toArray(new String[0]));
	}

	/**
	 * Shows a help file over the main screen: a PDF in the PDF viewer, anything else in the HTML
	 * viewer. Back closes it.
	 */
	public void startHelpFile(String path, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		InternalOkCallbackInterface close = new InternalOkCallbackInterface() {
			public void onOk(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				closeQuestionMaskDialog(getMask("helpfile_viewer"), session, params, xmlContainer);
			}
		};
		String title = new File(path).getName();
		PDMaskEquivalent viewer;
		if (path.toLowerCase().endsWith(".pdf"))
		{
			Mask_pdf_viewerImpl pdfViewer = (Mask_pdf_viewerImpl)getMask(session, "torreza.masks.Mask_pdf_viewerImpl", "helpfile_viewer");
			pdfViewer.setTitle(title);
			pdfViewer.setPage(path);
			pdfViewer.setToolbar(true);
			pdfViewer.setInternalOkCallbackInterface(close, session, params, null);
			viewer = pdfViewer;
		}
		else viewer = getHTMLViewerMask(title, path, close, session, params, xmlContainer).getMaskInstance("helpfile_viewer", session, params, xmlContainer);
		callQuestionMaskDialog(viewer, -1, -1, 780, 560, session, params, xmlContainer);
	}

	/**
	 * Describes an HTML viewer mask showing the URL; its back button calls onOk.
	 */
	public PDMaskInformation getHTMLViewerMask(final String title, final String url, final InternalOkCallbackInterface onOk, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return new PDMaskInformation(this, "torreza.masks.Mask_ie_viewerImpl", title, 780, 560) {
			public PDMaskEquivalent getMaskInstance(String instance, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				Mask_ie_viewerImpl viewer = (Mask_ie_viewerImpl)super.getMaskInstance(instance, session, params, xmlContainer);
				viewer.setTitle(title);
				viewer.setPage(url);
				viewer.setInternalOkCallbackInterface(onOk, session, params, null);
				return viewer;
			}
		};
	}

	/**
	 * Starts the program again in the same session, so new settings and licences apply.
	 */
	public void restartApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		callFunction(null, "startApplication", session, params, xmlContainer);
	}

	/**
	 * OK of the generic error dialog: the program starts again.
	 */
	public void callbackFromErrorMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		restartApplication(session, params, xmlContainer);
	}

	public void exitApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.setApplicationState("exit");
	}

	/**
	 * Called back by a diagnosis module: the diagnosis window shows the system mask with its
	 * back frame again.
	 */
	public void showDiagnosisMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		callFunction(null, "gobacktodiagnosisfunction", session, params, xmlContainer);
	}

	/**
	 * Called back by a diagnosis module: only the system mask of the open diagnosis window is
	 * shown again.
	 */
	public void showDiagnosisWithoutBackMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDFrameEquivalent frame = getFrame("diagnosisfunctionframe");
		PDMaskEquivalent mask = getMask("diagnosissystemmask");
		frame.insertMask(mask, "diagnosisfunctionmask_container", session, params, xmlContainer);
		xmlContainer.insertFrame(frame.update());
		mask.show(session, params, xmlContainer);
	}

	// ---- bug-report log: root_dir/log/<start time>.log, its comments and screenshots ----

	public void start_log(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
		logFile = new File(logDir(), name + ".log");
		commentFile = new File(logDir(), name + "_comment.txt");
		logImages = new Vector<File>();
		appendLine(logFile, new Date() + " log started: company " + session.companyID + ", language " + session.languageID
				+ ", Java " + System.getProperty("java.version") + ", " + System.getProperty("os.name"));
	}

	/**
	 * Appends a comment (fault code or user text) to the running log; starts one if none runs.
	 */
	public void comment_log(String text, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (logFile == null)
			start_log(session, params, xmlContainer);
		appendLine(commentFile, new Date() + " " + text);
	}

	/**
	 * Takes a screenshot for the running log (starts one if none runs) and returns its path;
	 * null where there is no display.
	 */
	public String screenshot_log(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (logFile == null)
			start_log(session, params, xmlContainer);
		if (GraphicsEnvironment.isHeadless())
			return null;
		File image = new File(logDir(), logFile.getName().replace(".log", "_" + (logImages.size() + 1) + ".png"));
		try
		{
			ImageIO.write(new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png", image);
		}
		catch (Exception ex)
		{
			log(session.realSessionID, "WuerthAutoApplication", "screenshot_log", 2, "no screenshot: " + ex);
			return null;
		}
		logImages.add(image);
		return image.getPath();
	}

	/**
	 * Ends the running log and packs it with its comments and screenshots into a zip; returns the
	 * zip's path, or null when no log runs.
	 */
	public String stop_log(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (logFile == null)
			return null;
		appendLine(logFile, new Date() + " log stopped");
		Vector<File> files = new Vector<File>(logImages);
		files.add(0, logFile);
		if (commentFile.exists())
			files.add(1, commentFile);
		File zip = new File(logDir(), logFile.getName().replace(".log", ".zip"));
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			for (File file : files)
			{
				out.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), out);
				out.closeEntry();
			}
		}
		catch (IOException ex)
		{
			throw new PDAppServerException("log not packed: " + ex.getMessage());
		}
		logFile = null;
		return zip.getPath();
	}

	/**
	 * Usage statistics: one line per opened function window in root_dir/log/usage.log.
	 */
	public void logToFile(Session session, String mid, int category, String functionName) throws PDAppServerException
	{
		appendLine(new File(logDir(), "usage.log"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\t" + mid + "\t" + category + "\t" + functionName);
	}

	private static File logDir()
	{
		File dir = new File(System.getProperty("root_dir"), "log");
		dir.mkdirs();
		return dir;
	}

	private static void appendLine(File file, String line) throws PDAppServerException
	{
		try
		{
			Files.write(file.toPath(), (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		catch (IOException ex)
		{
			throw new PDAppServerException("not written: " + file + ": " + ex.getMessage());
		}
	}

	// ---- texts and settings ----

	/**
	 * The style sheet of the dialog texts (helpfile_dialog.css in torreza.css_path, else in
	 * root_dir/help) as a style element; "" without one.
	 */
	public String getDefaultHTMLStyleSheet() throws PDAppServerException
	{
		return getCSSFileInformation(System.getProperty("torreza.css_path", System.getProperty("root_dir") + "/help") + "/helpfile_dialog.css", null, null, null);
	}

	/**
	 * The message with every [###PROPERTY(name)###] replaced; replacements are {name, value}
	 * pairs.
	 */
	public String getMessage(int number, String defaultText, String[][] replacements) throws PDAppServerException
	{
		String message = getMessage(number, defaultText);
		for (int i = 0; replacements != null && i < replacements.length; i++)
			message = message.replace("[###PROPERTY(" + replacements[i][0] + ")###]", replacements[i][1]);
		return message;
	}

	public int getConfigurationParameter_Int(Session session, String key, int defaultValue) throws PDAppServerException
	{
		return getInt(getConfigurationParameter(session, key, ""), defaultValue);
	}

	/** The number in the text; 0 when there is none. */
	public long getLong(String text) throws PDAppServerException
	{
		try
		{
			return Long.parseLong(text.trim());
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	/**
	 * Remembers the day the terms of use were last confirmed at a start.
	 */
	public void setContractInfoDate(Session session) throws PDAppServerException
	{
		setConfigurationParameter(session, "contract_info_date", StarterRun.createDateString(new GregorianCalendar()));
	}

	/**
	 * Releases what the previous start left behind before the program is built again.
	 */
	public void doGarbageCollection(Session session) throws PDAppServerException
	{
		System.gc();
	}

	/**
	 * The diagnosis modules usable for the selected car. No diagnosis module is installed, so
	 * none.
	 */
	public Object[] getDiagnosisModulesSupportingThisCar(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return new Object[0];
	}

	// ---- licence ----

	/**
	 * Reads the registrations the program keeps (WOW_RegistrationList, the file
	 * root_dir/data/REGISTRATION_STA_.data). A registration counts while the licence library gives
	 * its code an expiry date that has not passed; without one, nobody is logged in.
	 */
	public boolean readPermissions(String user, String password, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDAppServerList registrations = PDAppServerList.forName(session, "WOW_RegistrationList");
		registrations.clearFilter();
		PDAppServerListRow[] rows = registrations.getBlockDataByIndex(0, -1, new String[]{"REGCODE", "FREECODE"});
		registered = false;
		for (int i = 0; rows != null && i < rows.length && !registered; i++)
		{
			String[] codeParts = getStringArray(rows[i].row_data[1], "-");
			GregorianCalendar expiry = codeParts.length < 2 ? null : StarterRun.getApplicationExpireDate(rows[i].row_data[0], rows[i].row_data[1], codeParts[1]);
			registered = expiry != null && expiry.after(new GregorianCalendar());
		}
		return registered;
	}

	/**
	 * One position of the permission table read by readPermissions; every position needs a valid
	 * registration.
	 */
	public boolean checkPermission(int array, int pos)
	{
		return registered;
	}

	/** Login mask: the user has logged in. */
	public abstract void loginSuccessFull(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/** Login mask: the user has cancelled the login. */
	public abstract void loginCancelled(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
