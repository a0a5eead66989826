/*
 * Orders menu buttons by the names of their sub-menu points, ignoring case, so "abc" sorts before
 * "Abd".
 */
package torreza.masks;

import java.util.Comparator;

class MenuButtonComparator implements Comparator<MenuButtonInfo> {
	public MenuButtonComparator(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}
	final Mask_main_screen_racImpl screen;
	@Override
	public int compare(MenuButtonInfo arg0, MenuButtonInfo arg1) {
		return arg0.getSubMenuPoint().getName().compareToIgnoreCase(arg1.getSubMenuPoint().getName());
	}
}
