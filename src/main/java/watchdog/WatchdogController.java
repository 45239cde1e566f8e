package watchdog;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import io.reactivex.rxjava3.core.Completable;

import java.util.concurrent.TimeUnit;

import org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorker;

import app.settings.SettingsRepository;
import app.time.TimeSource;

/**
 * Keeps the runner-service watchdog armed while a run is active. keepAlive stores the time of the
 * last sign of life (read back by RunnerServiceWatchdogWorker through getWeeklyGoal) and re-arms one
 * delayed watchdog check, replacing the previous one, so the check only runs once the ticks have
 * stopped for longer than its delay; release cancels that check once the run has ended.
 */
public class WatchdogController {
    static final String WORK_NAME = "RunnerServiceWatchdogWorker";
    /** Far longer than WatchdogTimer's one-second tick, well inside the worker's five-minute recovery window. */
    static final long CHECK_DELAY_SECONDS = 60;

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
                .andThen(Completable.fromAction(() -> WorkManager.getInstance(context).enqueueUniqueWork(
                        WORK_NAME, ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(RunnerServiceWatchdogWorker.class)
                                .setInitialDelay(CHECK_DELAY_SECONDS, TimeUnit.SECONDS).build())));
    }

    public Completable release() {
        return Completable.fromAction(() -> WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME));
    }
}
