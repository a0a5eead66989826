// Stand-in for the thin client's menu interface: a menu whose popups the menu manager can close.
package valsaza.displayplugin;

public interface MenuManagerInterface
{
	void closeMenu();
}
