/*
 * Adds each array element in order to the given collection and returns that same collection.
 */
package com.calravio.webtop.server.util;

import java.util.Collection;

public class CollectionUtil
{

    public static Collection toCollection( Object[] aObjectArray, Collection aCollection )
    {
        for (int i = 0; i < aObjectArray.length; i++)
        {
            aCollection.add( aObjectArray[i] );
        }

        return aCollection;
    }
}
