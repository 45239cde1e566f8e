/*
 * Maps WorkoutRecord objects to and from the eighteen-column WorkoutEntity table through a Room
 * database. The constructor prepares insert, delete and update adapters that bind each field to
 * its placeholder, converting the date, zone and best data with DataConverters. insert, update and
 * delete each run their adapter in a transaction that commits only on a normal return. Reads share
 * one row mapping in three shapes: a LiveData list per user and an Observable for one workout,
 * both rerun when the table changes, and a one-shot Maybe. Each read binds its arguments once at
 * call time and reuses that statement until its callable is finalized.
 */
package app.training.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import records.WorkoutRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.brimeria.core.data.dataSource.local.utils.DataConverters;

import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Each statement string names its columns explicitly, and each bind method's indexes follow those
 * lists one for one.
 */
@SuppressWarnings("deprecation")
public final class WorkoutDaoImpl implements WorkoutDao {
  /**
   * Single database handle shared by the adapters, the transactions and the change-driven reads.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose bind fills placeholders 1 to 18 in the order of the column list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWorkoutRecord;

  /**
   * Delete adapter whose statement matches on workoutId alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWorkoutRecord;

  /**
   * Update adapter with 19 placeholders: 18 SET values plus the workoutId again for WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWorkoutRecord;

  public WorkoutDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkoutRecord = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and throw, which leaves
        // insert's transaction uncommitted, so the caller gets an exception instead of a row id.
        return "INSERT OR ABORT INTO `WorkoutEntity` (`workoutId`,`userId`,`shoesId`,`type`,`mode`,`date`,`distance`,`duration`,`calories`,`userDistance`,`userDuration`,`userCalories`,`weight`,`notes`,`paceZones`,`trainingZones`,`bests`,`feel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts and delegates to the typed overload, so any other object type throws
        // ClassCastException.
        bind(stmt, (WorkoutRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, WorkoutRecord value) {
        // Nullable strings get SQL NULL rather than some placeholder text, so a missing id, user
        // or shoe stays NULL in the table.
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getShoesId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShoesId());
        }
        // type and mode are bound with no null branch, so these columns never receive NULL from
        // this adapter.
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getMode());
        // The date is stored as the Long the converter yields. A null yield stores NULL, and the
        // DESC ordering in observeAllByUserId places such a row after every dated row.
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // These six values are bound as 64-bit integers but read back with getInt, so a value
        // round-trips only within int range: 2147483647 does, 2147483648 does not.
        stmt.bindLong(7, value.getDistance());
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getCalories());
        stmt.bindLong(10, value.getUserDistance());
        stmt.bindLong(11, value.getUserDuration());
        stmt.bindLong(12, value.getUserCalories());
        // Weight is bound as a double but read back with getFloat, so any precision beyond a float
        // is lost on the way out.
        stmt.bindDouble(13, value.getWeight());
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        // Pace zones are written with zonesToJson and read with jsonToStandardZones, so the two
        // converters must stay inverses for this column to round-trip.
        final String _tmp_1 = DataConverters.zonesToJson(value.getPaceZones());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getTrainingZones());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        // Bests are stored as text from workoutBestsToJson and parsed back with
        // jsonToWorkoutBests.
        final String _tmp_3 = DataConverters.workoutBestsToJson(value.getBests());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        // feel fills placeholder 18, matching the last column in the list.
        stmt.bindLong(18, value.getFeel());
      }
    };
    this.__deletionAdapterOfWorkoutRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. A record whose workoutId is null matches no row, because = is
        // never true against NULL, and delete then returns 0.
        return "DELETE FROM `WorkoutEntity` WHERE `workoutId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (WorkoutRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, WorkoutRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
      }
    };
    this.__updateAdapterOfWorkoutRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Every column, workoutId included, is rewritten from the record, and WHERE uses that same
        // record's id, so the row found is the row overwritten and its key stays the same.
        return "UPDATE OR ABORT `WorkoutEntity` SET `workoutId` = ?,`userId` = ?,`shoesId` = ?,`type` = ?,`mode` = ?,`date` = ?,`distance` = ?,`duration` = ?,`calories` = ?,`userDistance` = ?,`userDuration` = ?,`userCalories` = ?,`weight` = ?,`notes` = ?,`paceZones` = ?,`trainingZones` = ?,`bests` = ?,`feel` = ? WHERE `workoutId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (WorkoutRecord) value);
      }

      public void bind(SupportSQLiteStatement stmt, WorkoutRecord value) {
        if (value.getWorkoutId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWorkoutId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getShoesId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShoesId());
        }
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getMode());
        final Long _tmp = DataConverters.dateToLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value.getDistance());
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getCalories());
        stmt.bindLong(10, value.getUserDistance());
        stmt.bindLong(11, value.getUserDuration());
        stmt.bindLong(12, value.getUserCalories());
        stmt.bindDouble(13, value.getWeight());
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        final String _tmp_1 = DataConverters.zonesToJson(value.getPaceZones());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2 = DataConverters.trainingZonesToJson(value.getTrainingZones());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3 = DataConverters.workoutBestsToJson(value.getBests());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        stmt.bindLong(18, value.getFeel());
        // Placeholder 19 is the WHERE key. A null id here matches no row, and update returns 0.
        if (value.getWorkoutId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWorkoutId());
        }
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final WorkoutRecord lap) {
    // Room throws here on the main thread, before any transaction is opened, so nothing needs
    // rolling back.
    __db.assertNotMainThread();
    __db.beginTransaction();
    // The call in finally runs whether the write succeeds or throws. setTransactionSuccessful() is
    // reached only after a normal return.
    try {
      // Returns the new row's SQLite rowid. A conflict throws out of this line and skips the
      // commit.
      final long _result = __insertionAdapterOfWorkoutRecord.insertAndReturnId(lap);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final WorkoutRecord workout) {
    // Same thread check and transaction shape as insert, wrapped around a single delete.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the DELETE once and returns the number of rows removed, or 0 when no row has
      // that workoutId.
      _total +=__deletionAdapterOfWorkoutRecord.handle(workout);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final WorkoutRecord workoutRecord) {
    // Same thread check and transaction shape as insert, wrapped around a single update.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows changed, so 0 tells the caller that no row with that workoutId
      // exists.
      _total +=__updateAdapterOfWorkoutRecord.handle(workoutRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WorkoutRecord>> observeAllByUserId(final String userId) {
    // date holds converted Long values, so DESC sorts them numerically from largest to smallest.
    // SQLite ranks NULL below every number, so undated workouts come last.
    final String _sql = "SELECT * FROM workoutentity WHERE userId=? ORDER BY date DESC";
    // Bound once with userId. The LiveData reruns this same statement on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The LiveData reruns the callable while it has active observers and workoutentity is reported
    // changed, so writes through this DAO refresh the list. false means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workoutentity"}, false, new Callable<List<WorkoutRecord>>() {
      @Override
      public List<WorkoutRecord> call() throws Exception {
        // false skips copying the cursor and null supplies no cancellation signal, so the cursor
        // is read directly and must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by column name once per run, before the loop, so the order of SELECT
          // * is irrelevant and a missing column throws.
          final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfShoesId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoesId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfUserDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "userDistance");
          final int _cursorIndexOfUserDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "userDuration");
          final int _cursorIndexOfUserCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "userCalories");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPaceZones = CursorUtil.getColumnIndexOrThrow(_cursor, "paceZones");
          final int _cursorIndexOfTrainingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingZones");
          final int _cursorIndexOfBests = CursorUtil.getColumnIndexOrThrow(_cursor, "bests");
          final int _cursorIndexOfFeel = CursorUtil.getColumnIndexOrThrow(_cursor, "feel");
          // Presized from getCount. No matching rows gives an empty list, never null.
          final List<WorkoutRecord> _result = new ArrayList<WorkoutRecord>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once, in date
          // order.
          while(_cursor.moveToNext()) {
            final WorkoutRecord _item;
            final String _tmpWorkoutId;
            if (_cursor.isNull(_cursorIndexOfWorkoutId)) {
              _tmpWorkoutId = null;
            } else {
              _tmpWorkoutId = _cursor.getString(_cursorIndexOfWorkoutId);
            }
            // Each row yields a new record built from its id and then filled through setters.
            _item = new WorkoutRecord(_tmpWorkoutId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpShoesId;
            if (_cursor.isNull(_cursorIndexOfShoesId)) {
              _tmpShoesId = null;
            } else {
              _tmpShoesId = _cursor.getString(_cursorIndexOfShoesId);
            }
            _item.setShoesId(_tmpShoesId);
            final int _tmpType;
            // Integer columns are read with no null check, matching the adapters, which always
            // bind them.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            _item.setMode(_tmpMode);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(DataConverters.longToDate(_tmp));
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _item.setCalories(_tmpCalories);
            final int _tmpUserDistance;
            _tmpUserDistance = _cursor.getInt(_cursorIndexOfUserDistance);
            _item.setUserDistance(_tmpUserDistance);
            final int _tmpUserDuration;
            _tmpUserDuration = _cursor.getInt(_cursorIndexOfUserDuration);
            _item.setUserDuration(_tmpUserDuration);
            final int _tmpUserCalories;
            _tmpUserCalories = _cursor.getInt(_cursorIndexOfUserCalories);
            _item.setUserCalories(_tmpUserCalories);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _item.setNotes(_tmpNotes);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPaceZones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPaceZones);
            }
            // Text columns reach their converters even when null, and what each converter returns
            // for null is up to DataConverters.
            _item.setPaceZones(DataConverters.jsonToStandardZones(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrainingZones)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrainingZones);
            }
            _item.setTrainingZones(DataConverters.jsonToTrainingZones(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBests)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBests);
            }
            _item.setBests(DataConverters.jsonToWorkoutBests(_tmp_3));
            final int _tmpFeel;
            _tmpFeel = _cursor.getInt(_cursorIndexOfFeel);
            _item.setFeel(_tmpFeel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a throwing converter does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, so it stays usable for
        // every refresh of this LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<WorkoutRecord> findFlow(final String userId,
      final String workoutId) {
    // This is the same query as find and only the returned wrapper
    // differs. Both ids must match, so a workout that belongs to another user gives no row.
    final String _sql = "SELECT * FROM workoutentity WHERE userId=? AND workoutId=?";
    // Two arguments, userId at 1 and workoutId at 2, are bound here once and reused on every
    // rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and userId=NULL is never true, so no row is found.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    // RxRoom reruns the callable each time workoutentity is invalidated while subscribed, so each
    // change to the table can emit a fresh record for the same ids.
    return RxRoom.createObservable(__db, false, new String[]{"workoutentity"}, new Callable<WorkoutRecord>() {
      @Override
      public WorkoutRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfShoesId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoesId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfUserDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "userDistance");
          final int _cursorIndexOfUserDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "userDuration");
          final int _cursorIndexOfUserCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "userCalories");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPaceZones = CursorUtil.getColumnIndexOrThrow(_cursor, "paceZones");
          final int _cursorIndexOfTrainingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingZones");
          final int _cursorIndexOfBests = CursorUtil.getColumnIndexOrThrow(_cursor, "bests");
          final int _cursorIndexOfFeel = CursorUtil.getColumnIndexOrThrow(_cursor, "feel");
          final WorkoutRecord _result;
          // Only the first row is mapped. When none matches, the callable returns null and RxRoom
          // emits no item for that run.
          if(_cursor.moveToFirst()) {
            final String _tmpWorkoutId;
            if (_cursor.isNull(_cursorIndexOfWorkoutId)) {
              _tmpWorkoutId = null;
            } else {
              _tmpWorkoutId = _cursor.getString(_cursorIndexOfWorkoutId);
            }
            _result = new WorkoutRecord(_tmpWorkoutId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpShoesId;
            if (_cursor.isNull(_cursorIndexOfShoesId)) {
              _tmpShoesId = null;
            } else {
              _tmpShoesId = _cursor.getString(_cursorIndexOfShoesId);
            }
            _result.setShoesId(_tmpShoesId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            _result.setMode(_tmpMode);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            // The stored Long goes back through longToDate. A NULL column passes null to the
            // converter.
            _result.setDate(DataConverters.longToDate(_tmp));
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _result.setDistance(_tmpDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _result.setCalories(_tmpCalories);
            final int _tmpUserDistance;
            _tmpUserDistance = _cursor.getInt(_cursorIndexOfUserDistance);
            _result.setUserDistance(_tmpUserDistance);
            final int _tmpUserDuration;
            _tmpUserDuration = _cursor.getInt(_cursorIndexOfUserDuration);
            _result.setUserDuration(_tmpUserDuration);
            final int _tmpUserCalories;
            _tmpUserCalories = _cursor.getInt(_cursorIndexOfUserCalories);
            _result.setUserCalories(_tmpUserCalories);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            // Read with getFloat, so any double precision from the write is narrowed here.
            _result.setWeight(_tmpWeight);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _result.setNotes(_tmpNotes);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPaceZones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPaceZones);
            }
            _result.setPaceZones(DataConverters.jsonToStandardZones(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrainingZones)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrainingZones);
            }
            _result.setTrainingZones(DataConverters.jsonToTrainingZones(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBests)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBests);
            }
            _result.setBests(DataConverters.jsonToWorkoutBests(_tmp_3));
            final int _tmpFeel;
            _tmpFeel = _cursor.getInt(_cursorIndexOfFeel);
            _result.setFeel(_tmpFeel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Keeps the bound statement alive for every rerun until this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<WorkoutRecord> find(final String userId,
      final String workoutId) {
    // Same query and binding as findFlow, but it runs once per subscription with no invalidation
    // tracking.
    final String _sql = "SELECT * FROM workoutentity WHERE userId=? AND workoutId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    // Maybe.fromCallable defers the query to subscription time and turns a null result into an
    // empty completion, so no match completes without a value.
    return Maybe.fromCallable(new Callable<WorkoutRecord>() {
      @Override
      public WorkoutRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfShoesId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoesId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfUserDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "userDistance");
          final int _cursorIndexOfUserDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "userDuration");
          final int _cursorIndexOfUserCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "userCalories");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfPaceZones = CursorUtil.getColumnIndexOrThrow(_cursor, "paceZones");
          final int _cursorIndexOfTrainingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingZones");
          final int _cursorIndexOfBests = CursorUtil.getColumnIndexOrThrow(_cursor, "bests");
          final int _cursorIndexOfFeel = CursorUtil.getColumnIndexOrThrow(_cursor, "feel");
          final WorkoutRecord _result;
          // Only the first matching row is mapped, and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpWorkoutId;
            if (_cursor.isNull(_cursorIndexOfWorkoutId)) {
              _tmpWorkoutId = null;
            } else {
              _tmpWorkoutId = _cursor.getString(_cursorIndexOfWorkoutId);
            }
            _result = new WorkoutRecord(_tmpWorkoutId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final String _tmpShoesId;
            if (_cursor.isNull(_cursorIndexOfShoesId)) {
              _tmpShoesId = null;
            } else {
              _tmpShoesId = _cursor.getString(_cursorIndexOfShoesId);
            }
            _result.setShoesId(_tmpShoesId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            _result.setMode(_tmpMode);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.setDate(DataConverters.longToDate(_tmp));
            final int _tmpDistance;
            _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
            _result.setDistance(_tmpDistance);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final int _tmpCalories;
            _tmpCalories = _cursor.getInt(_cursorIndexOfCalories);
            _result.setCalories(_tmpCalories);
            final int _tmpUserDistance;
            _tmpUserDistance = _cursor.getInt(_cursorIndexOfUserDistance);
            _result.setUserDistance(_tmpUserDistance);
            final int _tmpUserDuration;
            _tmpUserDuration = _cursor.getInt(_cursorIndexOfUserDuration);
            _result.setUserDuration(_tmpUserDuration);
            final int _tmpUserCalories;
            _tmpUserCalories = _cursor.getInt(_cursorIndexOfUserCalories);
            _result.setUserCalories(_tmpUserCalories);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            _result.setWeight(_tmpWeight);
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            _result.setNotes(_tmpNotes);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPaceZones)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPaceZones);
            }
            _result.setPaceZones(DataConverters.jsonToStandardZones(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrainingZones)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrainingZones);
            }
            _result.setTrainingZones(DataConverters.jsonToTrainingZones(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBests)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBests);
            }
            // Bests are parsed with the same converter the other reads use, so all three reads
            // build identical records from the same row.
            _result.setBests(DataConverters.jsonToWorkoutBests(_tmp_3));
            final int _tmpFeel;
            _tmpFeel = _cursor.getInt(_cursorIndexOfFeel);
            _result.setFeel(_tmpFeel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a failure in a converter does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at finalization, so repeated subscriptions to this Maybe reuse the same
        // bound statement.
        _statement.release();
      }
    });
  }
}
