// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore is not served by the
// registry): a copy of one document of the in-memory store as it was read (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }
    public boolean exists() { return data != null; }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() { return data; }

    /** A field's value; a dotted name ("a.b") reads a field of a nested map. Null when absent. */
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    public String getString(String field) { return (String) get(field); }
    public Boolean getBoolean(String field) { return (Boolean) get(field); }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }
}
