/*
 * Upgrades schema 4 to 5 by adding a nullable shoesId column to WorkoutEntity, which existing rows
 * read as NULL.
 */
package org.brimeria.core.data.dataSource.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration4To5 extends Migration {

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `WorkoutEntity` ADD COLUMN `shoesId` TEXT DEFAULT NULL");
    }
}
