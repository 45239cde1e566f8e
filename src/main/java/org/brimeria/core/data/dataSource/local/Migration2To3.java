/*
 * Upgrades schema 2 to 3 by creating CadenceDataEntity exactly as createAllTables defines it. IF
 * NOT EXISTS leaves any existing table with that name as it is.
 */
package org.brimeria.core.data.dataSource.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `CadenceDataEntity` (`ts` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `workoutId` TEXT, PRIMARY KEY(`ts`))");

    }
}
