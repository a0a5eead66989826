/*
 * Orders documents by the type name of their system, comparing those strings in their natural,
 * case-sensitive lexicographic order.
 */
package torreza.masks;

import AppServer.business_logic.Application;

import java.util.Comparator;

class DocumentSystemTypeComparator implements
    Comparator<Application.DOCUMENT> {

    public int compare(Application.DOCUMENT o1, Application.DOCUMENT o2) {
        return o1.getSystem().getTypeName().compareTo(o2.getSystem().getTypeName());
    }

}
