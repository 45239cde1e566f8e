/*
 * Stores, deletes and reads GPS samples in the GpsDataEntity table of a Room database. The
 * constructor builds three statement adapters: insert, delete by ts, and a full-row update by ts.
 * Each binds GpsRecord fields to numbered slots in the same column order. insert and deleteList
 * wrap their adapter in a transaction off the main thread. Two readers share one SQL text and row
 * mapping: findByWorkoutId returns a Maybe that queries when subscribed, and findLiveByWorkoutId
 * returns LiveData that Room re-queries whenever the table changes.
 */
package app.training.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.sqlite.db.SupportSQLiteStatement;

import records.GpsRecord;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

public final class GpsDaoImpl implements GpsDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Statement adapter that rewrites every column of the row whose ts equals the record's own ts.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public GpsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                // Narrows the untyped callback to the typed overload below; any non-GpsRecord
                // argument throws ClassCastException.
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String createQuery() {
                // OR ABORT turns a constraint clash into an exception rather than a replace or
                // skip, so the surrounding insert transaction rolls back.
                return "INSERT OR ABORT INTO `GpsDataEntity` (`workoutId`,`latitude`,`longitude`,`alt`,`ts`,`spd`,`trk`) VALUES (?,?,?,?,?,?,?)";
            }

            // getName() is written into the workoutId column, bound as NULL when absent because
            // bindString rejects null; slots 2 to 7 follow the column order in createQuery.
            public void bind(SupportSQLiteStatement statement, GpsRecord gpsRecord) {
                if (gpsRecord.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, gpsRecord.getName());
                }
                statement.bindDouble(2, gpsRecord.getLatitude());
                statement.bindDouble(3, gpsRecord.getLongitude());
                statement.bindDouble(4, gpsRecord.getAltitude());
                statement.bindLong(5, gpsRecord.getTs());
                // Speed goes in as a double here but is read back with getFloat, so a stored value
                // comes back at float precision.
                statement.bindDouble(6, gpsRecord.getSpeed());
                statement.bindLong(7, gpsRecord.getTrack());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String createQuery() {
                // Matching on ts alone means one record deletes every row with that timestamp,
                // across all workouts.
                return "DELETE FROM `GpsDataEntity` WHERE `ts` = ?";
            }

            public void bind(SupportSQLiteStatement statement, GpsRecord gpsRecord) {
                statement.bindLong(1, gpsRecord.getTs());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String createQuery() {
                // The last slot is the WHERE key; since slot 5 sets ts to the same value, the row
                // keeps its key while its other columns are overwritten.
                return "UPDATE OR ABORT `GpsDataEntity` SET `workoutId` = ?,`latitude` = ?,`longitude` = ?,`alt` = ?,`ts` = ?,`spd` = ?,`trk` = ? WHERE `ts` = ?";
            }

            // Binds the same seven columns as the insert adapter, then repeats ts in slot 8 for
            // the WHERE clause.
            public void bind(SupportSQLiteStatement statement, GpsRecord gpsRecord) {
                if (gpsRecord.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, gpsRecord.getName());
                }
                statement.bindDouble(2, gpsRecord.getLatitude());
                statement.bindDouble(3, gpsRecord.getLongitude());
                statement.bindDouble(4, gpsRecord.getAltitude());
                statement.bindLong(5, gpsRecord.getTs());
                statement.bindDouble(6, gpsRecord.getSpeed());
                statement.bindLong(7, gpsRecord.getTrack());
                statement.bindLong(8, gpsRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Maybe<List<GpsRecord>> findByWorkoutId(String workoutId) {
        // Acquires a pooled one-argument query; the lowercase table name still matches
        // GpsDataEntity because SQLite table names ignore case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM gpsdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        // A null id is bound as NULL, and workoutId=NULL never matches in SQL, so the result is
        // then an empty list.
        if (workoutId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workoutId);
        }
        // The query runs only on subscription and again on each re-subscription with the same
        // bound argument. The list is never null, so the Maybe emits success even with zero rows
        // rather than completing empty.
        return Maybe.fromCallable(new Callable<List<GpsRecord>>() {
            @Override
            public List<GpsRecord> call() throws Exception {
                // false skips copying the cursor into memory; the finally block closes the cursor
                // even when a column lookup throws.
                Cursor cursor = DBUtil.query(GpsDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name, so the SELECT * order is irrelevant; a missing
                    // column throws IllegalArgumentException.
                    int workoutIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workoutId");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alt");
                    int tsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int spdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd");
                    int trkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trk");
                    // Pre-sized to the cursor's row count so the list holds every row without
                    // growing.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GpsRecord gpsRecord = new GpsRecord();
                        gpsRecord.setName(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        gpsRecord.setLatitude(cursor.getDouble(latitudeIndex));
                        gpsRecord.setLongitude(cursor.getDouble(longitudeIndex));
                        gpsRecord.setAltitude(cursor.getDouble(altIndex));
                        gpsRecord.setTs(cursor.getLong(tsIndex));
                        gpsRecord.setSpeed(cursor.getFloat(spdIndex));
                        // Track is read with getInt, matching the int range it was written from
                        // through bindLong.
                        gpsRecord.setTrack(cursor.getInt(trkIndex));
                        arrayList.add(gpsRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Releases the query back to Room's pool only when the callable is garbage-collected,
            // so it stays bound for repeated runs.
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<GpsRecord>> findLiveByWorkoutId(String workoutId) {
        // Same SQL and binding as findByWorkoutId, but the query stays bound for the life of the
        // LiveData because Room runs it again on every refresh.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM gpsdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        if (workoutId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workoutId);
        }
        // Watches only gpsdataentity: any write to that table, even for another workout,
        // invalidates the LiveData and re-runs the callable while it has active observers. The
        // false flag means the callable does not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"gpsdataentity"}, false, new Callable<List<GpsRecord>>() {
            @Override
            public List<GpsRecord> call() throws Exception {
                // Each refresh opens a fresh cursor without copying it and closes it in finally,
                // so no cursor outlives one evaluation.
                Cursor cursor = DBUtil.query(GpsDaoImpl.this.database, query, false, null);
                try {
                    int workoutIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workoutId");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int altIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alt");
                    int tsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int spdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd");
                    int trkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trk");
                    // Builds a new list on every refresh, so observers receive a new list instance
                    // with each emission.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GpsRecord gpsRecord = new GpsRecord();
                        gpsRecord.setName(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        gpsRecord.setLatitude(cursor.getDouble(latitudeIndex));
                        gpsRecord.setLongitude(cursor.getDouble(longitudeIndex));
                        gpsRecord.setAltitude(cursor.getDouble(altIndex));
                        gpsRecord.setTs(cursor.getLong(tsIndex));
                        gpsRecord.setSpeed(cursor.getFloat(spdIndex));
                        gpsRecord.setTrack(cursor.getInt(trkIndex));
                        arrayList.add(gpsRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Returns the query to the pool only when the callable is collected, after which the
            // LiveData can no longer re-query.
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public long insert(GpsRecord gpsRecord) {
        // Throws on the main thread, so insert must run on a background thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // database.setTransactionSuccessful() is reached only if the insert returns normally.
            // endTransaction() in finally runs either way.
            long id = this.insertionAdapter.insertAndReturnId(gpsRecord);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteList(List<GpsRecord> list) {
        // Returns the rows removed, summed over the list: deleting records with ts 10 and 20,
        // where only 10 is stored once, returns 1, and an empty list returns 0.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful() runs only after the whole list is processed without an
            // exception. endTransaction() always runs.
            int count = this.deletionAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }
}
