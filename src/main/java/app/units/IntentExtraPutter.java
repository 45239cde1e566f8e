/*
 * BiConsumer for Map.forEach that writes each entry into the held Intent as an extra, with the key
 * cast to String and the value to Parcelable.
 */
package app.units;

import android.content.Intent;
import android.os.Parcelable;

import java.util.function.BiConsumer;

public final class IntentExtraPutter implements BiConsumer {
    public final Intent intent;

    public IntentExtraPutter(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.intent.putExtra((String) obj, (Parcelable) obj2);
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer.super.andThen(biConsumer);
    }
}
