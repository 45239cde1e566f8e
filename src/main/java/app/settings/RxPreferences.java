/*
 * Typed reactive key-value access: reads return a Maybe per value type, writes return a
 * Completable, and observeChanges streams whole Preferences snapshots.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

public interface RxPreferences {

    Completable setString(String key, String value);

    Maybe<String> getString(String key);

    Completable setLong(String key, long value);

    Maybe<Integer> getInt(String key);

    /**
     * Unlike the typed getters, this exposes the whole Preferences object and its later changes.
     */
    Flowable<Preferences> observeChanges();

    Completable setInt(String key, int value);

    Completable setBoolean(String key, boolean value);

    Maybe<Boolean> getBoolean(String key);

    Maybe<Long> getLong(String key);
}
