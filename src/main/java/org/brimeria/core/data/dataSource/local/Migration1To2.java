/*
 * Upgrades schema 1 to 2 by creating HrDataEntity with the same definition that createAllTables
 * uses, so the schema check passes after the upgrade.
 */
package org.brimeria.core.data.dataSource.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `HrDataEntity` (`ts` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `workoutId` TEXT, PRIMARY KEY(`ts`))");
    }
}
