/*
 * Stores, deletes and reads heart-rate samples in the HrDataEntity table of a Room database. The
 * constructor builds an insert adapter and a delete-by-ts adapter that bind HrRecord fields to
 * numbered slots. insert and deleteList run them in a transaction off the main thread.
 * findByWorkoutId binds its argument at call time and builds the HrRecord list only when the
 * returned Maybe is subscribed.
 */
package app.training.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import records.HrRecord;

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

public final class HrDaoImpl implements HrDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public HrDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                // Routes the untyped callback to the typed overload; a non-HrRecord argument
                // throws ClassCastException.
                bind(statement, (HrRecord) obj);
            }

            @Override
            public String createQuery() {
                // OR ABORT raises an exception on a constraint clash instead of replacing the row,
                // so insert's transaction rolls back.
                return "INSERT OR ABORT INTO `HrDataEntity` (`ts`,`hr`,`workoutId`) VALUES (?,?,?)";
            }

            // Slots follow the createQuery column order: ts, heart rate, then getLabel() into
            // workoutId, which is bound as NULL when absent because bindString rejects null.
            public void bind(SupportSQLiteStatement statement, HrRecord hrRecord) {
                statement.bindLong(1, hrRecord.getTs());
                statement.bindLong(2, hrRecord.getHeartRate());
                if (hrRecord.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hrRecord.getLabel());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (HrRecord) obj);
            }

            @Override
            public String createQuery() {
                // Matches on ts only, so one record deletes all rows with that timestamp
                // regardless of workout.
                return "DELETE FROM `HrDataEntity` WHERE `ts` = ?";
            }

            public void bind(SupportSQLiteStatement statement, HrRecord hrRecord) {
                statement.bindLong(1, hrRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(HrRecord hrRecord) {
        // Throws on the main thread, so callers must insert from a background thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // database.setTransactionSuccessful() is reached only if the insert returns normally.
            // endTransaction() in finally runs either way.
            long id = this.insertionAdapter.insertAndReturnId(hrRecord);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteList(List<HrRecord> list) {
        // Returns the rows removed, summed per record; for example, two records whose ts values
        // each match one stored row give 2, and an empty list returns 0.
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

    @Override
    public Maybe<List<HrRecord>> findByWorkoutId(String workoutId) {
        // Pooled one-argument query; the lowercase table name matches HrDataEntity because SQLite
        // table names ignore case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hrdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        // A null id becomes NULL, which workoutId=NULL never matches, so the Maybe then emits an
        // empty list.
        if (workoutId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workoutId);
        }
        // Runs the query on each subscription with the same bound argument; the returned list is
        // never null, so the Maybe emits success even with zero rows.
        return Maybe.fromCallable(new Callable<List<HrRecord>>() {
            @Override
            public List<HrRecord> call() throws Exception {
                // The cursor is not copied into memory first and is closed in finally even if a
                // column lookup fails.
                Cursor cursor = DBUtil.query(HrDaoImpl.this.database, query, false, null);
                try {
                    // Indices come from column names, so the SELECT * order does not matter; a
                    // missing column throws IllegalArgumentException.
                    int tsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int hrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hr");
                    int workoutIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workoutId");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HrRecord hrRecord = new HrRecord();
                        hrRecord.setTs(cursor.getLong(tsIndex));
                        hrRecord.setHeartRate(cursor.getInt(hrIndex));
                        // The workoutId column is read back into the label, null when the stored
                        // value is NULL.
                        hrRecord.setLabel(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        arrayList.add(hrRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Returns the query to Room's pool only when this callable is garbage-collected,
            // keeping it bound for later subscriptions.
            protected void finalize() {
                query.release();
            }
        });
    }
}
