/*
 * Lets Java code reach the internal DescriptorSchemaCache of a Json instance, using the same null
 * check Kotlin applies to an extension receiver.
 */
package cl;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.DescriptorSchemaCache;

public abstract class z_2 {
    /**
     * Static helper returning receiver.get_schemaCache$kotlinx_serialization_json(), after passing
     * the receiver to Intrinsics.checkNotNullParameter.
     */
    public static final DescriptorSchemaCache a(Json receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return receiver.get_schemaCache$kotlinx_serialization_json();
    }
}
