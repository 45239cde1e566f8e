/*
 * Stores, deletes and reads cadence samples in the CadenceDataEntity table of a Room database. The
 * constructor builds one insert adapter and one delete adapter, whose bind methods map
 * CadenceRecord fields to numbered statement slots. insert and deleteList run those adapters
 * inside a transaction and refuse to run on the main thread. findByWorkoutId binds its argument
 * when called but reads rows only when the returned Maybe is subscribed, turning each cursor row
 * back into a new CadenceRecord.
 */
package app.training.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import records.CadenceRecord;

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

public final class CadenceDaoImpl implements CadenceDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public CadenceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                // Bridges the untyped adapter callback to the typed overload below; any object
                // that is not a CadenceRecord fails with ClassCastException.
                bind(statement, (CadenceRecord) obj);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail the statement with an exception instead
                // of replacing or skipping the row, so insert's transaction is then rolled back.
                return "INSERT OR ABORT INTO `CadenceDataEntity` (`ts`,`cadence`,`steps`,`workoutId`) VALUES (?,?,?,?)";
            }

            // Slots follow the column order in createQuery: ts, cadence, steps, then getLabel()
            // goes into workoutId; a null label is bound as SQL NULL because bindString rejects
            // null.
            public void bind(SupportSQLiteStatement statement, CadenceRecord cadenceRecord) {
                statement.bindLong(1, cadenceRecord.getTs());
                statement.bindLong(2, cadenceRecord.getCadence());
                statement.bindLong(3, cadenceRecord.getSteps());
                if (cadenceRecord.getLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cadenceRecord.getLabel());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (CadenceRecord) obj);
            }

            @Override
            public String createQuery() {
                // Rows are matched by ts alone, so one record removes every row that shares its
                // timestamp, whatever that row's workoutId.
                return "DELETE FROM `CadenceDataEntity` WHERE `ts` = ?";
            }

            public void bind(SupportSQLiteStatement statement, CadenceRecord cadenceRecord) {
                statement.bindLong(1, cadenceRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(CadenceRecord cadenceRecord) {
        // Throws when called on the main thread, so callers must schedule insert on a background
        // thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // database.setTransactionSuccessful() is reached only if the insert returns normally.
            // endTransaction() in finally runs either way.
            long id = this.insertionAdapter.insertAndReturnId(cadenceRecord);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteList(List<CadenceRecord> list) {
        // Returns the rows removed, summed over the list: two of three records matching a stored
        // ts give 2, and an empty list deletes nothing and returns 0.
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
    public Maybe<List<CadenceRecord>> findByWorkoutId(String workoutId) {
        // Acquires a pooled query with one bind slot; the lowercase, unquoted table name still
        // matches CadenceDataEntity because SQLite table names ignore case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cadencedataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        // A null id is bound as NULL, and workoutId=NULL is never true in SQL, so the Maybe then
        // emits an empty list.
        if (workoutId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workoutId);
        }
        // The query runs only when the Maybe is subscribed, and again on each new subscription
        // with the same bound argument. The list it builds is never null, so the Maybe signals
        // success even with zero rows and never completes empty.
        return Maybe.fromCallable(new Callable<List<CadenceRecord>>() {
            @Override
            public List<CadenceRecord> call() throws Exception {
                // Passing false means DBUtil does not copy the cursor into memory first; the
                // finally block closes it even if a column lookup throws.
                Cursor cursor = DBUtil.query(CadenceDaoImpl.this.database, query, false, null);
                try {
                    // Indices are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws IllegalArgumentException.
                    int tsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
                    int cadenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cadence");
                    int stepsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "steps");
                    int workoutIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workoutId");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CadenceRecord cadenceRecord = new CadenceRecord();
                        cadenceRecord.setTs(cursor.getLong(tsIndex));
                        cadenceRecord.setCadence(cursor.getInt(cadenceIndex));
                        cadenceRecord.setSteps(cursor.getInt(stepsIndex));
                        cadenceRecord.setLabel(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        arrayList.add(cadenceRecord);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Returns the query to Room's pool only when this callable is garbage-collected, which
            // keeps it bound for any later subscription.
            protected void finalize() {
                query.release();
            }
        });
    }
}
