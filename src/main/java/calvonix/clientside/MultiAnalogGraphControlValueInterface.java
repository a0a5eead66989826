/*
 * Receiver handed one updated MultiGraphPanel.GraphObject per call.
 */
package calvonix.clientside;

public interface MultiAnalogGraphControlValueInterface {
	public void updateGraphValue(MultiGraphPanel.GraphObject graphObject);
}
