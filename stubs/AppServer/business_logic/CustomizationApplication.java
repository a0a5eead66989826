// Stand-in for the application-server framework's customization module: the module application that brings a customer's own manuals.
package AppServer.business_logic;

public class CustomizationApplication extends ModuleApplication {
}
