package app.training.dao;

import records.HrRecord;

import io.reactivex.rxjava3.core.j_2;

import java.util.List;

public interface HrDao {
    int delete(List<HrRecord> list);

    j_2<List<HrRecord>> observeByWorkoutId(String workoutId);

    long insert(HrRecord hrRecord);
}
