/*
 * Writes and reads training records in the UserTrainingEntity table through one Room database
 * handle. The constructor builds three statement adapters over that handle. insert and delete each
 * run one adapter inside a transaction, and findByWorkoutId maps a queried row back into a
 * TrainingRecord. Dates and zones pass through DataConverters going in and through its reverse
 * methods coming out. The write methods refuse the main thread, and the lookup runs only when its
 * Maybe is subscribed.
 */
package app.training.dao;

import android.database.Cursor;

import records.TrainingRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.data.dataSource.local.utils.DataConverters;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings("deprecation")
public final class UserTrainingDaoImpl implements WorkoutSampleDao {
  /**
   * Database that every adapter, transaction and query here goes through; it also supplies the
   * thread check.
   */
  private final RoomDatabase __db;

  /**
   * Binds a record into the six-column insert, so the column list and bind indexes 1 to 6 must
   * stay aligned.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTrainingRecord;

  /**
   * Delete statement keyed only by workoutId, so no other field of the passed record affects which
   * rows are removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrainingRecord;

  /**
   * Update statement with seven placeholders: the six SET values plus the record's workoutId again
   * for WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrainingRecord;

  public UserTrainingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainingRecord = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR ABORT fails this statement and the adapter throws, so
        // insert's transaction is never marked successful.
        return "INSERT OR ABORT INTO `UserTrainingEntity` (`workoutId`,`date`,`done`,`pos`,`type`,`trainingZones`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
        // When the converter yields null, the column gets SQL NULL rather than a number.
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = DataConverters.dateToLong(value.getDone());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // pos and type are bound as integers without a null branch, so these columns never receive
        // NULL from this adapter.
        stmt.bindLong(4, value.getPos());
        stmt.bindLong(5, value.getType());
        // Zones are stored as one text column, and findByWorkoutId reverses this with
        // jsonToTrainingZones.
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getZones());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfTrainingRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and SQL's = is never true against NULL, so nothing is deleted and
        // handle returns 0.
        return "DELETE FROM `UserTrainingEntity` WHERE `workoutId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
      }
    };
    this.__updateAdapterOfTrainingRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // The id is bound at 1 in SET and at 7 in WHERE, both from the same record, so the matched
        // row keeps its id while its other columns are rewritten.
        return "UPDATE OR ABORT `UserTrainingEntity` SET `workoutId` = ?,`date` = ?,`done` = ?,`pos` = ?,`type` = ?,`trainingZones` = ? WHERE `workoutId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = DataConverters.dateToLong(value.getDone());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.getPos());
        stmt.bindLong(5, value.getType());
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getZones());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getWorkoutId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWorkoutId());
        }
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections, so adding to it throws
   * UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TrainingRecord empty) {
    // Throws before any transaction opens if called on the main thread, so callers must run this
    // on a background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    // The call in finally runs whether or not the insert throws. setTransactionSuccessful() is
    // reached only when the insert returns normally.
    try {
      // Returns the SQLite rowid of the new row. A conflict throws here instead.
      final long _result = __insertionAdapterOfTrainingRecord.insertAndReturnId(empty);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final TrainingRecord trainingRecord) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the DELETE removed, or 0 when no row has that workoutId.
      _total +=__deletionAdapterOfTrainingRecord.handle(trainingRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<TrainingRecord> findByWorkoutId(final String workoutId) {
    // The lower-case name reaches the same table the writes use, because SQLite matches table
    // names without regard to case.
    final String _sql = "SELECT * FROM usertrainingentity WHERE workoutId=?";
    // The statement is bound once, at call time, and is reused by every subscription until
    // finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    // Maybe.fromCallable defers the query to subscription time, and a null return completes the
    // Maybe empty, which is how a missing row is reported.
    return Maybe.fromCallable(new Callable<TrainingRecord>() {
      @Override
      public TrainingRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter, and a missing
          // column throws here.
          final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfZones = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingZones");
          final TrainingRecord _result;
          // Only the first row is mapped. If several rows share the id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpWorkoutId;
            if (_cursor.isNull(_cursorIndexOfWorkoutId)) {
              _tmpWorkoutId = null;
            } else {
              _tmpWorkoutId = _cursor.getString(_cursorIndexOfWorkoutId);
            }
            _result = new TrainingRecord(_tmpWorkoutId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.setDate(DataConverters.longToDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDone)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDone);
            }
            _result.setDone(DataConverters.longToDate(_tmp_1));
            final int _tmpPos;
            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
            _result.setPos(_tmpPos);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfZones)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfZones);
            }
            _result.setZones(DataConverters.jsonToTrainingZones(_tmp_2));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a converter or getter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing the statement only here ties its life to this callable, so it stays bound for
        // every subscription.
        _statement.release();
      }
    });
  }
}
