// Stand-in for the bottom menu library's soft-key bar whose menu string replaces all its keys.
package bottommenu;

public class BottomMenu_2 extends SoftKeyBar
{
	public void valueupdate(String menuString)
	{
		clearKeys();
		addKeys(menuString);
	}
}
