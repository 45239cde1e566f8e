package app.training.dao;

import android.database.Cursor;

import e1.k_2;

import records.CadenceRecord;

import io.reactivex.rxjava3.core.j_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import y0.h_2;
import y0.i_2;
import y0.u_2;
import y0.x_2;

/**
 * Stores CadenceDataEntity rows. The workoutId column is written from the record's label and read
 * back into it.
 */
public final class CadenceDaoImpl implements CadenceDao {
    private final u_2 database;
    private final i_2 insertionAdapter;
    private final h_2 deletionAdapter;

    public CadenceDaoImpl(u_2 database) {
        this.database = database;
        this.insertionAdapter = new i_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (CadenceRecord) obj);
            }

            @Override
            public String e() {
                // With OR ABORT, a constraint conflict fails this insert instead of replacing or
                // skipping the row.
                return "INSERT OR ABORT INTO `CadenceDataEntity` (`ts`,`cadence`,`steps`,`workoutId`) VALUES (?,?,?,?)";
            }

            // Indexes are 1-based and must follow the INSERT column order: ts, cadence, steps,
            // workoutId.
            public void bind(k_2 statement, CadenceRecord cadenceRecord) {
                statement.o0(1, cadenceRecord.getTs());
                statement.o0(2, cadenceRecord.getCadence());
                statement.o0(3, cadenceRecord.getSteps());
                if (cadenceRecord.getLabel() == null) {
                    statement.V0(4);
                } else {
                    statement.H(4, cadenceRecord.getLabel());
                }
            }
        };
        this.deletionAdapter = new h_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (CadenceRecord) obj);
            }

            @Override
            public String e() {
                // This matches on ts alone, so every row with that ts is removed, whatever its
                // workoutId.
                return "DELETE FROM `CadenceDataEntity` WHERE `ts` = ?";
            }

            public void bind(k_2 statement, CadenceRecord cadenceRecord) {
                statement.o0(1, cadenceRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(CadenceRecord cadenceRecord) {
        this.database.d();
        this.database.e();
        try {
            // database.C() is reached only if the insert returns normally. i() in finally runs
            // either way.
            long id = this.insertionAdapter.k(cadenceRecord);
            this.database.C();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int delete(List<CadenceRecord> list) {
        this.database.d();
        this.database.e();
        try {
            // C() runs only after the whole list is processed without an exception. i() always
            // runs.
            int count = this.deletionAdapter.k(list) + 0;
            this.database.C();
            return count;
        } finally {
            this.database.i();
        }
    }

    @Override
    public j_2<List<CadenceRecord>> observeByWorkoutId(String workoutId) {
        // SQL '=' never matches a NULL column, so rows stored with a null workoutId are never
        // returned.
        final x_2 query = x_2.c("SELECT * FROM cadencedataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        if (workoutId == null) {
            query.V0(1);
        } else {
            query.H(1, workoutId);
        }
        // The query is created and bound once, here. The callable only reads it.
        return j_2.k(new Callable<List<CadenceRecord>>() {
            @Override
            public List<CadenceRecord> call() throws Exception {
                Cursor cursor = b1.b_2.b(CadenceDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name once, so mapping does not depend on SELECT *
                    // column order.
                    int tsIndex = b1.a_2.e(cursor, "ts");
                    int cadenceIndex = b1.a_2.e(cursor, "cadence");
                    int stepsIndex = b1.a_2.e(cursor, "steps");
                    int workoutIdIndex = b1.a_2.e(cursor, "workoutId");
                    // The list is presized to the row count. No rows gives an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CadenceRecord cadenceRecord = new CadenceRecord();
                        cadenceRecord.setTs(cursor.getLong(tsIndex));
                        cadenceRecord.setCadence(cursor.getInt(cadenceIndex));
                        cadenceRecord.setSteps(cursor.getInt(stepsIndex));
                        // The isNull check keeps a NULL workoutId as a null label.
                        cadenceRecord.setLabel(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        arrayList.add(cadenceRecord);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed in finally, so it is released even if a getter throws.
                    cursor.close();
                }
            }

            // This runs only when the callable is garbage-collected, not when a subscriber
            // finishes.
            protected void finalize() {
                query.i();
            }
        });
    }
}
