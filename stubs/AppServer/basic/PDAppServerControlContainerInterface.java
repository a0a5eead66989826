// Stand-in for the application-server framework's control container: something controls register with besides their mask.
package AppServer.basic;

public interface PDAppServerControlContainerInterface {
    void registerControl(PDAppServerControlObject control, String fieldName);
}
