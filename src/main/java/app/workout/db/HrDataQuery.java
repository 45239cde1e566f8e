/*
 * Loads the heart-rate samples stored for one workout and converts each HrRecord into an HrData
 * model. The DAO's Maybe is chained into toHrModels by flatMap, so nothing runs before
 * subscription.
 */
package app.workout.db;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.HrData;

import records.HrRecord;

public class HrDataQuery {

    private final String workoutId;

    private final BrimeRiaLocalDatabase database;

    public HrDataQuery(BrimeRiaLocalDatabase database, String workoutId) {

        // The database must not be null; workoutId is not checked here.
        Objects.requireNonNull(database);

        this.database = database;
        this.workoutId = workoutId;
    }

    public Maybe<List<HrData>> loadHrData() {
        // When the DAO Maybe completes empty, the mapping is skipped and the result completes
        // empty; otherwise each record maps one-to-one, keeping its order.
        return database.getHrDataDao().findByWorkoutId(workoutId)
                .flatMap(HrDataQuery::toHrModels);
    }

    // An empty result completes without emitting a list
    private static MaybeSource<List<HrData>> toHrModels(List<HrRecord> hrDataList) {
        if (hrDataList == null || hrDataList.isEmpty())
            return Maybe.empty();

        List<HrData> localDataList = new ArrayList<>();

        for (HrRecord hrData : hrDataList)
            localDataList.add(HrRecord.toData(hrData));

        return Maybe.just(localDataList);
    }
}
