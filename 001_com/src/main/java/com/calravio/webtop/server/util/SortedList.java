package com.calravio.webtop.server.util;

import com.calravio.eboks.util.SortUtil;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Merges SortUtil and CollationKey functionality in a easier to use interface than the JDK Collator class.
 * The Locale-specific correct sorting of Strings is ensured with the help of a Collator.
 * The SortedList holds Objects sorted according to the CollationKeys of Strings associated with those Objects.
 * When Objects are added, they are sorted by their CollationKeys.
 * <p>
 * You can vary the Collator to sort according to the international specifics. By default en_US is set as locale.
 */
public class SortedList implements java.io.Serializable {

    private Collator m_collator = null;
    private Locale m_locale = null;
    /**
     * m_sortedObjects and m_keysOfSortedStrings are parallel: the key at index i is the collation
     * key of the object at index i. Every change must touch both vectors at the same position.
     */
    private Vector m_sortedObjects = new Vector(50);
    private Vector m_keysOfSortedStrings = new Vector(50);
    private boolean m_ignoreDuplicates;

    /**
     * Contructor with Locale and flag to indicate if duplicates are to be ignored.
     * The Locale is used to create a Collator, when sorting CollationKeys.
     */
    public SortedList(Locale locale, boolean ignoreDuplicates) {
        this.m_locale = locale;
        m_collator = Collator.getInstance(locale);
        try {
            // use the highest collation strength, i.e. case sensitive and punctuation sensitive 
            m_collator.setStrength(Collator.IDENTICAL);
        } catch (IllegalArgumentException iae) {
            // Strength not accepted; keep the Collator's default strength.
        }
        this.m_ignoreDuplicates = ignoreDuplicates;
    }

    /**
     * Convenience constructor using the  en_US locale as contructor parameter
     * @param ignoreDuplicates whether duplicate strings should be ignored
     */
    public SortedList(boolean ignoreDuplicates) {
        this(Locale.US, ignoreDuplicates);
    }

    /**
     * Adds the object with its String key to the sorted list.
     * The Collator of the SortedList is used to sort the Strings accordingly.
     * @param object object which should be added
     * @param stringKey the String value corresponding to the object used for (locale-specific) sorting of the object
     * @return position of the added object in the list, as reported by SortUtil
     */
    public int addObject(Object object, String stringKey) {
        CollationKey key = m_collator.getCollationKey(stringKey);
        return SortUtil.insertElementSorted(m_collator,
            m_keysOfSortedStrings,
            m_sortedObjects,
            object,
            key,
            !m_ignoreDuplicates);
    }

    /**
     * Adds the object to the sorted list.
     * The object's toString() value is used as its sort key.
     * The Collator of the SortedList is used to sort the Strings accordingly.
     * @param object object which should be added
     * @return position of the added object in the list, as reported by SortUtil
     */
    public int addObject(Object object) {
        // The sort key comes from toString(), so a null object throws NullPointerException.
        return addObject(object, object.toString());
    }

    /**
     * Add the element the last position of the sorted list without sorting it.
     * Used when the SortedList is known to contain sorted values, and no control needs to be made that the value is a duplicate
     *  
     * @param object Object to be added
     * @return The position the element is inserted at.
     */
    public int addObjectAtLastPositionInSortedList(Object object) {
        // Nothing is compared here. The caller must append in collator order and without
        // duplicates, because addObject and getPosition treat the keys as an ordered sequence.
        m_sortedObjects.addElement(object);
        CollationKey key = m_collator.getCollationKey(object.toString());
        m_keysOfSortedStrings.addElement(key);
        // Both vectors have just grown by one, so size minus one is the new element's index.
        return m_keysOfSortedStrings.size() - 1;
    }

    /**
     * Returns an enumeration over all objects in the sorted list.
     * @return an enumeration over all objects in the list
     */
    public Enumeration getSortedObjects() {
        return m_sortedObjects.elements();
    }

    /**
     * Returns an enumeration over all objects in the sorted list.
     * @return an enumeration over all objects in the list
     */
    public Enumeration elements() {
        return getSortedObjects();
    }

    /**
     * Returns the position of an object with specific collation key in the sorted list. 
     * @param object object to look up
     * @return the position of the object's key
     */
    public int getPosition(Object object) {
        // Lookup uses only the toString() key, so two objects with the same string give the same
        // position.
        CollationKey key = m_collator.getCollationKey(object.toString());
        return SortUtil.getPosition(m_collator, key, m_keysOfSortedStrings, false);
    }

    /**
     * Return the internal list of the sorted keys of the Strings sorted.
     * @return Vector with the sorted keys
     */
    protected Vector getKeysOfSortedObjects() {
        // The live vector is returned, not a copy. Changing it through this reference breaks its
        // pairing with m_sortedObjects.
        return m_keysOfSortedStrings;
    }

    /**
     * Utility method returning the  collation key of a String
     * using the Collator of the SortedList
     * @param string String for which the CollationKey should be returned
     * @return CollationKey for the String
     */
    protected CollationKey getCollationKey(String string) {
        return m_collator.getCollationKey(string);
    }

    /**
     * Returns the Collator of the SortedList. 
     * @return a Collator
     */
    protected Collator getCollator() {
        return m_collator;
    }

    /**
     * Return the size of the SortedList.
     * @return the number of elements contained in the SortedList
     */
    public int size() {
        return m_sortedObjects.size();
    }

    /**
     * Returns the object at a given index.
     * @param index position for the object
     * @return the object at a given index
     */
    public Object elementAt(int index) {
        return m_sortedObjects.elementAt(index);
    }

}
