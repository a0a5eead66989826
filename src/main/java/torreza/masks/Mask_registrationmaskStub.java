/*
 * Builds the server-side model of one input mask and wires each on-screen control to a data source
 * or to an overridable output hook. The constructor first resolves three record and nine list data
 * sources by name from the session. It then creates labels, edit fields, two comboboxes, two
 * lists, a report and buttons, all tied to this mask and to the session's realSessionID. Labels,
 * edits, comboboxes and lists are anonymous subclasses that route their output and row conversion
 * through protected methods here, and those methods pass values through unchanged until a subclass
 * overrides them. A concrete subclass must supply every abstract event handler.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.PDAppServerXMLReport;
import AppServer.basic.PDAppServerXMLReportInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskControlEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract, so it is only used through a subclass, which implements the handlers declared below
 * and may override any *_processOutput or *_convertVirtual* hook. Fields are protected so that
 * subclass can read the data sources and drive the controls directly.
 */
public abstract class Mask_registrationmaskStub extends PDMaskControlEquivalent {

  /**
   * Konstruktor.
   *
   * Zugriff auf die Datenquellen der Maske ist über die Membervariablen möglich.
   */
  public Mask_registrationmaskStub(Session session, String instance) throws PDAppServerException {
    // The FileManager is taken from the session's parameter map under the key "fileManager" and
    // cast. If that entry holds an object of another type, the cast throws ClassCastException
    // before any field of this mask is set.
    super(instance, (FileManager)session.getParam("fileManager"));

    // Each data source is looked up by its name in the session, and any PDAppServerException
    // propagates out of the constructor. These assignments must come before the widget
    // construction below, because the combobox and list infos receive these fields as arguments
    // and would otherwise be handed null.
    WOW_RegistrationRecord = getRecordDatasource(session,"WOW_RegistrationRecord");
    WOW_NewTimeList = getListDatasource(session,"WOW_NewTimeList");
    WOW_TimeRecord = getRecordDatasource(session,"WOW_TimeRecord");
    WOW_WuerthCompanyList = getListDatasource(session,"WOW_WuerthCompanyList");
    WOW_LanguageList = getListDatasource(session,"WOW_LanguageList");
    WOW_RegistrationList = getListDatasource(session,"WOW_RegistrationList");
    WOW_ProfilRAMList = getListDatasource(session,"WOW_ProfilRAMList");
    WOW_TimeRAMList = getListDatasource(session,"WOW_TimeRAMList");
    WOW_RegistrationRAMList = getListDatasource(session,"WOW_RegistrationRAMList");
    // WOW_NewTimeRecord is the third record source, alongside WOW_RegistrationRecord and
    // WOW_TimeRecord; all other sources are fetched as lists.
    WOW_NewTimeRecord = getRecordDatasource(session,"WOW_NewTimeRecord");
    WOW_ProfilCodeFragmentsList = getListDatasource(session,"WOW_ProfilCodeFragmentsList");
    WOW_ArticleRAMList = getListDatasource(session,"WOW_ArticleRAMList");

 		// Labels get null where comboboxes and lists get a data source, plus the control name and
 		// an empty string. The anonymous subclass exists only to route rendering through the
 		// matching protected hook.
 		label_TCLabel17 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel17",

				"",

				session.realSessionID
    	)
  	)

  	{
      // This override calls TCLabel17_processOutput rather than transforming the text itself. A
      // subclass can therefore change what this label emits by overriding that one hook, without
      // touching the constructor.
      public String processOutput(String inString) {
        // Dynamic dispatch sends this call to the subclass override when one exists; otherwise the
        // base hook returns the text unchanged.
        return TCLabel17_processOutput(inString);
      }
    };

 		label_TCLabel11 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel11",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel11_processOutput(inString);
      }
    };

 		// Same label pattern as above; only the control name and the hook it calls differ.
 		label_articleNrLabel = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"articleNrLabel",

				"",

				session.realSessionID
    	)
  	)

  	{
      // Routes through articleNrLabel_processOutput, so label and edit field for the article
      // number have separate hooks.
      public String processOutput(String inString) {
        return articleNrLabel_processOutput(inString);
      }
    };

 		label_TCLabel16 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel16",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel16_processOutput(inString);
      }
    };

 		// Edit fields use PDAppServerXMLEditInfo with the same argument order as labels (mask,
 		// null source, name, empty string, session id). Only processOutput is overridden.
 		edit_articleNr = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"articleNr",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Delegates to articleNr_processOutput; a subclass that reformats the displayed article
      // number overrides that hook, not this anonymous class.
      public String processOutput(String inString){
        return articleNr_processOutput(inString);
      }
    };

  	// Unlike labels and edits, this combobox is bound to WOW_TimeRAMList, which must already be
  	// assigned above. The two strings after the control name are column names of that list and are
  	// passed through as given.
  	combobox_time = new PDAppServerXMLComboboxList(

    	new PDAppServerXMLComboboxListInfo(
      	this,

        WOW_TimeRAMList,

        "time",

        "TIME_ID",

        "ART_TIME",

        session.realSessionID
    	)
  	)

  	{
      // Output rendering for the time combobox goes through time_processOutput.
      public String processOutput(String inString) {
        return time_processOutput(inString);
      }

      // Field-name conversion is delegated so a subclass can map the names this combobox asks for
      // before they are used. The base hook returns the same array.
      public String[] convertVirtualFieldnames(String[] fieldnames) {
        return time_convertVirtualFieldnames(fieldnames);
      }

      // Each list row passes through time_convertVirtualListRow; with the base hook the row object
      // itself comes back unchanged.
      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
        return time_convertVirtualListRow(listRow);
      }
    };

  	// Second combobox, bound to WOW_ProfilRAMList with the columns "PROFIL_ID" and "ART_DESC",
  	// built the same way as the time combobox.
  	combobox_profil = new PDAppServerXMLComboboxList(

    	new PDAppServerXMLComboboxListInfo(
      	this,

        WOW_ProfilRAMList,

        "profil",

        "PROFIL_ID",

        "ART_DESC",

        session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return profil_processOutput(inString);
      }

      // Delegates field-name conversion for the profile combobox to its own hook, separate from
      // the time combobox's.
      public String[] convertVirtualFieldnames(String[] fieldnames) {
        return profil_convertVirtualFieldnames(fieldnames);
      }

      // Row conversion for the profile combobox; overriding profil_convertVirtualListRow affects
      // only this control.
      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
        return profil_convertVirtualListRow(listRow);
      }
    };

 		// Buttons get only the mask, a name and the session id, and are not subclassed, so they
 		// have no output or conversion hooks here.
 		button_backBtn3 = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "backBtn3",

			session.realSessionID
      	)
  		);

 		button_printBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "printBtn",

			session.realSessionID
      	)
  		);

 		// The report takes a null source and its name, with no overrides, so nothing in this class
 		// shapes its output.
 		report_report = new PDAppServerXMLReport(

			new PDAppServerXMLReportInfo(
				this,

        null ,

				"report",

				session.realSessionID
    	)
  	);

  	// The article grid is bound to WOW_ArticleRAMList with "ART_ID" and three column names in the
  	// order given. The cast of 40 to int changes nothing because the literal is already an int.
  	list_article_grid = new PDAppServerXMLList(

    	new PDAppServerXMLListInfo(
      	this,

        WOW_ArticleRAMList,

        "article_grid",

        "ART_ID",

     new String[]{"POSITION","ART_NR","ART_DESC"},

        (int)40,

        session.realSessionID
    	)
  	)

  	{
      // Rendering of the article grid goes through article_grid_processOutput.
      public String processOutput(String inString) {
        return article_grid_processOutput(inString);
      }

      // Conversion of the grid's three column names can be overridden in
      // article_grid_convertVirtualFieldnames; by default the array is returned as is.
      public String[] convertVirtualFieldnames(String[] fieldnames) {
        return article_grid_convertVirtualFieldnames(fieldnames);
      }

      // Each row of the article grid passes through article_grid_convertVirtualListRow before use;
      // the base hook returns it untouched.
      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
        return article_grid_convertVirtualListRow(listRow);
      }
    };

 		// Buttons with paired names (add and remove) are still independent objects; nothing here
 		// links them.
 		button_addBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "addBtn",

			session.realSessionID
      	)
  		);

 		button_removeBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "removeBtn",

			session.realSessionID
      	)
  		);

 		// Start of a run of labels built identically from TCLabel1 up to TCLabel10, each with its
 		// own hook.
 		label_TCLabel1 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel1",

				"",

				session.realSessionID
    	)
  	)

  	{
      // Delegates to TCLabel1_processOutput so this label's text can be changed in a subclass.
      public String processOutput(String inString) {
        return TCLabel1_processOutput(inString);
      }
    };

 		label_TCLabel2 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel2",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel2_processOutput(inString);
      }
    };

 		label_TCLabel3 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel3",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel3_processOutput(inString);
      }
    };

 		label_TCLabel4 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel4",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel4_processOutput(inString);
      }
    };

 		label_TCLabel5 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel5",

				"",

				session.realSessionID
    	)
  	)

  	{
      // Same delegation for TCLabel5; each label's hook is independent, so overriding one does not
      // affect the others.
      public String processOutput(String inString) {
        return TCLabel5_processOutput(inString);
      }
    };

 		label_TCLabel6 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel6",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel6_processOutput(inString);
      }
    };

 		label_TCLabel7 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel7",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel7_processOutput(inString);
      }
    };

 		label_TCLabel8 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel8",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel8_processOutput(inString);
      }
    };

 		label_TCLabel9 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel9",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel9_processOutput(inString);
      }
    };

 		label_TCLabel10 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel10",

				"",

				session.realSessionID
    	)
  	)

  	{
      // Last of the numbered run; TCLabel14, TCLabel15 and TCLabel22 follow with the same shape.
      public String processOutput(String inString) {
        return TCLabel10_processOutput(inString);
      }
    };

 		label_TCLabel14 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel14",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel14_processOutput(inString);
      }
    };

 		label_TCLabel15 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel15",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel15_processOutput(inString);
      }
    };

 		label_TCLabel22 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel22",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel22_processOutput(inString);
      }
    };

 		// Start of the edit fields for client and contact data, each built like edit_articleNr
 		// with a null source and its own hook.
 		edit_oldClientNr = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"oldClientNr",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Output of the old client number goes through oldClientNr_processOutput.
      public String processOutput(String inString){
        return oldClientNr_processOutput(inString);
      }
    };

 		edit_company = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"company",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return company_processOutput(inString);
      }
    };

 		edit_address = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"address",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return address_processOutput(inString);
      }
    };

 		edit_zip = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"zip",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Postal code output is routed through zip_processOutput; the city field is created further
      // down, not next to it.
      public String processOutput(String inString){
        return zip_processOutput(inString);
      }
    };

 		edit_name = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"name",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return name_processOutput(inString);
      }
    };

 		edit_tel = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"tel",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return tel_processOutput(inString);
      }
    };

 		edit_fax = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"fax",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return fax_processOutput(inString);
      }
    };

 		edit_email = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"email",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Delegates to email_processOutput, whose base version returns the value unchanged.
      public String processOutput(String inString){
        return email_processOutput(inString);
      }
    };

 		// The regCode edit follows the same pattern; any formatting of the code on output belongs
 		// in regCode_processOutput.
 		edit_regCode = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"regCode",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return regCode_processOutput(inString);
      }
    };

 		// Three back buttons exist (backBtn1, backBtn2, backBtn3), created as separate objects at
 		// different points in this constructor.
 		button_backBtn2 = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "backBtn2",

			session.realSessionID
      	)
  		);

 		button_nextBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "nextBtn",

			session.realSessionID
      	)
  		);

 		// The city edit uses the same constructor arguments as the other edits despite being
 		// created after the navigation buttons.
 		edit_city = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"city",

				"",

				session.realSessionID
      	)
  	)

  	{
      public String processOutput(String inString){
        return city_processOutput(inString);
      }
    };

 		edit_username = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"username",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return username_processOutput(inString);
      }
    };

 		// The password edit is built with the same PDAppServerXMLEditInfo arguments as every other
 		// edit; its output passes through password_processOutput.
 		edit_password = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"password",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Delegates to password_processOutput; a subclass that should change what this field emits
      // overrides that hook.
      public String processOutput(String inString){
        return password_processOutput(inString);
      }
    };

 		// Another run of identically built labels (TCLabel12, 13, 18 to 21, 23), in the order they
 		// are created here.
 		label_TCLabel12 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel12",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel12_processOutput(inString);
      }
    };

 		label_TCLabel13 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel13",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel13_processOutput(inString);
      }
    };

 		label_TCLabel18 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel18",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel18_processOutput(inString);
      }
    };

 		label_TCLabel19 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel19",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel19_processOutput(inString);
      }
    };

 		label_TCLabel20 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel20",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel20_processOutput(inString);
      }
    };

 		label_TCLabel21 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel21",

				"",

				session.realSessionID
    	)
  	)

  	{
      public String processOutput(String inString) {
        return TCLabel21_processOutput(inString);
      }
    };

 		label_TCLabel23 = new PDAppServerXMLLabel(

			new PDAppServerXMLLabelInfo(
				this,

        null ,

				"TCLabel23",

				"",

				session.realSessionID
    	)
  	)

  	{
      // Delegates to TCLabel23_processOutput, the last label hook.
      public String processOutput(String inString) {
        return TCLabel23_processOutput(inString);
      }
    };

 		button_backBtn1 = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "backBtn1",

			session.realSessionID
      	)
  		);

 		// The register button is created without any handler binding; which abstract method it
 		// triggers is not set in this class.
 		button_registerBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "registerBtn",

			session.realSessionID
      	)
  		);

 		// freeCode_1 is created here, while freeCode_2 to freeCode_5 are created after reg_grid.
 		// The numbering does not match construction order.
 		edit_freeCode_1 = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"freeCode_1",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return freeCode_1_processOutput(inString);
      }
    };

 		// The new client number is a separate edit from oldClientNr, with its own hook.
 		edit_newClientNr = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"newClientNr",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return newClientNr_processOutput(inString);
      }
    };

 		button_freeBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "freeBtn",

			session.realSessionID
      	)
  		);

  	// The registration grid is bound to WOW_RegistrationRAMList, keyed by the column name
  	// "REG_ID", with four display columns. It takes the same int argument of 40 as the article
  	// grid.
  	list_reg_grid = new PDAppServerXMLList(

    	new PDAppServerXMLListInfo(
      	this,

        WOW_RegistrationRAMList,

        "reg_grid",

        "REG_ID",

     new String[]{"ART_DESC","REGDATE","EXPDATE","WADDRESS"},

        (int)40,

        session.realSessionID
    	)
  	)

  	{
      // Rendering of the registration grid goes through reg_grid_processOutput.
      public String processOutput(String inString) {
        return reg_grid_processOutput(inString);
      }

      // Lets a subclass map the four column names of reg_grid; the base hook returns the same
      // array.
      public String[] convertVirtualFieldnames(String[] fieldnames) {
        return reg_grid_convertVirtualFieldnames(fieldnames);
      }

      // Rows of the registration grid pass through reg_grid_convertVirtualListRow, which by
      // default returns the row itself.
      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
        return reg_grid_convertVirtualListRow(listRow);
      }
    };

 		// freeCode_2 through freeCode_5 share the edit pattern; each has its own processOutput
 		// hook.
 		edit_freeCode_2 = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"freeCode_2",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return freeCode_2_processOutput(inString);
      }
    };

 		edit_freeCode_3 = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"freeCode_3",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return freeCode_3_processOutput(inString);
      }
    };

 		edit_freeCode_4 = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"freeCode_4",

				"",

				session.realSessionID
      	)
  		)

  	{
      public String processOutput(String inString){
        return freeCode_4_processOutput(inString);
      }
    };

 		edit_freeCode_5 = new PDAppServerXMLEdit(

			new PDAppServerXMLEditInfo(
				this,

        null ,

				"freeCode_5",

				"",

				session.realSessionID
      	)
  		)

  	{
      // Delegates to freeCode_5_processOutput, the last of the five free-code hooks.
      public String processOutput(String inString){
        return freeCode_5_processOutput(inString);
      }
    };

 		// printBtn_1 is a second print button distinct from printBtn, created as its own object.
 		button_printBtn_1 = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "printBtn_1",

			session.realSessionID
      	)
  		);

 		// The delete button is the last control built; all fields are set once the constructor
 		// returns.
 		button_deleteBtn = new PDAppServerXMLButton(

			new PDAppServerXMLButtonInfo(
			this,

            "deleteBtn",

			session.realSessionID
      	)
  		);

  }
  
  /**
   * Record-type source, fetched with getRecordDatasource; the other record sources are
   * WOW_TimeRecord and WOW_NewTimeRecord.
   */
  protected PDAppServerRecord WOW_RegistrationRecord;

  protected PDAppServerList WOW_NewTimeList;

  protected PDAppServerRecord WOW_TimeRecord;

  protected PDAppServerList WOW_WuerthCompanyList;

  protected PDAppServerList WOW_LanguageList;

  protected PDAppServerList WOW_RegistrationList;

  /**
   * Backs combobox_profil, so replacing this reference after construction does not rebind that
   * combobox, which already received the old reference.
   */
  protected PDAppServerList WOW_ProfilRAMList;

  /**
   * Backs combobox_time, passed into its info during construction.
   */
  protected PDAppServerList WOW_TimeRAMList;

  /**
   * Backs list_reg_grid, passed in during construction.
   */
  protected PDAppServerList WOW_RegistrationRAMList;

  protected PDAppServerRecord WOW_NewTimeRecord;

  /**
   * Fetched but not bound to any control in this class; only subclass code can use it.
   */
  protected PDAppServerList WOW_ProfilCodeFragmentsList;

  /**
   * Backs list_article_grid, passed in during construction.
   */
  protected PDAppServerList WOW_ArticleRAMList;

  /**
   * Control fields below are assigned once in the constructor; their prefixes (label_, edit_,
   * combobox_, button_, list_, report_) match their declared types.
   */
  protected PDAppServerXMLLabel label_TCLabel17;

  protected PDAppServerXMLLabel label_TCLabel11;

  protected PDAppServerXMLLabel label_articleNrLabel;

  protected PDAppServerXMLLabel label_TCLabel16;

  protected PDAppServerXMLEdit edit_articleNr;

  /**
   * Bound to WOW_TimeRAMList; its rows pass through the time_* hooks.
   */
  protected PDAppServerXMLComboboxList combobox_time;

  protected PDAppServerXMLComboboxList combobox_profil;

  protected PDAppServerXMLButton button_backBtn3;

  protected PDAppServerXMLButton button_printBtn;

  protected PDAppServerXMLReport report_report;

  /**
   * Bound to WOW_ArticleRAMList; its output and rows pass through the article_grid_* hooks.
   */
  protected PDAppServerXMLList list_article_grid;

  protected PDAppServerXMLButton button_addBtn;

  protected PDAppServerXMLButton button_removeBtn;

  protected PDAppServerXMLLabel label_TCLabel1;

  protected PDAppServerXMLLabel label_TCLabel2;

  protected PDAppServerXMLLabel label_TCLabel3;

  protected PDAppServerXMLLabel label_TCLabel4;

  protected PDAppServerXMLLabel label_TCLabel5;

  protected PDAppServerXMLLabel label_TCLabel6;

  protected PDAppServerXMLLabel label_TCLabel7;

  protected PDAppServerXMLLabel label_TCLabel8;

  protected PDAppServerXMLLabel label_TCLabel9;

  protected PDAppServerXMLLabel label_TCLabel10;

  protected PDAppServerXMLLabel label_TCLabel14;

  protected PDAppServerXMLLabel label_TCLabel15;

  protected PDAppServerXMLLabel label_TCLabel22;

  protected PDAppServerXMLEdit edit_oldClientNr;

  protected PDAppServerXMLEdit edit_company;

  protected PDAppServerXMLEdit edit_address;

  protected PDAppServerXMLEdit edit_zip;

  protected PDAppServerXMLEdit edit_name;

  protected PDAppServerXMLEdit edit_tel;

  protected PDAppServerXMLEdit edit_fax;

  protected PDAppServerXMLEdit edit_email;

  protected PDAppServerXMLEdit edit_regCode;

  protected PDAppServerXMLButton button_backBtn2;

  protected PDAppServerXMLButton button_nextBtn;

  protected PDAppServerXMLEdit edit_city;

  protected PDAppServerXMLEdit edit_username;

  protected PDAppServerXMLEdit edit_password;

  protected PDAppServerXMLLabel label_TCLabel12;

  protected PDAppServerXMLLabel label_TCLabel13;

  protected PDAppServerXMLLabel label_TCLabel18;

  protected PDAppServerXMLLabel label_TCLabel19;

  protected PDAppServerXMLLabel label_TCLabel20;

  protected PDAppServerXMLLabel label_TCLabel21;

  protected PDAppServerXMLLabel label_TCLabel23;

  protected PDAppServerXMLButton button_backBtn1;

  protected PDAppServerXMLButton button_registerBtn;

  protected PDAppServerXMLEdit edit_freeCode_1;

  protected PDAppServerXMLEdit edit_newClientNr;

  protected PDAppServerXMLButton button_freeBtn;

  /**
   * Bound to WOW_RegistrationRAMList; its output and rows pass through the reg_grid_* hooks.
   */
  protected PDAppServerXMLList list_reg_grid;

  protected PDAppServerXMLEdit edit_freeCode_2;

  protected PDAppServerXMLEdit edit_freeCode_3;

  protected PDAppServerXMLEdit edit_freeCode_4;

  protected PDAppServerXMLEdit edit_freeCode_5;

  protected PDAppServerXMLButton button_printBtn_1;

  protected PDAppServerXMLButton button_deleteBtn;

  // ------------------------------------------------------------------------------
  /**
   * Diese Funktion wird immer aufgerufen, wenn die Maske aktiv werden soll.
   */
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Handler with the same signature as show: the session, a parameter table and the display
   * container. Any PDAppServerException it throws passes to the caller.
   */
  public abstract void onBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Abstract handler that the subclass must implement; nothing in this class calls it.
   */
  public abstract void reg_print(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void reg_form(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  // ------------------------------------------------------------------------------
  /**
   * reg_addfreecode()
   *
   * Addiere freicodes.
   */
  public abstract void reg_addfreecode(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void selectProduct(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void selectProfil(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Abstract; the subclass decides how a row selection is handled.
   */
  public abstract void selectedRow(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void deleteAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void printAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Abstract handler; any link to nextBtn is made outside this class.
   */
  public abstract void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void backToRegStatus(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void backToRegForm(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  // =============================================================================
  /**
   * addArticle()
   *
   * neue Zeile hinzufügen für die neue Artikelnummer.
   */
  public abstract void addArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Counterpart handler to addArticle; both must be implemented by the subclass.
   */
  public abstract void removeArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void selectArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  public abstract void onRegistrationOnline(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  /**
   * Last abstract handler; a concrete subclass that leaves any of them out does not compile.
   */
  public abstract void onTabPageChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayContainer) throws PDAppServerException;

  // Liefert den Maskennamen zurueck
  public String getMaskName() {
	// Constant mask name, fixed for every instance whatever the instance argument passed to the
	// constructor.
	return "registrationmask";
  }

  // Standardmethode welche bei valueupdate gerufen werden soll
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws
      PDAppServerException {
	( (XMLDisplayPluginContainer) xmlContainer).setDrawMode(
		"valueupdate");
  }

  // ---Process Output Methoden---

  protected String TCLabel17_processOutput(String inString) {
	// Base hooks return their argument unchanged, including null, so a control renders its value
	// as is unless a subclass overrides the hook.
	return inString;
  }

  protected String TCLabel11_processOutput(String inString) {
	return inString;
  }

  protected String articleNrLabel_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel16_processOutput(String inString) {
	return inString;
  }

  protected String articleNr_processOutput(String inString) {
	return inString;
  }

  protected String time_processOutput(String inString) {
	return inString;
  }

  /**
   * Returns the very array it received, so the caller sees any later change to it.
   */
  protected String[] time_convertVirtualFieldnames(String[] fieldnames) {
	return fieldnames;
  }

  protected PDAppServerListRow time_convertVirtualListRow(PDAppServerListRow
	  listRow) {
	// Returns the same row object, not a copy.
	return listRow;
  }

  protected String profil_processOutput(String inString) {
	return inString;
  }

  /**
   * Identity conversion for the profile combobox's field names.
   */
  protected String[] profil_convertVirtualFieldnames(String[] fieldnames) {
	return fieldnames;
  }

  protected PDAppServerListRow profil_convertVirtualListRow(PDAppServerListRow
	  listRow) {
	// Identity conversion for the profile combobox's rows.
	return listRow;
  }

  protected String article_grid_processOutput(String inString) {
	return inString;
  }

  protected String[] article_grid_convertVirtualFieldnames(String[] fieldnames) {
	return fieldnames;
  }

  /**
   * Identity row conversion for the article grid; an override may return a different row object.
   */
  protected PDAppServerListRow article_grid_convertVirtualListRow(PDAppServerListRow listRow) {
	return listRow;
  }

  protected String TCLabel1_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel2_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel3_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel4_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel5_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel6_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel7_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel8_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel9_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel10_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel14_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel15_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel22_processOutput(String inString) {
	return inString;
  }

  /**
   * Identity hooks for the contact edits follow, one per field.
   */
  protected String oldClientNr_processOutput(String inString) {
	return inString;
  }

  protected String company_processOutput(String inString) {
	return inString;
  }

  protected String address_processOutput(String inString) {
	return inString;
  }

  protected String zip_processOutput(String inString) {
	return inString;
  }

  protected String name_processOutput(String inString) {
	return inString;
  }

  protected String tel_processOutput(String inString) {
	return inString;
  }

  protected String fax_processOutput(String inString) {
	return inString;
  }

  protected String email_processOutput(String inString) {
	return inString;
  }

  protected String regCode_processOutput(String inString) {
	return inString;
  }

  protected String city_processOutput(String inString) {
	return inString;
  }

  protected String username_processOutput(String inString) {
	return inString;
  }

  /**
   * Returns the password field's value unchanged, as every base output hook in this class does.
   */
  protected String password_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel12_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel13_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel18_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel19_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel20_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel21_processOutput(String inString) {
	return inString;
  }

  protected String TCLabel23_processOutput(String inString) {
	return inString;
  }

  /**
   * Identity hook for freeCode_1; the remaining free-code hooks come after the reg_grid hooks.
   */
  protected String freeCode_1_processOutput(String inString) {
	return inString;
  }

  protected String newClientNr_processOutput(String inString) {
	return inString;
  }

  protected String reg_grid_processOutput(String inString) {
	return inString;
  }

  protected String[] reg_grid_convertVirtualFieldnames(String[] fieldnames) {
	return fieldnames;
  }

  /**
   * Identity row conversion for the registration grid.
   */
  protected PDAppServerListRow reg_grid_convertVirtualListRow(PDAppServerListRow listRow) {
	return listRow;
  }

  protected String freeCode_2_processOutput(String inString) {
	return inString;
  }

  protected String freeCode_3_processOutput(String inString) {
	return inString;
  }

  protected String freeCode_4_processOutput(String inString) {
	return inString;
  }

  /**
   * Last identity hook; overriding it changes only the freeCode_5 edit's output.
   */
  protected String freeCode_5_processOutput(String inString) {
	return inString;
  }

}
