package app.training.dao;

import android.database.Cursor;

import e1.k_2;

import records.HrRecord;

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
 * Stores HrDataEntity rows. The workoutId column is written from the record's label and read back
 * into it.
 */
public final class HrDaoImpl implements HrDao {
    private final u_2 database;
    private final i_2 insertionAdapter;
    private final h_2 deletionAdapter;

    public HrDaoImpl(u_2 database) {
        this.database = database;
        this.insertionAdapter = new i_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (HrRecord) obj);
            }

            @Override
            public String e() {
                // With OR ABORT, a constraint conflict fails this insert instead of replacing or
                // skipping the row.
                return "INSERT OR ABORT INTO `HrDataEntity` (`ts`,`hr`,`workoutId`) VALUES (?,?,?)";
            }

            // Indexes are 1-based and must follow the INSERT column order: ts, hr, workoutId.
            public void bind(k_2 statement, HrRecord hrRecord) {
                statement.o0(1, hrRecord.getTs());
                statement.o0(2, hrRecord.getHeartRate());
                if (hrRecord.getLabel() == null) {
                    statement.V0(3);
                } else {
                    statement.H(3, hrRecord.getLabel());
                }
            }
        };
        this.deletionAdapter = new h_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (HrRecord) obj);
            }

            @Override
            public String e() {
                // This matches on ts alone, so every heart-rate row with that ts is removed,
                // whatever its workoutId.
                return "DELETE FROM `HrDataEntity` WHERE `ts` = ?";
            }

            public void bind(k_2 statement, HrRecord hrRecord) {
                statement.o0(1, hrRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(HrRecord hrRecord) {
        this.database.d();
        this.database.e();
        try {
            // database.C() is reached only if the insert returns normally. i() in finally runs
            // either way.
            long id = this.insertionAdapter.k(hrRecord);
            this.database.C();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int delete(List<HrRecord> list) {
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
    public j_2<List<HrRecord>> observeByWorkoutId(String workoutId) {
        // SQL '=' never matches a NULL column, so rows stored with a null workoutId are never
        // returned.
        final x_2 query = x_2.c("SELECT * FROM hrdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        if (workoutId == null) {
            query.V0(1);
        } else {
            query.H(1, workoutId);
        }
        // The query is created and bound once, here. The callable only reads it.
        return j_2.k(new Callable<List<HrRecord>>() {
            @Override
            public List<HrRecord> call() throws Exception {
                Cursor cursor = b1.b_2.b(HrDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name once, so mapping does not depend on SELECT *
                    // column order.
                    int tsIndex = b1.a_2.e(cursor, "ts");
                    int hrIndex = b1.a_2.e(cursor, "hr");
                    int workoutIdIndex = b1.a_2.e(cursor, "workoutId");
                    // The list is presized to the row count. No rows gives an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HrRecord hrRecord = new HrRecord();
                        hrRecord.setTs(cursor.getLong(tsIndex));
                        hrRecord.setHeartRate(cursor.getInt(hrIndex));
                        // The isNull check keeps a NULL workoutId as a null label.
                        hrRecord.setLabel(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        arrayList.add(hrRecord);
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
