/*
 * Writes a workout's notes field to the document that refs.getTagById returns, and exposes the
 * resulting task as a Completable through writer.
 */
package app.workout.sync;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;

import com.google.android.gms.tasks.Task;

public class WorkoutNotesUpdater {
  private final FirestoreDataSource refs;
  private final TaskAdapter writer;

  public WorkoutNotesUpdater(FirestoreDataSource refs, TaskAdapter writer) {
    this.refs = refs;
    this.writer = writer;
  }

  /**
   * The update is sent as soon as setNotes is called, not when the returned Completable is
   * subscribed.
   */
  public Completable setNotes(String workoutId, String notes) {
    return writer.toCompletable(buildNotesUpdate(workoutId, notes));
  }

  Task buildNotesUpdate(String workoutId, String notes) {
    Task update = refs.getTagById(workoutId).update("notes", notes);
    return update;
  }
}
