/*
 * Implements RxPreferences on a Jetpack DataStore file named "settings". Reads take the first
 * Preferences snapshot from data() and look up a key typed by the requested class. Writes run
 * updateDataAsync on a copy of the snapshot with one key set, then complete. findKey maps Boolean,
 * Integer, Long and String to DataStore keys, and reads and writes fail with
 * IllegalArgumentException for any other class.
 */
package app.settings;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava3.RxDataStore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;

public class SharedRxPreferences implements RxPreferences {
    /**
     * Built in the constructor; every read, write and change stream goes through this one store.
     */
    private final RxDataStore<Preferences> preferences;

    public SharedRxPreferences(
            Context context
    ) {
        preferences = new RxPreferenceDataStoreBuilder(context, "settings")
                .build();
    }

    // The updated preferences are not needed; the write has finished at this point.
    private static CompletableSource completeAfterUpdate(Preferences prefs) {
        return Completable.complete();
    }

    /**
     * Returns null for any class other than the four handled, and readValue and writeValue turn
     * that null into IllegalArgumentException.
     */
    private Preferences.Key findKey(String key, Class type) {
        if (type == Boolean.class) {
            return PreferencesKeys.booleanKey(key);
        } else if (type == Integer.class) {
            return PreferencesKeys.intKey(key);
        } else if (type == Long.class) {
            return PreferencesKeys.longKey(key);
        } else if (type == String.class) {
            return PreferencesKeys.stringKey(key);
        }

        return null;
    }

    /**
     * Completes empty when the key is absent, which lets callers apply their own default.
     */
    private MaybeSource readValue(String key, Class type, Preferences keys) {
        Preferences.Key prefKey = findKey(key, type);
        if (prefKey == null) {
            // Thrown inside the flatMap in getValueOnce, so it reaches subscribers as an error on
            // the Maybe rather than at the call site.
            throw new IllegalArgumentException("Unrecognized key type. Provided=" + type);
        }

        Object value = keys.get(prefKey);
        if (value != null) {
            return Maybe.just(value);
        } else {
            return Maybe.empty();
        }
    }

    /**
     * Used as the DataStore update transform: keys is the current snapshot, and the returned copy
     * becomes the new stored state.
     */
    private Single<Preferences> writeValue(String key, Class type, Object value, Preferences keys) {
        Preferences.Key prefKey = findKey(key, type);
        if (prefKey == null) {
            throw new IllegalArgumentException("Unrecognized key type. Provided=" + type);
        }

        // Preferences snapshots are immutable, so the key is set on a mutable copy.
        MutablePreferences mutablePreferences = keys.toMutablePreferences();
        mutablePreferences.set(prefKey, value);

        return Single.just(mutablePreferences);
    }

    private Maybe getValueOnce(String key, Class type) {
        // firstElement takes only the current snapshot, making this a one-shot read that misses
        // later changes; observeChanges gives the live stream.
        return preferences.data()
                .firstElement()
                .flatMap(keys -> readValue(key, type, keys));
    }

    private Completable setValue(String key, Object value, Class type) {
        // updateDataAsync emits the stored Preferences once the write is done, and mapping that to
        // complete() makes the Completable finish only after the write.
        return preferences.updateDataAsync(keys -> writeValue(key, type, value, keys))
                .flatMapCompletable(SharedRxPreferences::completeAfterUpdate);
    }

    @Override
    public Completable setString(String key, String value) {
        return setValue(key, value, String.class);
    }

    @Override
    public Maybe<String> getString(String key) {
        return getValueOnce(key, String.class);
    }

    @Override
    public Completable setLong(String key, long value) {
        // The long is boxed to Long, which matches the Long.class key type that findKey builds.
        return setValue(key, value, Long.class);
    }

    @Override
    public Maybe<Integer> getInt(String key) {
        return getValueOnce(key, Integer.class);
    }

    @Override
    public Flowable<Preferences> observeChanges() {
        // Emits the current snapshot and then one more for each change while subscribed.
        return preferences.data();
    }

    @Override
    public Completable setInt(String key, int value) {
        return setValue(key, value, Integer.class);
    }

    @Override
    public Completable setBoolean(String key, boolean value) {
        return setValue(key, value, Boolean.class);
    }

    @Override
    public Maybe<Boolean> getBoolean(String key) {
        return getValueOnce(key, Boolean.class);
    }

    @Override
    public Maybe<Long> getLong(String key) {
        return getValueOnce(key, Long.class);
    }
}
