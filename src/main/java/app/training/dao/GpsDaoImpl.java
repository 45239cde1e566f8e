package app.training.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import e1.k_2;

import records.GpsRecord;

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
 * Stores GpsDataEntity rows. The workoutId column is written from the record's name and read back
 * into it.
 */
public final class GpsDaoImpl implements GpsDao {
    private final u_2 database;
    private final i_2 insertionAdapter;
    private final h_2 deletionAdapter;
    private final h_2 updateAdapter;

    public GpsDaoImpl(u_2 database) {
        this.database = database;
        this.insertionAdapter = new i_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String e() {
                // With OR ABORT, a constraint conflict fails this insert instead of replacing or
                // skipping the row.
                return "INSERT OR ABORT INTO `GpsDataEntity` (`workoutId`,`latitude`,`longitude`,`alt`,`ts`,`spd`,`trk`) VALUES (?,?,?,?,?,?,?)";
            }

            // Indexes are 1-based and must follow the INSERT column order: workoutId, latitude,
            // longitude, alt, ts, spd, trk.
            public void bind(k_2 statement, GpsRecord gpsRecord) {
                // A null name takes the V0 branch, so H never receives null.
                if (gpsRecord.getName() == null) {
                    statement.V0(1);
                } else {
                    statement.H(1, gpsRecord.getName());
                }
                statement.b0(2, gpsRecord.getLatitude());
                statement.b0(3, gpsRecord.getLongitude());
                statement.b0(4, gpsRecord.getAltitude());
                statement.o0(5, gpsRecord.getTs());
                statement.b0(6, gpsRecord.getSpeed());
                statement.o0(7, gpsRecord.getTrack());
            }
        };
        this.deletionAdapter = new h_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String e() {
                // This matches on ts alone, so every GPS row with that ts is removed, whatever its
                // workoutId.
                return "DELETE FROM `GpsDataEntity` WHERE `ts` = ?";
            }

            public void bind(k_2 statement, GpsRecord gpsRecord) {
                statement.o0(1, gpsRecord.getTs());
            }
        };
        this.updateAdapter = new h_2(database) {
            @Override
            public void i(k_2 statement, Object obj) {
                bind(statement, (GpsRecord) obj);
            }

            @Override
            public String e() {
                return "UPDATE OR ABORT `GpsDataEntity` SET `workoutId` = ?,`latitude` = ?,`longitude` = ?,`alt` = ?,`ts` = ?,`spd` = ?,`trk` = ? WHERE `ts` = ?";
            }

            public void bind(k_2 statement, GpsRecord gpsRecord) {
                if (gpsRecord.getName() == null) {
                    statement.V0(1);
                } else {
                    statement.H(1, gpsRecord.getName());
                }
                statement.b0(2, gpsRecord.getLatitude());
                statement.b0(3, gpsRecord.getLongitude());
                statement.b0(4, gpsRecord.getAltitude());
                statement.o0(5, gpsRecord.getTs());
                statement.b0(6, gpsRecord.getSpeed());
                statement.o0(7, gpsRecord.getTrack());
                statement.o0(8, gpsRecord.getTs());
            }
        };
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public j_2<List<GpsRecord>> observeByWorkoutId(String workoutId) {
        // SQL '=' never matches a NULL column, so rows stored with a null workoutId are never
        // returned. Results are ordered by ts ascending.
        final x_2 query = x_2.c("SELECT * FROM gpsdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        if (workoutId == null) {
            query.V0(1);
        } else {
            query.H(1, workoutId);
        }
        // The query is created and bound once, when this method is called. The callable only reads
        // it.
        return j_2.k(new Callable<List<GpsRecord>>() {
            @Override
            public List<GpsRecord> call() throws Exception {
                Cursor cursor = b1.b_2.b(GpsDaoImpl.this.database, query, false, null);
                try {
                    // All seven column positions are resolved by name before the loop, so SELECT *
                    // column order does not matter.
                    int workoutIdIndex = b1.a_2.e(cursor, "workoutId");
                    int latitudeIndex = b1.a_2.e(cursor, "latitude");
                    int longitudeIndex = b1.a_2.e(cursor, "longitude");
                    int altIndex = b1.a_2.e(cursor, "alt");
                    int tsIndex = b1.a_2.e(cursor, "ts");
                    int spdIndex = b1.a_2.e(cursor, "spd");
                    int trkIndex = b1.a_2.e(cursor, "trk");
                    // The list is presized to the row count. No matching rows gives an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GpsRecord gpsRecord = new GpsRecord();
                        // The isNull check keeps a NULL workoutId as a null name.
                        gpsRecord.setName(cursor.isNull(workoutIdIndex) ? null : cursor.getString(workoutIdIndex));
                        gpsRecord.setLatitude(cursor.getDouble(latitudeIndex));
                        gpsRecord.setLongitude(cursor.getDouble(longitudeIndex));
                        gpsRecord.setAltitude(cursor.getDouble(altIndex));
                        gpsRecord.setTs(cursor.getLong(tsIndex));
                        // spd is read with getFloat, so the value comes back at float precision.
                        gpsRecord.setSpeed(cursor.getFloat(spdIndex));
                        // trk is read with getInt, so a fractional stored value would lose its
                        // fraction.
                        gpsRecord.setTrack(cursor.getInt(trkIndex));
                        arrayList.add(gpsRecord);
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

    @Override
    public LiveData<List<GpsRecord>> observeLiveByWorkoutId(String workoutId) {
        final x_2 query = x_2.c("SELECT * FROM gpsdataentity WHERE workoutId=? ORDER BY ts ASC", 1);
        if (workoutId == null) {
            query.V0(1);
        } else {
            query.H(1, workoutId);
        }
        // The string array names the one table this query reads. It must change if the query's
        // table changes.
        return this.database.l().e(new String[]{"gpsdataentity"}, false, new Callable<List<GpsRecord>>() {
            @Override
            public List<GpsRecord> call() throws Exception {
                // Each run of the callable opens a new cursor on the same bound query.
                Cursor cursor = b1.b_2.b(GpsDaoImpl.this.database, query, false, null);
                try {
                    int workoutIdIndex = b1.a_2.e(cursor, "workoutId");
                    int latitudeIndex = b1.a_2.e(cursor, "latitude");
                    int longitudeIndex = b1.a_2.e(cursor, "longitude");
                    int altIndex = b1.a_2.e(cursor, "alt");
                    int tsIndex = b1.a_2.e(cursor, "ts");
                    int spdIndex = b1.a_2.e(cursor, "spd");
                    int trkIndex = b1.a_2.e(cursor, "trk");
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
                    // The cursor is closed in finally, so it is released even if a getter throws.
                    cursor.close();
                }
            }

            // This runs only when the callable is garbage-collected.
            protected void finalize() {
                query.i();
            }
        });
    }

    @Override
    public long insert(GpsRecord gpsRecord) {
        this.database.d();
        this.database.e();
        try {
            // database.C() is reached only if the insert returns normally. i() in finally runs
            // either way.
            long id = this.insertionAdapter.k(gpsRecord);
            this.database.C();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public int delete(List<GpsRecord> list) {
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
}
