/*
 * Upgrades schema 3 to 4 by first adding a bests column to WorkoutEntity and then rebuilding the
 * table. Rows are copied column by column into _new_WorkoutEntity, the old table is dropped, and
 * the new one is renamed to WorkoutEntity. The PostMigrationSpec step then runs on the same
 * connection.
 */
package org.brimeria.core.data.dataSource.local;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration3To4 extends Migration {

    /**
     * A new PostMigrationSpec is made for each instance of this step and is used only at the end
     * of migrate.
     */
    private final AutoMigrationSpec postMigrationSpec = new BrimeRiaLocalDatabase.PostMigrationSpec();

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {

        // The copy below leaves bests out of its column lists, so bests is NULL in every copied
        // row.
        db.execSQL("ALTER TABLE `WorkoutEntity` ADD COLUMN `bests` TEXT DEFAULT NULL");

        // 1. Create the new table
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_WorkoutEntity` (`workoutId` TEXT NOT NULL, `userId` TEXT, `type` INTEGER NOT NULL, `mode` INTEGER NOT NULL, " +
                "`date` INTEGER, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` INTEGER NOT NULL, " +
                "`userDistance` INTEGER NOT NULL, `userDuration` INTEGER NOT NULL, `userCalories` INTEGER NOT NULL, `weight` REAL NOT NULL," +
                " `notes` TEXT, `paceZones` TEXT, `trainingZones` TEXT, `bests` TEXT, `feel` INTEGER NOT NULL, PRIMARY KEY(`workoutId`))");

        // 2. Copy the data
        db.execSQL("INSERT INTO `_new_WorkoutEntity` (`workoutId`,`userId`,`type`,`mode`,`date`,`distance`,`duration`,`calories`,`userDistance`,`userDuration`,`userCalories`,`weight`,`notes`,`paceZones`,`trainingZones`,`feel`) " +
                "SELECT `workoutId`,`userId`,`type`,`mode`,`date`,`distance`,`duration`,`calories`,`userDistance`,`userDuration`,`userCalories`,`weight`,`notes`,`paceZones`,`trainingZones`,`feel` FROM `WorkoutEntity`");

        // 3. Remove the old table
        db.execSQL("DROP TABLE `WorkoutEntity`");

        // 4. Change the table name to the correct one
        db.execSQL("ALTER TABLE `_new_WorkoutEntity` RENAME TO `WorkoutEntity`");

        // This runs after the rename, so the spec sees the finished WorkoutEntity table.
        postMigrationSpec.onPostMigrate(db);
    }

}
