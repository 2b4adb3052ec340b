// Stand-in for the immutable list that Play Billing keeps in its own package.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class zzu<E> extends AbstractList<E> {

    private final Object[] items;

    private zzu(Object[] items) {
        this.items = items;
    }

    /** An unmodifiable copy of the collection. */
    public static <E> zzu<E> r(Collection<? extends E> collection) {
        return new zzu<>(collection.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
