/*
 * Stand-in for the Realtime Database's snapshot of a node's value (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // A plain cast: a value of another type throws ClassCastException, where the real client
        // converts it or throws DatabaseException.
        return valueType.cast(value);
    }
}
