/*
 * Orders String arrays by their second element using String.compareTo, reduced to -1, 0 or 1.
 */
package torreza.masks;

import java.util.Comparator;

class Compare implements Comparator
{
	public Compare()
	{
	}

	@Override
	public int compare(Object obj1, Object obj2)
	{
		int vergleich =((String[]) obj1)[1].compareTo(((String[]) obj2)[1]);
		if (vergleich < 0)      return -1;
		else if (vergleich > 0) return 1;
		else if (vergleich == 0)return 0;
		else 					return 0;
	}

	/**
	 * Returns false for every argument, including this comparator itself.
	 */
	@Override
	public boolean equals(Object obj3) {return false;}
}
