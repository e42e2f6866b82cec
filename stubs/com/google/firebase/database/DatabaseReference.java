/*
 * Stand-in for the Realtime Database's reference to a node (see FirebaseDatabase). setValue is the
 * server console's side, by which a value is put in.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * No check on the name here; the real client rejects names containing characters such as '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value at this node and tells each of its value listeners. */
    public void setValue(Object value) {
        // Values are kept by exact path string, so a parent does not see a child's value, unlike
        // the real tree. This setValue also returns nothing, while the real one returns a Task for
        // the write.
        database.values.put(path, value);
        for (ValueEventListener listener : database.listenersAt(path)) {
            deliver(listener, value);
        }
    }

    /** The listener gets the node's current value, when it holds one, and each later change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listenersAt(path).add(listener);
        // A node with no value gets no call here, while the real client calls onDataChange once
        // with a snapshot whose value is null.
        if (database.values.containsKey(path)) {
            deliver(listener, database.values.get(path));
        }
        return listener;
    }

    /** The listener hears of no change from now on, including those not yet delivered. */
    public void removeEventListener(ValueEventListener listener) {
        database.listenersAt(path).remove(listener);
    }

    // As the real client does, events arrive on the main thread, after the caller has returned.
    private void deliver(ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (database.listenersAt(path).contains(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }
}
