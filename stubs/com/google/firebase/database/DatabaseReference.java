// Stand-in for the Firebase Realtime Database client: a path into the in-memory tree; not the
// real SDK.
package com.google.firebase.database;

/**
 * A location in the stand-in database. Writes and listeners go straight to FirebaseDatabase.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Accepts any name, unlike the real client, which throws DatabaseException for names
        // containing '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A child with a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    /** Stores value here (null removes the node) and notifies the listeners at, above or below. */
    public void setValue(Object value) {
        // Writes synchronously into the tree; only the listener calls wait for the main looper.
        database.setValue(path, value);
    }

    /** Nothing to keep in sync: the whole tree is in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the current data, then again after every change at, above or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, false);
        return listener;
    }

    /** Delivers the current data once; the listener is then removed. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, true);
    }

    /** Stops the calls to a listener added at this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
