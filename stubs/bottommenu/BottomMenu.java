// Stand-in for the bottom menu library's soft-key bar whose keys are added one menu string at a time.
package bottommenu;

public class BottomMenu extends SoftKeyBar
{
	public void addMenu(String menuString)
	{
		addKeys(menuString);
	}
}
