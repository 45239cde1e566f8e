/*
 * Feeds averaged workout sensor readings to the music player controls. start opens two
 * subscriptions in one CompositeDisposable: the session's heart-rate stream, averaged over
 * 20-second windows and passed on only when three session and range checks hold, and a roles
 * lookup that may turn shuffle off. stop disconnects the player and clears both subscriptions.
 */
package feedback;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crash.ReportingSink;
import app.live.UserEmailSource;
import app.runner.RunnerStatus;
import app.spotify.PlayerControls;
import app.workout4.WorkoutSession;

import org.brimeria.core.domain.model.auth.UserRoles;

import roles.RoleRepository;

public class CadenceMonitor {

    private final UserEmailSource emailProvider;
    private final RoleRepository roleRepository;
    private final PlayerControls cadenceDevice;
    private final WorkoutSession cadenceSensor;
    private final ReportingSink errorLogger;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CadenceMonitor(UserEmailSource emailProvider,
                          RoleRepository roleRepository,
                          PlayerControls cadenceDevice,
                          WorkoutSession cadenceSensor,
                          ReportingSink errorLogger) {
        this.emailProvider = emailProvider;
        this.roleRepository = roleRepository;
        this.cadenceDevice = cadenceDevice;
        this.cadenceSensor = cadenceSensor;
        this.errorLogger = errorLogger;
    }

    /**
     * Averages one window; an empty window gives 0.0, which inRange then drops. Example: samples
     * 150, 160 and 170 average to 160.0.
     */
    private static Double averageCadence(List<Integer> samples) {
        return samples.stream().mapToInt(Integer::intValue).average().orElse(0.0);
    }

    /**
     * The value is ignored; plan state is read as each average arrives, so windows that close
     * while the plan is not STARTED are dropped.
     */
    private boolean isStarted(Double ignored) {
        return cadenceSensor.getPlanState() == RunnerStatus.STARTED;
    }

    private boolean isMusicFollowingCadence(Double ignored) {
        return cadenceSensor.isMusicFollowingCadence();
    }

    /**
     * Inclusive on both ends: 100.0 and 200.0 pass, while 99.9 and 200.1 do not.
     */
    private static boolean inRange(Double cadence) {
        return cadence >= 100.0 && cadence <= 200.0;
    }

    private void sendCadence(double cadence) {
        new StringBuilder().append("processOnSuccess: Cadence=").append(cadence);
        // Math.round rounds half up before sending, so 152.5 becomes 153.
        cadenceDevice.playTracks(null, (int) Math.round(cadence));
    }

    private void applyTesterRole(UserRoles roles) {
        // Shuffle is turned off for testers or for one fixed user email. getEmail must not return
        // null.
        if (roles.isTester() || emailProvider.getEmail().equals("spotify@company.example")) {
            cadenceDevice.setShuffle(false);
        }
    }

    private void logError(Throwable error) {
        errorLogger.recordException(error);
    }

    private void startCadenceStream() {
        // An error anywhere in this chain ends it and goes to logError; after that no further
        // readings are processed until start runs again.
        disposables.add(((io.reactivex.rxjava3.core.Observable<Integer>) cadenceSensor.observeHeartRate())
                .buffer(20L, TimeUnit.SECONDS)
                .map(CadenceMonitor::averageCadence)
                .filter(this::isStarted)
                .filter(this::isMusicFollowingCadence)
                .filter(CadenceMonitor::inRange)
                .subscribeOn(Schedulers.io())
                .subscribe(this::sendCadence, this::logError));
    }

    /// Entrypoints
    public void start() {
        startCadenceStream();

        disposables.add(roleRepository.getUserRoles()
                .subscribeOn(Schedulers.io())
                .subscribe(this::applyTesterRole, this::logError));
    }

    public void stop() {
        // CompositeDisposable.clear, unlike dispose, leaves the container usable, so start can be
        // called again after stop.
        cadenceDevice.disconnect();
        disposables.clear();
    }
}
