/*
 * Stand-in for the Firebase Realtime Database client and its server, neither of which can be had
 * here: an in-memory tree of values by path, shared by every reference of this process.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * Values live only in this map, so they vanish with the process, and nothing here resets them
     * between tests.
     */
    final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        // Needs no initialised FirebaseApp here; the real getInstance throws IllegalStateException
        // when no default app exists.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    List<ValueEventListener> listenersAt(String path) {
        return listeners.computeIfAbsent(path, key -> new ArrayList<>());
    }
}
