/*
 * Answers XML data requests from a client: generateResult reads the function name and parameter
 * list out of the action XML and dispatches to one of the list, tree, record, select or
 * module-backed fetchers. Each fetcher builds a datasource for the named object, applies master
 * record, filter and order parameters, and returns the data turned into a string by
 * serializeObject. Datasources belonging to separately loaded modules are found by class name and
 * called through reflection. Every response is also stored in the shared static
 * LastXMLString.lastXMLString and written to sendString.xml in the temp folder. Creating and
 * editing records runs through one synchronized method, so only one such call runs at a time on an
 * instance.
 */
package welledex.application;

import AppServer.basic.ListConfiguration;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerSelect;
import AppServer.basic.PDAppServerTree;
import AppServer.basic.PDAppServerTreeNode;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.basic.TreeConfiguration;
import AppServer.business_logic.Application;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.ComponentLoader;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

import torreza.application.LastXMLString;

/**
 * Only generateResult and the data methods it calls do work; the dialog, wizard, registration and
 * vehicle methods further down have empty bodies or return a fixed null, "", 0 or false.
 */
public class XMLServerApplication extends Application{
   public void updateDialogProgressBar(Input progressBar, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void updateDialogProgressBar(int value, String callback,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
      
   }

   public void updateDialogTitle(String title, String callback,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
      
   }
   
   public void updateDialogMessage(String message, String callback,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
      
   }

   public void updateDialogButtons(Button button1, Button button2, Button button3, Button button4, String callback, Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showMatrixDialog(boolean block, boolean closeAfterUserAction, String title, String[][] matrix, boolean firstRowIsHeader, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showDialog(boolean block, String title, String message, String imagePath, Input input, Button button1,Button button2, Button button3, Button button4, String callback, Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showDialog(boolean block, String title, String message, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showDialog(boolean block, String title, Button button1, Button button2, Button button3, Button button4, String htmlURI, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   /**
    * The result passed in is not kept, so getDialogInputResult below returns null whatever was set
    * here.
    */
   public void setDialogInputResult(InputResult result) {
    
   }

   @Override
   public InputResult getDialogInputResult() {
    return null;
   }

   
   /**
    * The action is XML: the function name is the name attribute of APPLICATION.FUNCTION and the
    * parameters are the APPLICATION.PARAMS entries, keyed by name. An unknown function records
    * error 10021 for the session and leaves the response "", which is still stored and written to
    * disk.
    */
   public String generateResult(Session session, String action) throws AppServer.basic.PDAppServerException,
            AppServer.basic.AccessDeniedException{
      new XMLDisplayPluginContainer(session);
      session.addParam("application_prefix", "APPLICATION");

      String function = PDBasicObject.getXMLAttribute(action, 
         "APPLICATION.FUNCTION", "name");
      Hashtable params = PDBasicObject.getXMLParameterList(action, 
         "APPLICATION.PARAMS", "name");
      String outString = "";
      
      if ("getListData".equals(function)) {
         outString = getListData(session, params);
      }
      else if ("getTreeData".equals(function)) {
         outString = getTreeData(session, params);
      }
      else if ("getRecordData".equals(function)) {
         outString = getRecordData(session, params);
      }
      else if ("getSelectData".equals(function)) {
         outString = getSelectData(session, params);
      }
      else if ("getADXMLListData".equals(function)) {
         outString = getADXMLListData(session, params);
      }
      else if ("getADDataBaseXMLListData".equals(function)) {
         outString = getADDataBaseXMLListData(session, params);
      }
      else if ("getADXMLTreeData".equals(function)) {
         outString = getADXMLTreeData(session, params);
      }
      else {
         PDBasicObject.setError(session.realSessionID, 
            "XMLServerApplication", "generateResult()", 10021, 
            "unknown function: " + function);
      }
      // Static and shared by all sessions, so each call replaces the previous response, even with
      // "" when the function was unknown.
      LastXMLString.lastXMLString = outString;
      // keep a copy of the last response on disk
      try{
         java.io.FileWriter fw = new java.io.FileWriter(new java.io.File(System.getProperty("java.io.tmpdir"), "sendString.xml"));
         fw.write(outString);
         fw.close();
      }
      catch (Exception ee){
         
      }

      
      return outString;
   }

   /**
    * The fields parameter is split on ";"; minIndex and maxIndex select which block of rows is
    * read.
    */
   public String getListData(Session session, Hashtable params) throws
   PDAppServerException {
      String object = (String)params.get("object");
      String[] fields = PDBasicObject.getStringArray(
         (String)params.get("fields"), ";");
      int masterRecordID = PDBasicObject.getInt(
         (String)params.get("masterRecordID"));
      int filterCount = PDBasicObject.getInt(
         (String)params.get("filtercount"));
      int orderCount = PDBasicObject.getInt(
         (String)params.get("ordercount"));
      int minIndex = PDBasicObject.getInt(
         (String)params.get("minIndex"));
      int maxIndex = PDBasicObject.getInt(
         (String)params.get("maxIndex"));

      
      PDAppServerList list = null;

      // The datasource type in the list configuration decides where the list comes from:
      // "localkammdb" uses a fixed mask class, "localkammvariationdb" the registered module
      // application "kamm_aw_module", and every other type the standard mask lookup.
      ListConfiguration config = ListConfiguration.get(object);
      if ("localkammdb".equals(config.datasourceType)) {
         // The mask class and mask name are fixed for this branch whatever the object is; only the
         // object name is passed on to its getListDatasource.
         PDMaskEquivalent mask = ComponentLoader.loadMask(session, "kamm_aw_module.masks.Mask_repairtimesmaskImpl", "repairtimesmask", this);
      try{
        // If the method is missing or the call throws, the stack trace is printed and list stays
        // null.
        java.lang.reflect.Method method = mask.getClass().getMethod("getListDatasource",   new Class[]{Session.class, String.class});
        list = (PDAppServerList)method.invoke(mask, new Object[]{session, object});
      }
      catch (Exception ee) {ee.printStackTrace();}
      }
      else if ("localkammvariationdb".equals(config.datasourceType)) {
         // When no module application is registered under this name, modApp is null and the
         // getClass call inside the try fails, leaving list null.
         ModuleApplication modApp = getRegisteredModuleApplication("kamm_aw_module");
         try{
           java.lang.reflect.Method method = modApp.getClass().getMethod("getListDatasource",   new Class[]{Session.class, String.class});
           list = (PDAppServerList)method.invoke(modApp, new Object[]{session, object});
         }
         catch (Exception ee) {ee.printStackTrace();}
      }
      else{
         list = PDMaskEquivalent.getListDatasource(session, object);
      }
      
      // Zero and negative IDs are both sent as 0, so a masterRecordID of -5 behaves exactly like
      // 0.
      if (masterRecordID > 0) {
         list.setMasterRecordID(masterRecordID);
      }
      else {
         list.setMasterRecordID(0);
      }

      // filters are passed as "fieldnames:type:values"
      for (int i = 0; i < filterCount; i++) {
         // Entries filter0 up to filter(filterCount-1) must all be present: the tokenizer is built
         // outside the try, so a missing entry ends the method with an exception instead of
         // skipping that filter.
         String filter = (String)params.get("filter" + i);
         StringTokenizer tok = new StringTokenizer(filter, ":");
         // StringTokenizer drops empty tokens, so "name::x" yields only two tokens; the third
         // nextToken then throws, and that filter is skipped after printing the trace.
         try {
            String fieldname = tok.nextToken();
            String[] fieldnames = PDBasicObject.getStringArray(fieldname, "{$}");
            int filterType = PDBasicObject.getInt(tok.nextToken());
            String tmp = tok.nextToken();
            String[] values = PDBasicObject.getStringArray(tmp, "{$}");
            // A value that is exactly one space becomes the empty string, so a filter like
            // "name:1: " matches an empty value; other values keep their spaces.
            for (int j = 0; j < values.length; j++){
               if (" ".equals(values[j])){
                  values[j] = values[j].trim();
               }
            }
            list.setFilter(fieldnames, filterType, values);
         }
         catch (Exception ex) { ex.printStackTrace(); }
      }

      // Each order entry is "fieldname:orderType", for example "name:1"; entries that fail to
      // parse are skipped after printing the trace.
      for (int i = 0; i < orderCount; i++) {
         String order = (String)params.get("order" + i);
         StringTokenizer tok = new StringTokenizer(order, ":");
         try {
            String fieldname = tok.nextToken();
            int orderType = PDBasicObject.getInt(tok.nextToken());
            list.setFieldOrder(fieldname, orderType);
         }
         catch (Exception ex) { ex.printStackTrace(); }
      }

      // Only rows in the minIndex..maxIndex window are read, and only the requested fields; the
      // array is serialized whole.
      PDAppServerListRow[] blockData =
         list.getBlockDataByIndex(minIndex, maxIndex, fields);
         
         
     
      return serializeObject(blockData);
   }

/**
 * The function parameter selects the tree operation: "getParentTreeNode" or
 * "getBlockDataByParentID"; filters and ordering are applied to the tree first.
 */
public String getTreeData(Session session, Hashtable params) throws
  PDAppServerException {
   String object = (String)params.get("object");
   int masterRecordID = PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   int filterCount = PDBasicObject.getInt(
      (String)params.get("filtercount"));
   int orderCount = PDBasicObject.getInt(
      (String)params.get("ordercount")); 
   int parentID = PDBasicObject.getInt(
      (String)params.get("parentID")); 
   String function = (String)params.get("function");

   StringBuffer buffer = new StringBuffer();

   PDAppServerTree tree = null;

   TreeConfiguration config = TreeConfiguration.get(object);
   // Only "localkammdb" gets special handling here; every other datasource type uses the standard
   // tree lookup.
   if ("localkammdb".equals(config.datasourceType)) {
      PDMaskEquivalent mask = ComponentLoader.loadMask(session, "kamm_aw_module.masks.Mask_repairtimesmaskImpl", "repairtimesmask", this);
      try {
         java.lang.reflect.Method method = mask.getClass().getMethod("getTreeDatasource",   new Class[]{Session.class, String.class});
         tree = (PDAppServerTree)method.invoke(mask, new Object[]{session, object});
      }
      catch (Exception ee) {ee.printStackTrace();}

   }
   else
      tree = PDMaskEquivalent.getTreeDatasource(session, object);
   
   if (masterRecordID > 0) {
      tree.setMasterRecordID(masterRecordID);
   }
   else {
      tree.setMasterRecordID(0);
   }

   // Filters use the same "fieldname:type:values" format as lists, but only one field name and
   // only the first value reach addFilter; entries that fail are dropped without any output.
   for (int i = 0; i < filterCount; i++) {
      String filter = (String)params.get("filter" + i);
      StringTokenizer tok = new StringTokenizer(filter, ":");
      try {
         String fieldname = tok.nextToken();
         int filterType = PDBasicObject.getInt(tok.nextToken());
         String[] values = PDBasicObject.getStringArray(tok.nextToken(), "{$}");
         for (int j = 0; j < values.length; j++){
            if (" ".equals(values[j])){
               values[j] = values[j].trim();
            }
         }
         tree.addFilter(fieldname, filterType, values[0]);
      }
      catch (Exception ex) {
      }
   }

   for (int i = 0; i < orderCount; i++) {
      String order = (String)params.get("order" + i);
      StringTokenizer tok = new StringTokenizer(order, ":");
      try {
         String fieldname = tok.nextToken();
         int orderType = PDBasicObject.getInt(tok.nextToken());
         tree.addOrder(fieldname, orderType);
      }
      catch (Exception ex) {
      }
   }

   // Needs fieldnamescount plus fieldname_0 up to fieldname_(count-1); for a count of 2 the array
   // is {fieldname_0, fieldname_1}. A missing entry throws before the tree is queried.
   if ("getParentTreeNode".equals(function)) {
      int fieldname_count = Integer.parseInt(params.get("fieldnamescount").toString());
      String[] fieldnames = new String[fieldname_count];
      for (int i = 0; i < fieldname_count; i++)
         fieldnames[i] = params.get("fieldname_" + i).toString();
      
      PDAppServerTreeNode node = tree.getParentTreeNode(fieldnames);
      // A missing node is reported as an exception instead of an empty response.
      if (node == null)
         throw new PDAppServerException("Log:... Fehler: XMLServerApplication.getTreeData(getParentTreeNode): tree_nodes = null");
      return serializeObject(node);
   }
   else if ("getBlockDataByParentID".equals(function)) {
      // parentID comes from the request; when it is absent the value is whatever
      // PDBasicObject.getInt gives for null.
      PDAppServerTreeNode[] tree_nodes = tree.getBlockDataByParentID(parentID);
      if (tree_nodes == null)
         throw new PDAppServerException("Log:... Fehler: XMLServerApplication.getTreeData(getBlockDataByParentID): tree_nodes = null");
      return serializeObject(tree_nodes);
   }



   
   
   
   // Any other function value reaches this point with buffer never filled, so an empty
   // tree_data_<object>.xml is written and "" is returned; a name rejected by getTempFile is only
   // printed.
   try {
      java.io.FileOutputStream out = new java.io.FileOutputStream(getTempFile("tree_data_" + object + ".xml"));
      out.write(buffer.toString().getBytes());
      out.close();
   } catch (Exception ex) { ex.printStackTrace(); }
   

   

   return new String(buffer);
}


/**
 * function_type selects the record operation. field_names is split on ";" and field_values on '$'
 * into exactly as many slots as there are field names.
 */
public String getRecordData(Session session, Hashtable params) throws
  PDAppServerException {
   String object = (String)params.get("object");
   String type = (String)params.get("function_type");
   String[] fields = PDBasicObject.getStringArray(
      (String)params.get("field_names"), ";");
   String[] values = getStringArray(
      (String)params.get("field_values"), '$', fields.length);
   int masterRecordID = PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   // This datasource is used only for getFieldsByRecordID and deleteRecord; creation and editing
   // go through newRecord, which builds its own.
   PDAppServerRecord record =
      PDMaskEquivalent.getRecordDatasource(session, object);
   record.setMasterRecordID(masterRecordID);

   int result = -1;
   // Submitted values arrive serialized and are decoded one by one before being stored; the
   // numeric outcome is returned as a serialized string, so a new ID of 42 is sent as
   // serializeObject("42").
   if ("newRecord".equals(type)) {
      for (int i = 0; i < values.length; i++){
         values[i] = (String)deSerializeObject(values[i]);
      }
   
      result = newRecord(type, fields, values, masterRecordID, -1, session, object);
      
      
      return serializeObject("" + result);
   }
   else if ("newRecordWithID".equals(type)) {
      for (int i = 0; i < values.length; i++){
         values[i] = (String)deSerializeObject(values[i]);
      }
   
      // Integer.parseInt throws NumberFormatException when recordID is missing or not a number,
      // and that exception leaves the method.
      int recordID = Integer.parseInt((String)params.get("recordID"));
      result = newRecord(type, fields, values, masterRecordID, recordID, session, object);
      return serializeObject("" + result);
   }
   else if ("getFieldsByRecordID".equals(type)) {
      int recordID = Integer.parseInt((String)params.get("recordID"));
      String[] record_fields = record.getFieldsByRecordID(
         fields, recordID);
      return serializeObject(record_fields);
   } 
   else if ("editRecord".equals(type)) {
      
      for (int i = 0; i < values.length; i++){
         values[i] = (String)deSerializeObject(values[i]);
      }
   
   
      int recordID = Integer.parseInt((String)params.get("recordID"));
      result = newRecord(type, fields, values, masterRecordID, recordID, session, object);
      return serializeObject("" + result);
   }
   else if ("deleteRecord".equals(type)) {
      int recordID = Integer.parseInt((String)params.get("recordID"));
      try {
         // A failing delete is printed and reported to the client as -1 instead of being thrown.
         result = record.deleteRecord_(recordID);
      }
      catch (Exception ex1) {
         ex1.printStackTrace();
         result = -1;
      }
      return serializeObject("" + result);
   }
   
   
   
   
   // An unrecognized function_type returns a plain "", not run through serializeObject like the
   // other answers.
   return "";
}

/**
 * Synchronized on the application object, so creates and edits from all sessions using this
 * instance run one after another. Any exception, or a type other than the three handled here,
 * gives -1.
 */
private synchronized int newRecord(String type, String[] fields, String[] values, int masterRecordID, int recordID, Session session, String object){
   try{
      PDAppServerRecord record = PDMaskEquivalent.getRecordDatasource(session, object);
      int result = -1;
      
      if ("newRecord".equals(type)) {
         record.setMasterRecordID(masterRecordID);
         result = record.newRecord(fields, values, masterRecordID);
      }
      else if ("newRecordWithID".equals(type)){
         record.setMasterRecordID(masterRecordID);
         result = record.newRecordWithID(recordID, fields, values, masterRecordID);
      }
      else if ("editRecord".equals(type)) {
         try {
            result = record.editRecord_(recordID, fields, values);
         }
         catch (Exception ex1) {
            ex1.printStackTrace();
            result = -1;
         }
      }
      
      return result;
   }
   catch (Exception ee){
      return -1;
   }
}


/**
 * Reads the requested fields of one record through a select datasource; filters are applied before
 * the lookup.
 */
public String getSelectData(Session session, Hashtable params) throws
  PDAppServerException {
   String object = (String)params.get("object");
   String[] fields = PDBasicObject.getStringArray(
      (String)params.get("field_names"), ";");
   int masterRecordID = PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   int filterCount = PDBasicObject.getInt(
      (String)params.get("filtercount")); 
   int recordID = PDBasicObject.getInt(
      (String)params.get("recordID")); 

   PDAppServerSelect select = 
      PDMaskEquivalent.getSelectDatasource(session, object);
      
   select.setMasterRecordID(masterRecordID);

   // As with trees, only the first value of each filter is used; entries that fail to parse are
   // dropped without any output.
   for (int i = 0; i < filterCount; i++) {
      String filter = (String)params.get("filter" + i);
      StringTokenizer tok = new StringTokenizer(filter, ":");
      
      
         try {
            String fieldname = tok.nextToken();
            // the filter type is read but not used for selects
            PDBasicObject.getInt(tok.nextToken());
            String[] values = PDBasicObject.getStringArray(tok.nextToken(), "{$}");
            for (int j = 0; j < values.length; j++){
               if (" ".equals(values[j])){
                  values[j] = values[j].trim();
               }
            }
            select.addFilter(fieldname, values[0]);
         }
         catch (Exception ex) {
         }
   }
   
   String[] fieldnames = select.getFieldsByRecordID(recordID, fields);
   // A null result is turned into an exception so the client never receives a serialized null
   // here.
   if (fieldnames == null)
      throw new PDAppServerException("Log:... Fehler: XMLServerApplication.getSelectData(getFieldsByRecordID): fieldnames = null");
   return serializeObject(fieldnames);
}

/**
 * Tree data comes from a separately loaded module; rolesToIgnore and the serialized
 * rolesDefinition restrict which nodes are returned.
 */
public String getADXMLTreeData(Session session, Hashtable params) throws
  PDAppServerException {
   String object = (String)params.get("object");
   String fileName = (String)params.get("fileName");
   PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   int parentID = PDBasicObject.getInt(
      (String)params.get("parentID")); 
   String function = (String)params.get("function"); 
   
   String[] rolesToIgnore =  getStringArray((String)params.get("rolesToIgnore"), ";");

   StringBuffer buffer = new StringBuffer();

   PDAppServerTree tree = null;

   TreeConfiguration.get(object);
   
   try{
      // the tree datasource comes from a separately loaded module, so it is accessed by reflection
      Class clazz = ComponentLoader.loadClass("ad_em_module.application.AD_EM_ModuleApplication");
      java.lang.reflect.Method method = clazz.getMethod("getTreeDatasource",   new Class[]{Session.class, String.class});
      
      // The Class object is passed as the receiver; Java ignores the receiver when the invoked
      // method is static.
      tree = (PDAppServerTree)method.invoke(clazz, new Object[]{session, object});
      
      // Roles to ignore are passed on only when the list has at least one entry.
      if (rolesToIgnore.length >0){
         java.lang.reflect.Method methodSetRoles = tree.getClass().getMethod("setRolesToIgnore",new Class[]{String[].class});
         methodSetRoles.invoke(tree, new Object[]{rolesToIgnore});
      }
      
      
      String rolesDef = (String)params.get("rolesDefinition");
      Object roles = deSerializeObject(rolesDef);
      
      
      PDAppServerTreeNode retNodes[] =  new PDAppServerTreeNode[0];
      
      if ("getBlockDataByParentID".equals(function)) {
         // The parameter type searched for is the superclass of the deserialized roles object: if
         // roles is a B that extends A, a method declared with A is found, but one declared with B
         // throws NoSuchMethodException, which is caught below.
         java.lang.reflect.Method methodGetBlockData = tree.getClass().getMethod("getBlockDataByParentID", new Class[]{int.class, roles.getClass().getSuperclass()});
         retNodes = (PDAppServerTreeNode[])methodGetBlockData.invoke(tree, new Object[]{new Integer(parentID), roles});
      }
      else if ("getBlockDataByFileName".equals(function)) {
         java.lang.reflect.Method methodGetBlockData = tree.getClass().getMethod("getBlockDataByFileName", new Class[]{String.class, int.class, roles.getClass().getSuperclass()});
         retNodes = (PDAppServerTreeNode[])methodGetBlockData.invoke(tree, new Object[]{fileName, new Integer(parentID), roles});
      }
      
      // For a function other than the two handled here, an empty node array is serialized and
      // returned.
      return serializeObject(retNodes);
      
      
   }
   catch (Exception ex1){
      // On any reflection or module failure the trace is printed and execution falls through to
      // the empty-buffer write, so the client gets "".
      ex1.printStackTrace();      
   }
   
   
   
   try {
      java.io.FileOutputStream out = new java.io.FileOutputStream(getTempFile("tree_data_" + object + ".xml"));
      out.write(buffer.toString().getBytes());
      out.close();
   } catch (Exception ex) { ex.printStackTrace(); }
   

   

   return new String(buffer);
}

/**
 * The function parameter is used directly as the name of the method called on the module's list
 * datasource, so only names that pass the checks below are called.
 */
public String getADXMLListData(Session session, Hashtable params) throws PDAppServerException{
   
   String function = (String)params.get("function");
   String object = (String)params.get("object");
   String fileName = (String)params.get("fileName");
   int masterRecordID = PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   
   
   String[] possibleRoleNames =  getStringArray((String)params.get("possibleRoleNames"), ";");
   String[] filteredImageNames =  getStringArray((String)params.get("filteredImageNames"), ";");
   String rolesDef = (String)params.get("rolesDefinition");
   // Roles are decoded before the try, so a failure here is not caught by the handler below.
   Object roles = deSerializeObject(rolesDef);
   
   
   StringBuffer buffer = new StringBuffer();

   PDAppServerList list = null;

   ListConfiguration.get(object);
   
   try{
      
      
      Class clazz = ComponentLoader.loadClass("ad_data_module.application.AD_DATA_ModuleApplication");
      java.lang.reflect.Method method = clazz.getMethod("getListDatasource", new Class[] {Session.class, String.class});
      list = (PDAppServerList)method.invoke(clazz, new Object[]{session, object});
      
      list.setMasterRecordID(masterRecordID);
      
      
      // These three functions share a signature (file name, possible role names, roles); the
      // system layout one also takes the filtered image names.
      if ("getTroubleCodeIdentificationConverter".equals(function) 
                    || "getHarnessMultiPlugConverter".equals(function) 
                    || "getCircuitDiagramKeyConverter".equals(function)) {
   
         
         java.lang.reflect.Method methodFunction = list.getClass().getMethod(function, new Class[]{String.class, String[].class, roles.getClass().getSuperclass()});
         // Whatever the module method returns is serialized as is.
         return serializeObject(methodFunction.invoke(list, new Object[]{fileName, possibleRoleNames, roles}));
      }
      else if ("getSystemLayoutAndComponentsConverter".equals(function)) {
   
         java.lang.reflect.Method methodFunction = list.getClass().getMethod(function, new Class[]{String.class, String[].class, String[].class, roles.getClass().getSuperclass()});
         return serializeObject(methodFunction.invoke(list, new Object[]{fileName, possibleRoleNames, filteredImageNames, roles}));
      }
   }
   catch (Exception ex) {
      ex.printStackTrace();
   }
   
   // Reached only when the function matched none of the four names or the call failed; buffer is
   // never filled, so an empty list_data_<object>.xml is written and "" returned.
   try {
      java.io.FileOutputStream out = new java.io.FileOutputStream(getTempFile("list_data_" + object + ".xml"));
      out.write(buffer.toString().getBytes());
      out.close();
   } catch (Exception ex) { ex.printStackTrace(); }

   return new String(buffer);
}


/**
 * Calls the module list method named by the function parameter, reads the XML stream it returns,
 * and returns it serialized as one string.
 */
public String getADDataBaseXMLListData(Session session, Hashtable params) throws PDAppServerException{
   
   String function = (String)params.get("function");
   String object = (String)params.get("object");
   int masterRecordID = PDBasicObject.getInt(
      (String)params.get("masterRecordID"));
   
   
   String fileName = (String)params.get("fileName");
   

   PDAppServerList list = null;

   ListConfiguration.get(object);
   
   try{
      
          
      Class clazz = ComponentLoader.loadClass("ad_data_module.application.AD_DATA_ModuleApplication");
      java.lang.reflect.Method method = clazz.getMethod("getListDatasource",   new Class[]{Session.class, String.class});
      list = (PDAppServerList)method.invoke(clazz, new Object[]{session, object});
      
      
      java.lang.reflect.Method methodFunction;
      Class[] method_classes = new Class[]{};
      Object[] method_objects = new Object[]{};
      
      // the data is looked up by record ID if one is given, otherwise by file name
      if (masterRecordID > 0){
         method_classes = new Class[]{int.class};
         method_objects = new Object[]{new Integer(masterRecordID)};
      }
      else{
         method_classes = new Class[]{String.class};
         method_objects = new Object[]{fileName};
      }
      
      // The method must accept exactly one int or one String, depending on the branch above; a
      // mismatch throws NoSuchMethodException and the method returns "".
      methodFunction = list.getClass().getMethod(function, method_classes);
      String charSetName = ""; 
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The cast requires the module method to return a ByteArrayInputStream; any other type
      // throws ClassCastException, caught below.
      ByteArrayInputStream is = (ByteArrayInputStream)methodFunction.invoke(list, method_objects);
      byte[] chunk = new byte[10000];
      while(true){
         // Reads at most 10000 bytes per pass; after a charset has been found, each later chunk is
         // decoded with it.
         int len = is.read(chunk);
         if (len == -1) break;
         String line = "";
         if (!"".equals(charSetName)){
            line = new String(chunk, 0, len, Charset.forName(charSetName));
         }
         else{
            line = new String(chunk, 0, len);
         }
         
         // take the charset from the XML declaration's encoding attribute
         int enc_pos = line.indexOf("encoding=");
         if (enc_pos != -1){
            // The name starts 10 characters after "encoding=", skipping the equals sign and
            // opening double quote: in encoding="UTF-8" it reads UTF-8. The declaration must sit
            // inside one chunk and use double quotes; single quotes make substring throw and the
            // method returns "".
            charSetName = line.substring(enc_pos + 10, line.indexOf("\"", enc_pos + 11));
            // The chunk that holds the declaration is decoded again with the declared charset so
            // the text used below matches the file.
            line = new String(chunk, 0, len, Charset.forName(charSetName));
         }
         
         // drop anything in front of the XML declaration
         int pos_xml = line.indexOf("<?xml ");
         // Only when the declaration does not start at index 0 is the chunk re-encoded from the
         // declaration on; with one leading character, pos_xml is 1 and that character is dropped.
         // Chunks without a declaration, or starting with one, are copied as raw bytes.
         if (pos_xml > 0){
            line = line.substring(pos_xml);
            if (!"".equals(charSetName)){
               baos.write(line.getBytes(charSetName));
            }
            else{
               baos.write(line.getBytes());
            }
         }
         else{
            baos.write(chunk, 0, len);
         }
         
      }
      
      String retString;
      // The collected bytes are decoded with the detected charset, or with the platform default
      // when none was found.
      if(!"".equals(charSetName)){
         retString = baos.toString(charSetName);
      }
      else{
         retString = baos.toString();
      }
      baos.close();
      return serializeObject(retString);
      
      
   }
   catch (Exception ex) {
      ex.printStackTrace();
   }
   
   // Any failure returns a plain "", not a serialized value.
   return "";
}



   /**
    * Returns 0 for every input.
    */
   public long getDataExpireDate(long right, int ArrayPosition, Session session1) {
      return 0;
   }

   @Override
   public String getMessage(int index) {
      return "";
   }
  
   @Override
   public String getLabel(String label) {
      return "";
   }

   @Override
   public void setConfigurationParameter(Session session, String config, String value) { 
      
   }

   @Override
   public String getConfigurationParameter(Session session, String config) {
      return "";
   }

   // splits value at delim into field_count entries; a leading "{" is skipped and only delimited entries are taken
   private String[] getStringArray(String value, char delim, int field_count){
      if (value == null)
         return new String[]{};
      if (value.startsWith("{"))
         value = value.substring(1);
      // For "{a$b$c" with field_count 3 the result is {"a", "b", null}; more '$' characters than
      // field_count slots make the store run past the end of the array.
      String[] fields = new String[field_count];
      char[] line = value.toCharArray();
      int index = 0;
      String tmp = "";
      for (int i = 0; i < line.length; i++){
         if (line[i] == delim){
            fields[index] = tmp;
            index++;
            tmp = "";
         }
         else
            tmp += line[i];
      }

      return fields;
   }

   // resolves name inside the system temp folder and rejects names that lead outside of it
   private java.io.File getTempFile(String name) throws java.io.IOException {
      java.io.File base = new java.io.File(System.getProperty("java.io.tmpdir"));
      java.io.File file = new java.io.File(base, name);
      // The separator is appended so that a sibling folder sharing the prefix fails the test: with
      // base /tmp, a canonical path /tmpx/f does not start with "/tmp/" and is refused.
      String basePath = base.getCanonicalPath() + java.io.File.separator;
      // Canonical paths resolve ".." and links, so the check applies to where the file really
      // lands; getCanonicalPath can itself throw IOException.
      if (!file.getCanonicalPath().startsWith(basePath))
         throw new java.io.IOException("invalid file name: " + name);
      return file;
   }

   public void hideDialog(String callback, Session session, Hashtable params,
   		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void requestDialogStatus(String callback, Session session, Hashtable params,
   		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   /**
    * Returns null for every wizard ID.
    */
   public String[] getWizardPath(int wizardID, Session session, Hashtable params,
   		XMLDisplayPluginContainer xmlContainer) throws  PDAppServerException {
   	return null;
   }

   public String getWizard(int wizardID, Session session, Hashtable params,
   		XMLDisplayPluginContainer xmlContainer) throws  PDAppServerException{
   	return null;
   }

   public String getImagePath(int imageID, Session session, Hashtable params,
   		XMLDisplayPluginContainer xmlContainer) throws  PDAppServerException{
   	return null;
   }

   @Override
   public void showDialog(boolean block, boolean closeAfterUserAction, String html,
   			Input object, Button button1, Button button2, Button button3, Button button4,
   			String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws  PDAppServerException{
      
   }

   public void showDialog(boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
   {
   }

   public void showDialog(boolean block, boolean closeAfterUserAction, String wizardBase, String pageToShow, Button button1, Button button2, Button button3, Button button4, String callback, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
   {
   }

   public void showDialog(boolean semiModal, boolean block, boolean closeAfterUserAction, String wizardBase, String pageToShow, Button button1, Button button2, Button button3, Button button4, String callback, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
   {
   }

   public void showDialog(boolean semiModal, boolean block, boolean closeAfterUserAction, String html, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
   {
   }

   public void showDialog(boolean semiModal, boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
   {
   }

	/**
	 * Both registration code methods return "" whatever session or client data is passed.
	 */
	public String getRegistrationCode(Session session)
			throws PDAppServerException {
		return "";
	}

	public String getRegistrationCode(Session session, String oldClientNr,
			String contactName) throws PDAppServerException {
		return "";
	}

   /**
    * Returns null instead of a configuration list.
    */
   public String[][] getDefaultConfigurationMasks()
   {
      return null;
   }

   
   /**
    * Returns "" for every input, so labels in str are not kept in the result.
    */
   @Override
   public String replaceLabels(String str) {
      return "";
   }

   @Override
   public void showMaskDialog(String parent_mask, boolean block, boolean closeAfterUserAction, String html, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showMaskDialog(String parent_mask, boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, Input object, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }

   public void showMaskDialog(String parent_mask, String callback, String frameControlReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      
   }
   
   public boolean selectVehicle(CLASSIFIED_MODEL model, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      return false;
   }

@Override
public void sendMessage(String parent_mask, String message, Session session,
		Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException {
	
}
public void hideDialog(String callbackFunction,
   String interfaceInstance, Session session, Hashtable params,
   XMLDisplayPluginContainer xmlPlugin) throws PDAppServerException
{
   
}

public void showDialog(String callbackFunction,
   String interfaceInstance, Session session, Hashtable params,
   XMLDisplayPluginContainer xmlPlugin) throws PDAppServerException
{
   
}

@Override
public void hideDialogInstance(String instance, String callbackFunction,
		Session session, Hashtable params,
		XMLDisplayPluginContainer xlmContainer) throws PDAppServerException {
	
}

/**
 * Returns false whatever vehicle data is passed.
 */
public boolean selectVehicle(String man, String model, String year,
		String liter, String kw, String horsepower,
		Session session, Hashtable params,
		XMLDisplayPluginContainer xlmContainer) throws PDAppServerException {
	return false;
}

/**
 * Returns null instead of a Properties object.
 */
public Properties getAllowedModulesForOnlineUpdate(Session session,java.util.Hashtable params, 
XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
{
	return null;
}

public ConfigurationInfo[] getDefaultConfigurationInfos() {
    return null;
}

@Override
public PDAppServerListRow[] getAllRegistrationRows(Session session,
        java.util.Hashtable params,XMLDisplayPluginContainer xmlContainer)
        throws PDAppServerException {
    return null;
}

/**
 * Returns null, not the given default value.
 */
@Override
public String getLabel(String labelName, String defaultValue) {
    return null;
}


}
