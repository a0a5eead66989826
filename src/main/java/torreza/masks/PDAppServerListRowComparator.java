/*
 * Orders list rows by ascending row_id, comparing with < and > instead of subtracting, so ids near
 * the int limits cannot overflow.
 */
package torreza.masks;

import AppServer.basic.PDAppServerListRow;

import java.util.Comparator;

class PDAppServerListRowComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		int rowid_o1 = ((PDAppServerListRow)o1).row_id;
		int rowid_o2 = ((PDAppServerListRow)o2).row_id;
		if (rowid_o1 < rowid_o2){
			return -1;
		}else if (rowid_o1 > rowid_o2){
			return 1;
		}else{
			return 0;
		}
	}
}
