// Stand-in for the Firebase Realtime Database SDK (not served by the registry): see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * runTransaction calls doTransaction just once, on the caller's thread, while Firebase may call it
 * several times off the main thread.
 */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        Transaction.Result result = handler.doTransaction(new MutableData(database.read(path)));
        if (result.success) {
            database.write(path, result.value);
        }
        DataSnapshot snapshot = new DataSnapshot(this, database.read(path), null);
        FirebaseDatabase.post(() -> handler.onComplete(null, result.success, snapshot));
    }
}
