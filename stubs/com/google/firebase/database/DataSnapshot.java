// Stand-in for the Firebase Realtime Database client: a copy of one node of the in-memory tree;
// not the real SDK.
package com.google.firebase.database;

import java.util.Map;

/**
 * The data at one location when the event was delivered.
 */
public class DataSnapshot {

    private final Object node;

    DataSnapshot(Object node) {
        this.node = FirebaseDatabase.toNode(node);
    }

    /** A leaf's value, a Map of the children's values for an inner node, or null for nothing. */
    public Object getValue() {
        // Numbers keep the type org.json parsed, such as Integer, where the real client gives Long
        // or Double.
        return FirebaseDatabase.toNode(node);
    }

    public DataSnapshot child(String name) {
        Object child = node instanceof Map ? FirebaseDatabase.asMap(node).get(name) : null;
        return new DataSnapshot(child);
    }
}
