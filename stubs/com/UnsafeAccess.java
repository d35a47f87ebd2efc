/*
 * Stand-in for the protobuf runtime's list-field internals.
 * Reads and writes an object's field at its offset.
 */
package com;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

final class UnsafeAccess {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Here an unreachable Unsafe fails class loading; protobuf's runtime instead notes
            // Unsafe as unavailable.
            throw new ExceptionInInitializerError(e);
        }
    }

    static long objectFieldOffset(Field field) {
        return UNSAFE.objectFieldOffset(field);
    }

    static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
