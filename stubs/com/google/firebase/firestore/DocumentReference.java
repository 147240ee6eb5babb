// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore is not served by the
// registry): reads and writes one document of the in-memory store (see FirebaseFirestore). Data is a
// map of fields; stored values are converted as Firestore does: whole numbers become Long, other
// numbers Double, dates and FieldValue.serverTimestamp() a com.google.firebase.Timestamp.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one document in FirebaseFirestore's shared map under its path, guarding each read and
 * write with that map's lock; every task it returns is already complete, whereas real Firestore
 * completes them later.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public Task<Void> set(Object data) {
        return write(data, false);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return write(data, options.merge);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore.documents) {
            Map<String, Object> fields = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(getId(), fields == null ? null : copy(fields)));
        }
    }

    public Task<Void> delete() {
        synchronized (firestore.documents) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    private Task<Void> write(Object data, boolean merge) {
        // Only maps are accepted here; real Firestore also stores plain Java objects by their
        // properties.
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException("Only maps of fields can be stored, not " + data));
        }
        Map<String, Object> fields;
        try {
            fields = toFields((Map<?, ?>) data, Timestamp.now());
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        synchronized (firestore.documents) {
            Map<String, Object> stored = firestore.documents.get(path);
            if (merge && stored != null) {
                mergeInto(stored, fields);
            } else {
                firestore.documents.put(path, fields);
            }
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    private static Map<String, Object> toFields(Map<?, ?> data, Timestamp now) {
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<?, ?> e : data.entrySet()) {
            if (!(e.getKey() instanceof String)) {
                throw new IllegalArgumentException("Field names must be strings, not " + e.getKey());
            }
            fields.put((String) e.getKey(), toValue(e.getValue(), now));
        }
        return fields;
    }

    private static Object toValue(Object value, Timestamp now) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof FieldValue.ServerTimestamp) return now;
        if (value instanceof Map) return toFields((Map<?, ?>) value, now);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(toValue(item, now));
            return list;
        }
        // Values that real Firestore stores, such as a GeoPoint or a DocumentReference, fail here.
        throw new IllegalArgumentException("Unsupported field value of type " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> fields) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) v = copy((Map<String, Object>) v);
            else if (v instanceof List) v = new ArrayList<>((List<Object>) v);
            out.put(e.getKey(), v);
        }
        return out;
    }
}
