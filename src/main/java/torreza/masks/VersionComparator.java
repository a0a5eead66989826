/*
 * Orders list rows by their first column, which StringElementSplitter walks as alternating text
 * and number parts. Text parts compare case-insensitively, and number parts in reverse, so a
 * larger number sorts first.
 */
package torreza.masks;

import AppServer.basic.PDAppServerListRow;

import java.util.Comparator;

import wow.mobile.db.tools.StringElementSplitter;

public class VersionComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		StringElementSplitter ses1 = new StringElementSplitter(((PDAppServerListRow)o1).row_data[0]);
		StringElementSplitter ses2 = new StringElementSplitter(((PDAppServerListRow)o2).row_data[0]);
		int t = 0;
		while (ses1.hasMoreElements() || ses2.hasMoreElements())
		{
			String ts1 = ses1.getNextString();
			String ts2 = ses2.getNextString();
			t = ts1.compareToIgnoreCase(ts2);
			if (t != 0)
				return t;
			int ti1 = ses1.getNextNumber();
			int ti2 = ses2.getNextNumber();
			// For example, if the number parts are 10 and 9, this returns -1 and puts the row with
			// 10 ahead.
			if (ti1 > ti2)
				return -1;
			else if (ti1 < ti2)
				return 1;
		};
		return 0;
	}
}
