/*
 * Orders documents by the string value of the property named at construction, treating a missing
 * property as an empty string.
 */
package torreza.masks;

import AppServer.business_logic.Application;

import java.util.Comparator;

class DocumentPropertyComparator implements Comparator<Application.DOCUMENT> {
	private String prop;

	public DocumentPropertyComparator(String prop) {
		this.prop = prop;
	}

	public int compare(Application.DOCUMENT o1, Application.DOCUMENT o2) {
		return o1.getProperty(prop, "").compareTo(o2.getProperty(prop, ""));
	}

}
