// Stand-in for the thin client's targeted action: a function of one server control, called with the values of the named controls.
package valsaza.displayplugin;

import java.util.Vector;

public class ActionObject
{
	public String maskInstance, controlInstance, functionName;
	/** Names of the controls whose values go with the action. */
	public Vector params;

	public ActionObject(String actionName, String frameInstance, String maskInstance, String windowInstance, String controlInstance,
			String functionName, Vector params, String target, boolean wait)
	{
		this.maskInstance = maskInstance;
		this.controlInstance = controlInstance;
		this.functionName = functionName;
		this.params = params;
	}
}
