// Stand-in for the data mapping of Cloud Firestore (com.google.firebase:firebase-firestore, not served here).
// Not a public Firestore class: turns app objects into stored values and back. Stored values are null, Boolean,
// Long, Double, String, Timestamp, GeoPoint, DocumentReference, List and Map (Date becomes Timestamp, other integral
// numbers Long, enums their name, beans a map of their properties). Beans are read and written through public
// getters/setters and public fields (a property's field of any visibility is used when it has no setter), honouring
// @Exclude, @PropertyName and @ServerTimestamp.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Mapper {

    private Mapper() {
    }

    // ---------------------------------------------------------------- writing

    /** Encodes a bean or map as a document's fields. */
    static Map<String, Object> toData(Object pojoOrMap) {
        if (pojoOrMap == null) {
            throw new IllegalArgumentException("Provided data must not be null.");
        }
        Object encoded = encode(pojoOrMap);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data: a document must be a map or a bean, got "
                    + pojoOrMap.getClass().getName());
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) encoded;
        return map;
    }

    static Object encode(Object v) {
        return encode(v, 0);
    }

    private static Object encode(Object v, int depth) {
        if (depth > 500) {
            throw new IllegalArgumentException("Exceeded maximum depth of 500, which likely indicates there's an "
                    + "object cycle");
        }
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp
                || v instanceof GeoPoint || v instanceof DocumentReference || v instanceof FieldValue) {
            return v;
        }
        if (v instanceof Double || v instanceof Float) {
            return ((Number) v).doubleValue();
        }
        // Other numbers, including Short, Byte and BigDecimal, become longs here, dropping any
        // fraction; Firestore throws for number types other than int, long, float and double.
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        // Characters become one-character strings here; Firestore refuses to serialize a Character
        // and asks for a String.
        if (v instanceof Character) {
            return v.toString();
        }
        if (v instanceof Date) {
            return new Timestamp((Date) v);
        }
        if (v instanceof Enum) {
            return enumName((Enum<?>) v);
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                // Any key is turned into a string here with String.valueOf; Firestore throws for
                // maps whose keys are not strings.
                out.put(String.valueOf(e.getKey()), encode(e.getValue(), depth + 1));
            }
            return out;
        }
        // Every Collection, sets included, is stored as a list here; Firestore serializes only
        // Lists and throws for other collections.
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) {
                out.add(encode(o, depth + 1));
            }
            return out;
        }
        // Arrays are stored as lists here; Firestore throws when asked to serialize an array.
        if (v.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) {
                out.add(encode(Array.get(v, i), depth + 1));
            }
            return out;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Property p : properties(v.getClass()).values()) {
            if (!p.readable()) {
                continue;
            }
            Object value = p.read(v);
            if (value == null && p.serverTimestamp) {
                out.put(p.name, FieldValue.serverTimestamp());
            } else {
                out.put(p.name, encode(value, depth + 1));
            }
        }
        return out;
    }

    private static String enumName(Enum<?> e) {
        try {
            PropertyName pn = e.getDeclaringClass().getField(e.name()).getAnnotation(PropertyName.class);
            if (pn != null) {
                return pn.value();
            }
        } catch (NoSuchFieldException ignored) {
            // not a constant field
        }
        return e.name();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> m) {
        return (Map<String, Object>) copy(m);
    }

    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put((String) e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) {
                out.add(copy(o));
            }
            return out;
        }
        return v;
    }

    // ---------------------------------------------------------------- reading

    static <T> T toObject(Map<String, Object> data, Class<T> type, DocumentReference ref) {
        @SuppressWarnings("unchecked")
        T t = (T) decode(data, type, ref);
        return t;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object decode(Object value, Type type, DocumentReference ref) {
        Class<?> raw = rawClass(type);
        if (value == null) {
            if (raw.isPrimitive()) {
                throw new RuntimeException("Could not deserialize object. null can't be assigned to "
                        + raw.getName());
            }
            return null;
        }
        if (raw == Object.class) {
            return copy(value);
        }
        if (raw == String.class) {
            if (!(value instanceof String)) {
                throw mismatch(value, raw);
            }
            return value;
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (!(value instanceof Boolean)) {
                throw mismatch(value, raw);
            }
            return value;
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(value instanceof Number)) {
                throw mismatch(value, raw);
            }
            Number n = (Number) value;
            if (raw == int.class || raw == Integer.class) {
                // A long outside the int range wraps silently here; Firestore throws a
                // RuntimeException for a value out of the 32-bit range.
                return n.intValue();
            }
            if (raw == long.class || raw == Long.class) {
                return n.longValue();
            }
            if (raw == double.class || raw == Double.class) {
                return n.doubleValue();
            }
            if (raw == float.class || raw == Float.class) {
                return n.floatValue();
            }
            // Shorts and bytes are narrowed here without a check; Firestore does not deserialize
            // to short or byte and throws.
            if (raw == short.class || raw == Short.class) {
                return n.shortValue();
            }
            if (raw == byte.class || raw == Byte.class) {
                return n.byteValue();
            }
            if (raw == Number.class) {
                return n;
            }
            throw mismatch(value, raw);
        }
        if (raw == Date.class) {
            if (value instanceof Timestamp) {
                return ((Timestamp) value).toDate();
            }
            throw mismatch(value, raw);
        }
        if (raw == Timestamp.class) {
            if (value instanceof Timestamp) {
                return value;
            }
            throw mismatch(value, raw);
        }
        if (raw == GeoPoint.class || raw == DocumentReference.class) {
            if (!raw.isInstance(value)) {
                throw mismatch(value, raw);
            }
            return value;
        }
        if (raw.isEnum()) {
            if (!(value instanceof String)) {
                throw mismatch(value, raw);
            }
            for (Object c : raw.getEnumConstants()) {
                if (enumName((Enum<?>) c).equals(value)) {
                    return c;
                }
            }
            throw new RuntimeException("Could not find enum value of " + raw.getName() + " for value \""
                    + value + "\"");
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) {
                throw mismatch(value, raw);
            }
            Type valueType = typeArg(type, 1);
            Map out = new LinkedHashMap();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(e.getKey(), decode(e.getValue(), valueType, ref));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!(value instanceof List)) {
                throw mismatch(value, raw);
            }
            Type elem = typeArg(type, 0);
            Collection out = Set.class.isAssignableFrom(raw) ? new HashSet() : new ArrayList();
            for (Object o : (List<?>) value) {
                out.add(decode(o, elem, ref));
            }
            return out;
        }
        // Lists are decoded into arrays here; Firestore does not convert to arrays and throws,
        // asking for Lists.
        if (raw.isArray()) {
            if (!(value instanceof List)) {
                throw mismatch(value, raw);
            }
            List<?> list = (List<?>) value;
            Object arr = Array.newInstance(raw.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(arr, i, decode(list.get(i), raw.getComponentType(), ref));
            }
            return arr;
        }
        if (!(value instanceof Map)) {
            throw mismatch(value, raw);
        }
        return decodeBean((Map<String, Object>) value, raw, ref);
    }

    private static Object decodeBean(Map<String, Object> data, Class<?> raw, DocumentReference ref) {
        Object bean;
        try {
            Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + raw.getName()
                    + " does not define a no-argument constructor.", e);
        }
        Map<String, Property> props = properties(raw);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Property p = props.get(e.getKey());
            if (p == null || !p.writable()) {
                // Firestore logs a warning for each such key and throws when the class carries
                // @ThrowOnExtraProperties; here they are skipped without notice.
                continue; // unknown properties are ignored
            }
            // Firestore also fills a @DocumentId property from the document reference; this stub
            // passes ref down but never sets any property from it.
            p.write(bean, decode(e.getValue(), p.genericType(), ref));
        }
        return bean;
    }

    private static RuntimeException mismatch(Object value, Class<?> raw) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + raw.getName());
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        }
        if (t instanceof WildcardType) {
            return rawClass(((WildcardType) t).getUpperBounds()[0]);
        }
        if (t instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) t).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (i < args.length) {
                return args[i];
            }
        }
        return Object.class;
    }

    // ---------------------------------------------------------------- bean properties

    static final class Property {
        final String name;
        Method getter;
        Method setter;
        Field field;
        boolean excluded;
        boolean serverTimestamp;

        Property(String name) {
            this.name = name;
        }

        boolean readable() {
            return getter != null || (field != null && Modifier.isPublic(field.getModifiers()));
        }

        boolean writable() {
            return setter != null || field != null;
        }

        Type genericType() {
            return setter != null ? setter.getGenericParameterTypes()[0]
                    : field != null ? field.getGenericType() : getter.getGenericReturnType();
        }

        Object read(Object bean) {
            try {
                if (getter != null) {
                    return getter.invoke(bean);
                }
                return field.get(bean);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize property " + name, e);
            }
        }

        void write(Object bean, Object value) {
            try {
                if (setter != null) {
                    setter.invoke(bean, value);
                } else {
                    field.set(bean, value);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set property " + name, e);
            }
        }
    }

    private static final Map<Class<?>, Map<String, Property>> CACHE = new ConcurrentHashMap<>();

    static Map<String, Property> properties(Class<?> type) {
        Map<String, Property> cached = CACHE.get(type);
        if (cached != null) {
            return cached;
        }
        Map<String, Property> props = new LinkedHashMap<>();
        Set<String> excluded = new HashSet<>();
        // Getters and public fields define the properties.
        for (Method m : type.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.isBridge()
                    || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
                continue;
            }
            String base = getterBase(m);
            if (base == null) {
                continue;
            }
            String name = annotatedName(m, base);
            if (m.isAnnotationPresent(Exclude.class)) {
                excluded.add(name);
                continue;
            }
            Property p = props.computeIfAbsent(name, Property::new);
            p.getter = m;
            p.serverTimestamp |= m.isAnnotationPresent(ServerTimestamp.class);
        }
        for (Field f : type.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            String name = annotatedName(f, f.getName());
            if (f.isAnnotationPresent(Exclude.class)) {
                excluded.add(name);
                continue;
            }
            Property p = props.computeIfAbsent(name, Property::new);
            if (p.field == null) {
                p.field = f;
            }
        }
        // Setters and fields of any visibility complete the known properties.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || m.isBridge()
                        || !m.getName().startsWith("set") || m.getName().length() <= 3
                        || !Modifier.isPublic(m.getModifiers())) {
                    continue;
                }
                String name = annotatedName(m, decapitalize(m.getName().substring(3)));
                if (m.isAnnotationPresent(Exclude.class)) {
                    excluded.add(name);
                    continue;
                }
                Property p = props.computeIfAbsent(name, Property::new);
                // A second setter for the same name is ignored here; Firestore throws for a class
                // with several setter overloads of one property.
                if (p.setter == null) {
                    p.setter = m;
                }
            }
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isSynthetic()) {
                    continue;
                }
                String name = annotatedName(f, f.getName());
                if (f.isAnnotationPresent(Exclude.class)) {
                    excluded.add(name);
                    continue;
                }
                Property p = props.get(name);
                if (p == null) {
                    continue;
                }
                if (p.field == null) {
                    f.setAccessible(true);
                    p.field = f;
                }
                p.serverTimestamp |= f.isAnnotationPresent(ServerTimestamp.class);
            }
        }
        for (Property p : props.values()) {
            if (p.getter != null) {
                p.getter.setAccessible(true);
            }
            if (p.setter != null) {
                p.setter.setAccessible(true);
            }
        }
        props.keySet().removeAll(excluded);
        CACHE.put(type, props);
        return props;
    }

    private static String getterBase(Method m) {
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) {
            return decapitalize(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static String annotatedName(java.lang.reflect.AnnotatedElement e, String fallback) {
        PropertyName pn = e.getAnnotation(PropertyName.class);
        return pn != null ? pn.value() : fallback;
    }

    /** Lower-cases the leading run of capitals ("URL" -> "url", "UserId" -> "userId"). */
    private static String decapitalize(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---------------------------------------------------------------- comparing (query semantics)

    /** Type order of stored values: null, boolean, number, timestamp, string, reference, geopoint, array, map. */
    private static int typeOrder(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        if (v instanceof Timestamp) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        if (v instanceof DocumentReference) {
            return 6;
        }
        if (v instanceof GeoPoint) {
            return 7;
        }
        if (v instanceof List) {
            return 8;
        }
        return 9;
    }

    static boolean sameType(Object a, Object b) {
        return typeOrder(a) == typeOrder(b);
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if ((a instanceof Long) && (b instanceof Long)) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare ranks NaN above every number, whereas Firestore sorts NaN before
                // all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 7: {
                GeoPoint ga = (GeoPoint) a, gb = (GeoPoint) b;
                int c = Double.compare(ga.getLatitude(), gb.getLatitude());
                return c != 0 ? c : Double.compare(ga.getLongitude(), gb.getLongitude());
            }
            case 8: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                // Maps are ordered here by their string form; Firestore compares them key by key
                // in sorted key order, then by value.
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    static boolean valueEquals(Object a, Object b) {
        if (typeOrder(a) != typeOrder(b)) {
            return false;
        }
        return typeOrder(a) == 9 ? a.equals(b) : compare(a, b) == 0;
    }
}
