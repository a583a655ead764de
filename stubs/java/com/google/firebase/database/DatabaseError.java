// Stand-in for the Firebase Realtime Database, which cannot be had here: it reads the whole
// database tree from a JSON file, named by the system property "stub.database" (default
// stubs/database.json), and answers on the main looper as the real client does.
package com.google.firebase.database;

public class DatabaseError {
}
