package watchdog;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.TimeUnit;

import org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorker;

import app.settings.SettingsRepository;
import app.time.TimeSource;

/**
 * Keeps the runner-service watchdog armed while a run is active. keepAlive stores the time of the
 * last sign of life (read back by RunnerServiceWatchdogWorker through getWeeklyGoal) and makes sure
 * the periodic watchdog work is scheduled; release cancels that work once the run has ended.
 */
public class WatchdogController {
    static final String WORK_NAME = "RunnerServiceWatchdogWorker";

    private final Context context;
    private final TimeSource clock;
    private final SettingsRepository settings;

    public WatchdogController(Context context, TimeSource clock, SettingsRepository settings) {
        this.context = context.getApplicationContext();
        this.clock = clock;
        this.settings = settings;
    }

    public Completable keepAlive() {
        return settings.setWeeklyGoal(clock.currentTimeMillis())
                .andThen(Completable.fromAction(() -> WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                        WORK_NAME, ExistingPeriodicWorkPolicy.KEEP,
                        new PeriodicWorkRequest.Builder(RunnerServiceWatchdogWorker.class, 15, TimeUnit.MINUTES).build())));
    }

    public Completable release() {
        return Completable.fromAction(() -> WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME));
    }
}
