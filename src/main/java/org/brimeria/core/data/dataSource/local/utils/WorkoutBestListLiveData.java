/*
 * Turns a LiveData list of GpsRecord into a LiveData list of whatever GpsRecord.toData returns.
 * The items are converted one by one on the executor given to the base class.
 */
package org.brimeria.core.data.dataSource.local.utils;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import records.GpsRecord;

public class WorkoutBestListLiveData extends SourceMappingLiveData {

   private final LiveData source;

   public WorkoutBestListLiveData(Executor executor, LiveData source) {
      super(executor);
      this.source = source;
   }

   @Override
   protected LiveData getSource() {
      return source;
   }

   @Override
   protected Object transform(Object source) {
      // The source must emit a List<GpsRecord>. The output keeps the input order and size.
      return mapList((List<GpsRecord>) source);
   }

   protected List mapList(List<GpsRecord> source) {
      List workoutBests = new ArrayList<>();
      for (GpsRecord item : source) {
         workoutBests.add(GpsRecord.toData(item));
      }
      return workoutBests;
   }
}
