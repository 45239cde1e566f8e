/*
 * Factory functions for the built-in serializers of kotlinx.serialization. Primitive-array
 * serializers and primitive value serializers come back as shared singleton INSTANCE objects. List
 * and map serializers are built new on each call around the element, key and value serializers
 * given, and k adds null support to a serializer. Every function that takes an argument rejects
 * null through Intrinsics.checkNotNullParameter, which throws with the parameter name, or with
 * <this> for a receiver.
 */
package yk;

import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.CharCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.ShortCompanionObject;

import kotlinx.serialization.internal.IntArraySerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ShortArraySerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlinx.serialization.internal.BooleanArraySerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.DoubleArraySerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.FloatArraySerializer;
import kotlinx.serialization.internal.FloatSerializer;

import kotlin.Unit;

import kotlinx.serialization.KSerializer;

public abstract class a_2 {
    /**
     * The array serializers a to f, h and j take no input and return the same object on every
     * call; nothing is allocated.
     */
    public static final KSerializer a() {
        return BooleanArraySerializer.INSTANCE;
    }

    public static final KSerializer b() {
        return ByteArraySerializer.INSTANCE;
    }

    public static final KSerializer c() {
        return CharArraySerializer.INSTANCE;
    }

    public static final KSerializer d() {
        return DoubleArraySerializer.INSTANCE;
    }

    public static final KSerializer e() {
        return FloatArraySerializer.INSTANCE;
    }

    public static final KSerializer f() {
        return IntArraySerializer.INSTANCE;
    }

    /**
     * A new ArrayListSerializer is built around the given element serializer on every call.
     */
    public static final KSerializer g(KSerializer elementSerializer) {
        // A null element serializer throws here, naming elementSerializer, rather than failing
        // later inside ArrayListSerializer.
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new ArrayListSerializer(elementSerializer);
    }

    public static final KSerializer h() {
        return LongArraySerializer.INSTANCE;
    }

    public static final KSerializer i(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        // LinkedHashMapSerializer decodes into a LinkedHashMap, so entry order is kept; each call
        // builds a new instance.
        return new LinkedHashMapSerializer(keySerializer, valueSerializer);
    }

    public static final KSerializer j() {
        return ShortArraySerializer.INSTANCE;
    }

    // Wraps the serializer unless its descriptor already accepts null
    public static final KSerializer k(KSerializer serializer) {
        Intrinsics.checkNotNullParameter(serializer, "<this>");
        // For w = k(s), k(w) returns w itself, since the descriptor of a NullableSerializer is
        // already nullable; wrapping never stacks.
        return !serializer.getDescriptor().isNullable() ? new NullableSerializer(serializer) : serializer;
    }

    /**
     * The receiver is used only for the Intrinsics.checkNotNullParameter call; the result depends on the parameter type
     * alone, so the overload is chosen at compile time.
     */
    public static final KSerializer l(BooleanCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return BooleanSerializer.INSTANCE;
    }

    public static final KSerializer m(ByteCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ByteSerializer.INSTANCE;
    }

    public static final KSerializer n(CharCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return CharSerializer.INSTANCE;
    }

    public static final KSerializer o(DoubleCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return DoubleSerializer.INSTANCE;
    }

    public static final KSerializer p(FloatCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return FloatSerializer.INSTANCE;
    }

    /**
     * m to t follow the same pattern as l, one per primitive companion or String, each returning
     * its serializer singleton.
     */
    public static final KSerializer q(IntCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return IntSerializer.INSTANCE;
    }

    public static final KSerializer r(LongCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return LongSerializer.INSTANCE;
    }

    public static final KSerializer s(ShortCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return ShortSerializer.INSTANCE;
    }

    public static final KSerializer t(StringCompanionObject receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return StringSerializer.INSTANCE;
    }

    /**
     * u takes the Unit object itself rather than a companion and returns the Unit serializer
     * singleton.
     */
    public static final KSerializer u(Unit receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return UnitSerializer.INSTANCE;
    }
}
