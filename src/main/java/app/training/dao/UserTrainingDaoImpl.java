package app.training.dao;

import android.database.Cursor;

import records.TrainingRecord;

import e1.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.j_2;

import org.brimeria.core.data.dataSource.local.utils.DataConverters;

import b1.a_2;
import b1.b_2;
import y0.h_2;
import y0.i_2;
import y0.u_2;
import y0.x_2;

@SuppressWarnings("deprecation")
public final class UserTrainingDaoImpl implements WorkoutSampleDao {
  private final u_2 __db;

  private final i_2 __insertionAdapterOfTrainingRecord;

  private final h_2 __deletionAdapterOfTrainingRecord;

  private final h_2 __updateAdapterOfTrainingRecord;

  public UserTrainingDaoImpl(final u_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainingRecord = new i_2(__db) {
      @Override
      public String e() {
        // OR ABORT makes a constraint violation, such as a duplicate key, fail this statement with
        // an error. The existing row is not replaced or skipped. Slots 1 to 6 follow the column
        // list order.
        return "INSERT OR ABORT INTO `UserTrainingEntity` (`workoutId`,`date`,`done`,`pos`,`type`,`trainingZones`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(k_2 stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.V0(1);
        } else {
          stmt.H(1, value.getWorkoutId());
        }
        // When the converter gives null, the column is stored as SQL NULL instead of a number.
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.V0(2);
        } else {
          stmt.o0(2, _tmp);
        }
        final Long _tmp_1 = DataConverters.dateToLong(value.getDone());
        if (_tmp_1 == null) {
          stmt.V0(3);
        } else {
          stmt.o0(3, _tmp_1);
        }
        // pos and type are bound as plain numbers with no null branch. This matches the unchecked
        // reads in observeByWorkoutId.
        stmt.o0(4, value.getPos());
        stmt.o0(5, value.getType());
        // Zones are stored as a JSON string. A null result leaves the column NULL.
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getZones());
        if (_tmp_2 == null) {
          stmt.V0(6);
        } else {
          stmt.H(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfTrainingRecord = new h_2(__db) {
      @Override
      public String e() {
        // In SQL, workoutId = NULL is never true, so a record with a null id deletes no row.
        return "DELETE FROM `UserTrainingEntity` WHERE `workoutId` = ?";
      }

      @Override
      public void i(k_2 stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(k_2 stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.V0(1);
        } else {
          stmt.H(1, value.getWorkoutId());
        }
      }
    };
    this.__updateAdapterOfTrainingRecord = new h_2(__db) {
      @Override
      public String e() {
        // This statement has seven placeholders: 1 to 6 set the columns and 7 is the WHERE key.
        // The key is written back to itself, so an update never moves a row to a different
        // workoutId.
        return "UPDATE OR ABORT `UserTrainingEntity` SET `workoutId` = ?,`date` = ?,`done` = ?,`pos` = ?,`type` = ?,`trainingZones` = ? WHERE `workoutId` = ?";
      }

      @Override
      public void i(k_2 stmt, Object value) {
        bind(stmt, (TrainingRecord) value);
      }

      public void bind(k_2 stmt, TrainingRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.V0(1);
        } else {
          stmt.H(1, value.getWorkoutId());
        }
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.V0(2);
        } else {
          stmt.o0(2, _tmp);
        }
        final Long _tmp_1 = DataConverters.dateToLong(value.getDone());
        if (_tmp_1 == null) {
          stmt.V0(3);
        } else {
          stmt.o0(3, _tmp_1);
        }
        stmt.o0(4, value.getPos());
        stmt.o0(5, value.getType());
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getZones());
        if (_tmp_2 == null) {
          stmt.V0(6);
        } else {
          stmt.H(6, _tmp_2);
        }
        // Slot 7 must carry the same id as slot 1, because the WHERE clause finds the row by its
        // current workoutId.
        if (value.getWorkoutId() == null) {
          stmt.V0(7);
        } else {
          stmt.H(7, value.getWorkoutId());
        }
      }
    };
  }

  /**
   * Collections.emptyList is immutable, so adding to the returned list throws
   * UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TrainingRecord empty) {
    __db.d();
    __db.e();
    // The call in finally runs whether or not the insert throws. C() is reached only when the
    // insert returns normally.
    try {
      final long _result = __insertionAdapterOfTrainingRecord.k(empty);
      __db.C();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public int delete(final TrainingRecord trainingRecord) {
    __db.d();
    __db.e();
    try {
      int _total = 0;
      // Adds the count the adapter returns. It is 0 when no row has the record's workoutId.
      _total +=__deletionAdapterOfTrainingRecord.j(trainingRecord);
      __db.C();
      return _total;
    } finally {
      __db.i();
    }
  }

  @Override
  public j_2 observeByWorkoutId(final String workoutId) {
    final String _sql = "SELECT * FROM usertrainingentity WHERE workoutId=?";
    final x_2 _statement = x_2.c(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and workoutId=NULL matches nothing, so the query then yields no
    // row.
    if (workoutId == null) {
      _statement.V0(_argIndex);
    } else {
      _statement.H(_argIndex, workoutId);
    }
    return j_2.k(new Callable<TrainingRecord>() {
      @Override
      public TrainingRecord call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          // Positions are looked up by column name once, so the reads below do not depend on the
          // column order of SELECT *.
          final int _cursorIndexOfWorkoutId = a_2.e(_cursor, "workoutId");
          final int _cursorIndexOfDate = a_2.e(_cursor, "date");
          final int _cursorIndexOfDone = a_2.e(_cursor, "done");
          final int _cursorIndexOfPos = a_2.e(_cursor, "pos");
          final int _cursorIndexOfType = a_2.e(_cursor, "type");
          final int _cursorIndexOfZones = a_2.e(_cursor, "trainingZones");
          final TrainingRecord _result;
          // Only the first matching row is read and any further rows are ignored. An empty result
          // gives null.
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
            // pos and type are read with no null check, unlike the nullable columns around them.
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
          // The cursor is closed even when a converter throws while the record is being built.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.i();
      }
    });
  }
}
