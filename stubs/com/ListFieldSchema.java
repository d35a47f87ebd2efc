/*
 * Stand-in for the protobuf runtime's list-field internals.
 * How a message's list fields are merged, made mutable and made immutable.
 */
package com;

import java.util.List;

abstract class ListFieldSchema {
    final SchemaHolder schema;

    ListFieldSchema(SchemaHolder schema) {
        this.schema = schema;
    }

    abstract void makeImmutableListAt(Object message, long offset);

    abstract <E> void mergeListsAt(Object msg, Object otherMsg, long offset);

    abstract <L> List<L> mutableListAt(Object message, long offset);
}
