/*
 * Turns a LiveData list of WorkoutRecord into a LiveData list of whatever WorkoutRecord.toWorkout
 * returns. The items are converted one by one on the executor given to the base class.
 */
package org.brimeria.core.data.dataSource.local.utils;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import records.WorkoutRecord;

public class TrainingZoneListLiveData extends SourceMappingLiveData {

   private final LiveData source;

   public TrainingZoneListLiveData(Executor executor, LiveData source) {
      super(executor);
      this.source = source;
   }

   @Override
   protected LiveData getSource() {
      return source;
   }

   @Override
   protected Object transform(Object source) {
      // The source must emit a List<WorkoutRecord>. The output keeps the input order and size.
      return mapList((List<WorkoutRecord>) source);
   }

   protected List mapList(List<WorkoutRecord> source) {
      List workouts = new ArrayList<>();
      for (WorkoutRecord item : source) {
         workouts.add(WorkoutRecord.toWorkout(item));
      }
      return workouts;
   }
}
