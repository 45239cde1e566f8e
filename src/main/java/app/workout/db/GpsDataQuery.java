/*
 * Loads the GPS samples stored for one workout and converts each GpsRecord into a GpsData model.
 * The DAO's Maybe is chained into toGpsModels by flatMap, so the read happens only on
 * subscription.
 */
package app.workout.db;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.GpsData;

import records.GpsRecord;

public class GpsDataQuery {

    private final String workoutId;

    private final BrimeRiaLocalDatabase database;

    public GpsDataQuery(BrimeRiaLocalDatabase database, String workoutId) {

        // Only the database is checked; workoutId may be null and goes to the DAO as is.
        Objects.requireNonNull(database);

        this.database = database;
        this.workoutId = workoutId;
    }

    public Maybe<List<GpsData>> loadGpsData() {
        // An empty DAO Maybe skips flatMap and completes empty; an emitted list of two records
        // yields two models in the same order.
        return database.getGpsDataDao().findByWorkoutId(workoutId)
                .flatMap(GpsDataQuery::toGpsModels);
    }

    // An empty result completes without emitting a list
    private static MaybeSource<List<GpsData>> toGpsModels(List<GpsRecord> gpsDataList) {
        if (gpsDataList == null || gpsDataList.isEmpty())
            return Maybe.empty();

        List<GpsData> localDataList = new ArrayList<>();

        for (GpsRecord gpsData : gpsDataList)
            localDataList.add(GpsRecord.toData(gpsData));

        return Maybe.just(localDataList);
    }
}
