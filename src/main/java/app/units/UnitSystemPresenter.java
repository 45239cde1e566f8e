/*
 * Keeps UnitFormatterImpl in step with the stored unit-system preference. load subscribes to
 * preference changes on the io scheduler and reads the unit-system string. It drops missing and
 * repeated values and pushes each new one into the formatter, and dispose ends that subscription.
 * Stream errors and unexpected values go to the error reporter.
 */
package app.units;

import android.content.Context;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import app.resources.StringResources;

import app.settings.RxPreferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.crash.ReportingSink;

public class UnitSystemPresenter {

    private final Context context;
    private final UnitFormatterImpl unitFormatter;
    private final RxPreferences profileModel;
    private final ReportingSink errorReporter;
    private final CompositeDisposable disposables;

    public UnitSystemPresenter(final Context context,
                               final UnitFormatter unitFormatter,
                               final RxPreferences profileModel,
                               final ReportingSink errorReporter) {
        disposables = new CompositeDisposable();
        this.context = context;
        // The setters exist only on UnitFormatterImpl, so any other UnitFormatter passed in fails
        // this cast with ClassCastException.
        this.unitFormatter = (UnitFormatterImpl) unitFormatter;
        this.profileModel = profileModel;
        this.errorReporter = errorReporter;
    }

    private Optional<String> readStoredUnitSystem(final Preferences prefs) {
        // The key name comes from a string resource; an absent value becomes an empty Optional,
        // which load filters out.
        return Optional.ofNullable((String) prefs.get(PreferencesKeys.stringKey(context.getString(StringResources.prefKeyUnitSystem))));
    }

    private void reportError(final Throwable error) {
        errorReporter.recordException(error);
    }

    private void applyUnitSystem(final String unitSystem) {
        // Only the exact metric or imperial strings are applied, to the unit system and all five
        // labels; anything else is reported and leaves the formatter unchanged.
        if (unitSystem.equals(context.getString(StringResources.unitSystemMetric))
                || unitSystem.equals(context.getString(StringResources.unitSystemImperial))) {
            unitFormatter.setUnitSystem(unitSystem);
            unitFormatter.setDistanceUnit(unitSystem);
            unitFormatter.setPaceUnit(unitSystem);
            unitFormatter.setSpeedUnit(unitSystem);
            unitFormatter.setElevationUnit(unitSystem);
            unitFormatter.setWeightUnit(unitSystem);
        } else {
            errorReporter.recordException(new IllegalArgumentException("Unexpected unitSystem. Provided=" + unitSystem));
        }
    }

    public void load() {
        // distinctUntilChanged skips emissions where other preferences changed but the unit system
        // did not; calling load twice without dispose adds a second subscription.
        disposables.add(profileModel.observeChanges()
                .map(prefs -> readStoredUnitSystem((Preferences) prefs))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::applyUnitSystem, this::reportError));
    }

    public void dispose() {
        // clear disposes the subscription but keeps the container usable, so load can run again.
        disposables.clear();
    }
}
