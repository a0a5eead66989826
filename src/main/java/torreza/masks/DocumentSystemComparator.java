/*
 * Orders documents alphabetically by the name of the system each one belongs to, using natural
 * string ordering.
 */
package torreza.masks;

import AppServer.business_logic.Application;

import java.util.Comparator;

class DocumentSystemComparator implements Comparator<Application.DOCUMENT> {

	public int compare(Application.DOCUMENT o1, Application.DOCUMENT o2) {
		return o1.getSystem().getName().compareTo(o2.getSystem().getName());
	}

}
