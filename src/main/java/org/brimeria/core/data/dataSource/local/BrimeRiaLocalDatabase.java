package org.brimeria.core.data.dataSource.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.training.dao.CadenceDao;
import app.training.dao.GpsDao;
import app.training.dao.HrDao;
import app.training.dao.WorkoutDao;
import app.training.dao.WorkoutSampleDao;

/**
 * Single Room database for workouts and their GPS, heart-rate and cadence samples. The schema,
 * version and migrations are defined in BrimeRiaLocalDatabase_Impl.
 */
public abstract class BrimeRiaLocalDatabase extends RoomDatabase {
    /**
     * volatile so a thread that reads a non-null instance without the lock never sees a half-built
     * database.
     */
    private static volatile BrimeRiaLocalDatabase instance;

    public abstract WorkoutDao getWorkoutDao();

    public abstract WorkoutSampleDao getUserTrainingDao();

    public abstract GpsDao getGpsDataDao();

    public abstract HrDao getHrDataDao();

    public abstract CadenceDao getCadenceDataDao();

    public static BrimeRiaLocalDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (BrimeRiaLocalDatabase.class) {
                // Checked again under the lock so two threads racing on first use don't both build
                // a database on the same file.
                if (instance == null) {
                    instance = Room.databaseBuilder(context, BrimeRiaLocalDatabase.class, "stridelog-local-db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    // Spec used by the 3 -> 4 migration; only runs the default post-migration step
    public static class PostMigrationSpec implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
            AutoMigrationSpec.super.onPostMigrate(db);
        }
    }
}
