/*
 * Callbacks that request a graph save with extra info and look up label text.
 */
package calvonix.clientside;

public interface MultiAnalogGraphControlInterface {
	public void onSaveGraph(String path, String info);
	public String getText(String label);
}
