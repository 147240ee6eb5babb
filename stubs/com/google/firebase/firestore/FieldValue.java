// Stand-in for com.google.firebase.firestore.FieldValue (Cloud Firestore is not served by the
// registry): a marker in written data that the in-memory store replaces when it writes the document.
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {}

    /** Stored as the com.google.firebase.Timestamp of the moment of the write. */
    public static FieldValue serverTimestamp() { return new ServerTimestamp(); }

    static final class ServerTimestamp extends FieldValue {}
}
