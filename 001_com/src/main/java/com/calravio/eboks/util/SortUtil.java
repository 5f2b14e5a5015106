package com.calravio.eboks.util;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Sorting by collation keys. A sorted list is kept as two parallel vectors: the collation keys in
 * order, and at the same index the object each key belongs to.
 */
public final class SortUtil
{
	private SortUtil()
	{
	}

	/**
	 * Inserts the object and its key at their sorted place in the two parallel vectors. An object
	 * whose key equals one already held goes after it, or, when duplicates are not allowed, is not
	 * added.
	 * @return the index of the inserted object, or the index of the equal one kept instead
	 */
	public static int insertElementSorted(Collator collator, Vector keys, Vector objects,
		Object object, CollationKey key, boolean allowDuplicates)
	{
		int position = getPosition(collator, key, keys, allowDuplicates);
		if (!allowDuplicates && position < keys.size()
			&& key.compareTo((CollationKey)keys.elementAt(position)) == 0)
		{
			return position;
		}
		keys.insertElementAt(key, position);
		objects.insertElementAt(object, position);
		return position;
	}

	/**
	 * Binary search of a key in sorted collation keys. Gives the index of the first key not
	 * below it, from 0 to keys.size(); with afterEqual set, the index after any keys equal to it.
	 */
	public static int getPosition(Collator collator, CollationKey key, Vector keys, boolean afterEqual)
	{
		int low = 0;
		int high = keys.size();
		while (low < high)
		{
			int middle = (low + high) >>> 1;
			int compare = ((CollationKey)keys.elementAt(middle)).compareTo(key);
			if (compare < 0 || (afterEqual && compare == 0))
			{
				low = middle + 1;
			}
			else
			{
				high = middle;
			}
		}
		return low;
	}

	/**
	 * Sorts objects by the locale's collation of their keys' strings: the n objects of objects,
	 * each sorted by the string of the key at the same place in keys.
	 * @return the sorted objects
	 */
	public static Vector sort(Locale locale, Enumeration keys, Enumeration objects, int n,
		boolean allowDuplicates)
	{
		Collator collator = Collator.getInstance(locale);
		collator.setStrength(Collator.IDENTICAL);
		Vector sortedKeys = new Vector(n);
		Vector sortedObjects = new Vector(n);
		for (int i = 0; i < n && keys.hasMoreElements() && objects.hasMoreElements(); i++)
		{
			CollationKey key = collator.getCollationKey(keys.nextElement().toString());
			insertElementSorted(collator, sortedKeys, sortedObjects, objects.nextElement(), key,
				allowDuplicates);
		}
		return sortedObjects;
	}
}
