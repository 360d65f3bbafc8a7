// Stand-in for the Firebase Realtime Database client: why the JSON file could not be read.
package com.google.firebase.database;

public class DatabaseError {

    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    /**
     * Returns a plain RuntimeException wrapping the read failure, where the real client returns a
     * DatabaseException.
     */
    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error: " + cause, cause);
    }
}
