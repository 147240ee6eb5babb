// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore is not served by the
// registry): a small working store kept in memory for the life of the process. Documents live in
// collections under "collection/documentId" paths; writes and reads return completed
// com.google.android.gms.tasks.Task objects, whose listeners run on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path to its fields. */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Drops every stored document (used between tests). */
    public Task<Void> clearPersistence() {
        synchronized (documents) {
            documents.clear();
        }
        return Tasks.forResult(null);
    }
}
