// Stand-in for the Firebase Realtime Database client: the listener interface; not the real SDK.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
