/*
 * Stand-in for the protobuf runtime's list-field internals.
 * A message type's schema.
 */
package com;

interface SchemaHolder {
}
