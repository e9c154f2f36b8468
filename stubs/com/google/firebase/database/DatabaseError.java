// Stand-in for the Firebase Realtime Database client: the error a failed listener gets; not the
// real SDK.
package com.google.firebase.database;

/**
 * Made by FirebaseDatabase.failListeners, the stand-in's way to simulate a database error.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
