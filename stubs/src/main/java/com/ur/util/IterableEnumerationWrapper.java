package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for the host's library: lets an Enumeration be used in a for-each loop.
 */
public class IterableEnumerationWrapper<T> implements Iterable<T> {

    private final Enumeration<T> enumeration;

    public IterableEnumerationWrapper(Enumeration<T> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return enumeration.hasMoreElements();
            }

            @Override
            public T next() {
                return enumeration.nextElement();
            }
        };
    }
}
