/*
 * Bridges the blocking PreferenceDataStore API used by androidx.preference screens to
 * RxPreferences. Each overridden get or put subscribes on the io scheduler and blocks the calling
 * thread until the read or write finishes. Only the boolean and string methods are overridden.
 */
package app.settings;

import androidx.preference.PreferenceDataStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxPreferenceDataStore extends PreferenceDataStore {

    private final RxPreferences rxPreferences;

    public RxPreferenceDataStore(RxPreferences rxPreferences) {
        this.rxPreferences = rxPreferences;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // blockingGet(defaultValue) returns the default when the Maybe completes empty, that is,
        // when the key was never stored.
        return rxPreferences.getBoolean(key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet(defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Maybe.blockingGet rejects a null default, so an unset key read with a null default comes
        // back as an empty string.
        if (defaultValue == null) {
            defaultValue = "";
        }

        return rxPreferences.getString(key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet(defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Blocks until the write finishes, and a failed write is rethrown on the caller's thread.
        rxPreferences.setBoolean(key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingAwait();
    }

    @Override
    public void putString(String key, String value) {
        rxPreferences.setString(key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingAwait();
    }
}
