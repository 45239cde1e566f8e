/*
 * Mirrors another LiveData through a background transform. While it is observed, it listens to
 * getSource, runs transform on the executor for each change and publishes the result with
 * postValue.
 */
package org.brimeria.core.data.dataSource.local.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;

abstract class SourceMappingLiveData extends LiveData implements Observer {

   private final Executor executor;

   public SourceMappingLiveData(Executor executor) {
      this.executor = executor;
   }

   @Override
   protected void onActive() {
      // getSource must return the same instance on every call, so that onInactive removes the
      // observer that onActive added.
      getSource().observeForever(this);
   }

   @Override
   protected void onInactive() {
      getSource().removeObserver(this);
   }

   @Override
   public void onChanged(Object source) {
      executor.execute(() -> transformAndPost(source));
   }

   private void transformAndPost(Object source) {
      postValue(transform(source));
   }

   protected abstract LiveData getSource();

   protected abstract Object transform(Object source);
}
