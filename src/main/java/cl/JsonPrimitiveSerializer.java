package cl;

import bk.g0_2;

/**
 * Serializer for subtypes of [JsonPrimitive].
 */
public final class JsonPrimitiveSerializer implements xk.b_2 {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    private static final zk.f_2 descriptor = zk.i_2.c("kotlinx.serialization.json.JsonPrimitive", zk.e_2.i_2.a,
            new zk.f_2 [] {}, null, 8, null);

    @Override
    public zk.f_2 a() {
        return descriptor;
    }
    @Override
    public x_2 c(al.c_2 decoder)  {
        i_2 element= m_2.c(decoder).f();
        // Only an x_2 element is accepted; anything else throws, with the element's class name and
        // text in the message.
        if (!(element instanceof x_2)) throw dl.h_2.d(-1, "Unexpected JSON element, expected JsonPrimitive, had " + g0_2.b(element.getClass()), element.toString() );
        return (x_2) element;
    }

    private JsonPrimitiveSerializer() {}
}
