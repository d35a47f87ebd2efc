/*
 * Stand-in for the protobuf runtime's list-field internals.
 * A repeated field's list: modifiable until makeImmutable, after which adding throws.
 */
package com;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

final class ModifiableList<E> extends AbstractList<E> implements RandomAccess {
    private final ArrayList<E> items;
    private boolean modifiable = true;

    ModifiableList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    boolean isModifiable() {
        return modifiable;
    }

    void makeImmutable() {
        modifiable = false;
    }

    /** A modifiable copy with room for {@code capacity} elements. */
    ModifiableList<E> copyWithCapacity(int capacity) {
        ModifiableList<E> copy = new ModifiableList<>(capacity);
        copy.items.addAll(items);
        return copy;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        if (!modifiable) {
            throw new UnsupportedOperationException("list is immutable");
        }
        items.add(index, element);
        modCount++;
    }
}
