// Stand-in for the navigation menu library's callback: told of the item the user chose.
package navigationmenu;

public interface MenuCallback
{
	void menuClicked(MenuPunkt item, boolean isLeave);
}
