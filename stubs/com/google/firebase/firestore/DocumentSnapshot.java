// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, not served here): the data of one
// document of the in-process store at the time it was read (null data = the document does not exist).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : Mapper.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && LocalStore.hasPath(data, LocalStore.splitPath(field));
    }

    /** A (dotted) field's value: String, Boolean, Long, Double, Timestamp, GeoPoint, DocumentReference, List or Map. */
    public Object get(String field) {
        return data == null ? null : Mapper.copy(LocalStore.getPath(data, LocalStore.splitPath(field)));
    }

    /** A field's value mapped to the given class, like toObject. */
    public <T> T get(String field, Class<T> valueType) {
        @SuppressWarnings("unchecked")
        T t = (T) Mapper.decode(get(field), valueType, reference);
        return t;
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public GeoPoint getGeoPoint(String field) {
        return typed(field, GeoPoint.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    /** The document mapped to a bean of the given class, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.toObject(Mapper.copyMap(data), valueType, reference);
    }
}
