// Stand-in for the Firebase Realtime Database SDK (not served by the registry): see FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(String.valueOf(e.getMessage()));
    }

    public static DatabaseError fromStatus(String status, String reason, String details) {
        return new DatabaseError(status + ": " + reason);
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
