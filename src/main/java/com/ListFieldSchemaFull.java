/*
 * Reads and replaces list fields held at raw memory offsets in message objects. A list that is not
 * modifiable is copied before it changes, and the copy is written back into the field.
 */
package com;

import java.util.List;

/**
 * List field schema for fields backed by {@link ModifiableList}.
 */
public final class ListFieldSchemaFull extends ListFieldSchema {

  public ListFieldSchemaFull(SchemaHolder reflectionSchema) {
    super(null);
  }

  @SuppressWarnings("unchecked")
  public static <L> ModifiableList<L> listFieldAt(Object message, long offset) {
    return (ModifiableList<L>) UnsafeAccess.getObject(message, offset);
  }

  @Override
  public final void makeImmutableListAt(Object message, long offset) {
    listFieldAt(message, offset).makeImmutable();
  }

  @Override
  public final <E> void mergeListsAt(Object msg, Object otherMsg, long offset) {
    ModifiableList<E> mine = listFieldAt(msg, offset);
    ModifiableList<E> other = listFieldAt(otherMsg, offset);

    int size1 = mine.size();
    int size2 = other.size();

    // If either side is empty nothing is appended; with mine empty, the field is set to other's
    // own list object, so both messages then share it.
    if (size1 > 0 && size2 > 0) {
      if (!mine.isModifiable()) {
        mine = mine.copyWithCapacity(size1 + size2);
      }
      mine.addAll(other);
    }

    ModifiableList<E> merged = (size1 > 0) ? mine : other;
    UnsafeAccess.putObject(msg, offset, merged);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <L> List<L> mutableListAt(Object message, long offset) {
    ModifiableList<L> list = listFieldAt(message, offset);
    if (!list.isModifiable()) {
      int size = list.size();
      // A 4-element list is copied with capacity 8, and an empty one with capacity 10.
      size = (size == 0) ? 10 : size << 1;
      list = list.copyWithCapacity(size);
      // Storing the copy means later calls see the same modifiable list.
      UnsafeAccess.putObject(message, offset, list);
    }
    return list;
  }
}
