// Stand-in for the thin client's main container: the services a control asks of the window it is shown in.
package valsaza.displayplugin;

import java.awt.Component;
import java.awt.Frame;

import valsaza.plugins.ValsaZaXMLPlugin;

public interface MainContainerInterface
{
	/** comp gets the focus once its mask is built. */
	void registerFocus(Component comp);

	/** The plug-in that the actions go to. */
	ValsaZaXMLPlugin getXmlPlugin();

	Frame getParentFrame();
}
