/*
 * kotlinx.serialization serializer for JsonPrimitive values, kept as a single INSTANCE behind a
 * private constructor. Decoding reads one whole JsonElement through the JSON-specific decoder and
 * returns it only if it is a primitive; encoding writes the given value back as a JSON element.
 * Both directions go through asJsonDecoder or asJsonEncoder, so they work only with JSON formats.
 */
package cl;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.internal.JsonExceptionsKt;

/**
 * Serializer for subtypes of [JsonPrimitive].
 */
public final class JsonPrimitiveSerializer implements KSerializer {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    /**
     * Describes the value as a STRING-kind primitive named after JsonPrimitive, with no child
     * descriptors.
     */
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.buildSerialDescriptor$default("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING.INSTANCE,
            new SerialDescriptor [] {}, null, 8, null);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
    @Override
    public JsonPrimitive deserialize(Decoder decoder)  {
        JsonElement element= JsonElementSerializersKt.asJsonDecoder(decoder).decodeJsonElement();
        // Only a JsonPrimitive element is accepted; anything else throws, with the element's class name and
        // text in the message.
        if (!(element instanceof JsonPrimitive)) throw JsonExceptionsKt.JsonDecodingException(-1, "Unexpected JSON element, expected JsonPrimitive, had " + Reflection.getOrCreateKotlinClass(element.getClass()), element.toString() );
        return (JsonPrimitive) element;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast without a check, so anything other than a JsonPrimitive throws
        // ClassCastException.
        JsonElementSerializersKt.asJsonEncoder(encoder).encodeJsonElement((JsonPrimitive) value);
    }

    private JsonPrimitiveSerializer() {}
}
