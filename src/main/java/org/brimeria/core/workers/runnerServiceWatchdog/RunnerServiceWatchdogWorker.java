/*
 * WorkManager job that restarts the runner service when getCountry2 is non-empty but
 * RunnerService.running is false. On Android S and later, createWork only clears setCountry and
 * succeeds. Below that, an empty value or a running service ends the same way. Otherwise it reads
 * getWeeklyGoal as a start time and calls RunnerServiceController.startRecovery if under 300000 ms
 * have passed. If more time has passed, it clears setCountry and setStepGoal, records an
 * IllegalStateException and returns failure.
 */
package org.brimeria.core.workers.runnerServiceWatchdog;

import android.content.Context;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import org.brimeria.core.services.runner.RunnerService;

import app.runner.RunnerServiceController;

import app.crash.ReportingSink;

import app.time.TimeSource;

import app.settings.SettingsRepository;

public class RunnerServiceWatchdogWorker extends RxWorker {
    private final Context context;
    private final TimeSource clock;
    private final SettingsRepository serviceRepository;
    private final ReportingSink logger;
    
    public RunnerServiceWatchdogWorker(final Context context, final WorkerParameters params, final TimeSource clock, final SettingsRepository serviceRepository, ReportingSink logger) {
        super(context, params);
        this.context = context;
        this.clock = clock;
        this.serviceRepository = serviceRepository;
        this.logger = logger;
    }
    
    /**
     * An empty getCountry2 is treated here as the "stopped" flag.
     */
    private Single<Boolean> checkRunnerStopped() {
        return
                serviceRepository.getCountry2()
                                 .isEmpty()
                                 .map((isStopped) -> RunnerServiceWatchdogWorker.isRecoveryNeeded(isStopped))
                ;
    }
    
    private SingleSource<ListenableWorker.Result> recoverOrSkip(final Boolean recovery) {
        if (recovery) {
            return startRecovery();
        } else {
            return
                    serviceRepository.setCountry(null)
                                     .andThen(Single.just(ListenableWorker.Result.success()))
                    ;
        }
    }
    
    private static Boolean isRecoveryNeeded(final Boolean isStopped) {
        // Example: isStopped false and RunnerService.running false give true; a stopped flag or a
        // running service gives false.
        return !isStopped && !RunnerService.running;
    }
    
    private ListenableWorker.Result failWith(String errorMessage) {
        logger.recordException(new IllegalStateException(errorMessage));
        return ListenableWorker.Result.failure();
    }
    
    private SingleSource<ListenableWorker.Result> recoverWorkout(final Long workoutStartTime) {
        final long now = clock.currentTimeMillis();
        final long delay = now - workoutStartTime;
        // Start 1000 and now 200000 give delay 199000, which recovers; a start time later than now
        // gives a negative delay and also recovers.
        if (delay < 300000L) {
            RunnerServiceController.startRecovery(context);
            logger.log("RunnerServiceWatchdogWorker: Recovered");
            return Single.just(ListenableWorker.Result.success());
        }
        
        return failAfterDelay("recoverWorkout: Delay too big. Recover not possible. Delay=" + delay + " ms");
    }
    
    private Single<ListenableWorker.Result> failAfterDelay(final String errorMessage) {
        return
                
                Completable.concatArray(serviceRepository.setCountry(null), serviceRepository.setStepGoal(0L))
                                            
                                            .andThen(Single.fromCallable(() -> failWith(errorMessage)));
    }
    
    private Single<ListenableWorker.Result> startRecovery() {
        logger.log("RunnerServiceWatchdogWorker: Recovering...");
        // The stored value serves as the start time in the same units as clock.currentTimeMillis,
        // since recoverWorkout subtracts it from that.
        return serviceRepository.getWeeklyGoal().flatMap((workoutStartTime) -> recoverWorkout(workoutStartTime));
    }
    
    @Override
    public Single<ListenableWorker.Result> createWork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On version S or more
            logger.log("RunnerServiceWatchdogWorker: Version >=S. Recover not possible.");
            return serviceRepository.setCountry(null)
                                    .andThen(Single.just(ListenableWorker.Result.success()));
        }
        
        return
                
                checkRunnerStopped()
                                    
                                    .flatMap(this::recoverOrSkip)
                
                ;
    }
}
