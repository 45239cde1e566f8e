package workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.function.BiFunction;

/**
 * Builds the app's workers with their dependencies; the object graph supplies one creator per worker class name.
 * Unknown names return null, so WorkManager falls back to its default reflective factory.
 */
public class AppWorkerFactory extends WorkerFactory {

    private final Map<String, BiFunction<Context, WorkerParameters, ListenableWorker>> creators;

    public AppWorkerFactory(Map<String, BiFunction<Context, WorkerParameters, ListenableWorker>> creators) {
        this.creators = creators;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName,
                                         @NonNull WorkerParameters workerParameters) {
        BiFunction<Context, WorkerParameters, ListenableWorker> creator = creators.get(workerClassName);
        return creator == null ? null : creator.apply(appContext, workerParameters);
    }
}
