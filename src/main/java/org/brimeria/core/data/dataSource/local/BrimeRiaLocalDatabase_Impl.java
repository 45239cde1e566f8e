/*
 * Builds one DAO implementation per data type on demand, defines the five tables, and checks on
 * open that the file on disk matches schema version 5. Room calls createOpenHelper to get a SQLite
 * helper whose RoomOpenHelper delegate creates the tables for a new file, runs the steps from
 * getAutoMigrations for an older one, and then checks every table. The DAO getters share this
 * instance's lock. The same five table names appear in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so adding or renaming a table means
 * changing all of them together.
 */
package org.brimeria.core.data.dataSource.local;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.training.dao.CadenceDao;
import app.training.dao.CadenceDaoImpl;
import app.training.dao.GpsDao;
import app.training.dao.GpsDaoImpl;
import app.training.dao.HrDao;
import app.training.dao.HrDaoImpl;
import app.training.dao.UserTrainingDaoImpl;
import app.training.dao.WorkoutDao;
import app.training.dao.WorkoutDaoImpl;
import app.training.dao.WorkoutSampleDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrimeRiaLocalDatabase_Impl extends BrimeRiaLocalDatabase {
  // Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
  // object that another thread wrote while holding the lock.
  private volatile WorkoutDao workoutDao;

  private volatile WorkoutSampleDao userTrainingDao;

  private volatile GpsDao gpsDataDao;

  private volatile HrDao hrDataDao;

  private volatile CadenceDao cadenceDataDao;

  @Override
  public CadenceDao getCadenceDataDao() {
    // This is double-checked lazy creation. Once the DAO exists, the first read returns it without
    // taking the lock. The second check inside synchronized(this) stops two threads that both saw
    // null from building two instances.
    if (cadenceDataDao != null) {
      return cadenceDataDao;
    } else {
      synchronized(this) {
        if(cadenceDataDao == null) {
          cadenceDataDao = new CadenceDaoImpl(this);
        }
        return cadenceDataDao;
      }
    }
  }

  @Override
  public GpsDao getGpsDataDao() {
    // This uses the same double-checked pattern and the same lock as getCadenceDataDao.
    if (gpsDataDao != null) {
      return gpsDataDao;
    } else {
      synchronized(this) {
        if(gpsDataDao == null) {
          gpsDataDao = new GpsDaoImpl(this);
        }
        return gpsDataDao;
      }
    }
  }

  @Override
  public HrDao getHrDataDao() {
    // This uses the same double-checked pattern as the other getters, so each call returns one
    // shared HrDaoImpl.
    if (hrDataDao != null) {
      return hrDataDao;
    } else {
      synchronized(this) {
        if(hrDataDao == null) {
          hrDataDao = new HrDaoImpl(this);
        }
        return hrDataDao;
      }
    }
  }

  @Override
  public WorkoutSampleDao getUserTrainingDao() {
    // The WorkoutSampleDao slot is filled by UserTrainingDaoImpl, and the field keeps the name
    // userTrainingDao.
    if (userTrainingDao != null) {
      return userTrainingDao;
    } else {
      synchronized(this) {
        if(userTrainingDao == null) {
          userTrainingDao = new UserTrainingDaoImpl(this);
        }
        return userTrainingDao;
      }
    }
  }

  @Override
  public WorkoutDao getWorkoutDao() {
    // This uses the same double-checked pattern. The WorkoutDaoImpl is built only on the first
    // call.
    if (workoutDao != null) {
      return workoutDao;
    } else {
      synchronized(this) {
        if(workoutDao == null) {
          workoutDao = new WorkoutDaoImpl(this);
        }
        return workoutDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // This deletes the rows in all five tables. The false argument tells Room there are no foreign
    // keys, so it does not switch foreign key enforcement off and back on around the deletes.
    super.performClear(false, "WorkoutEntity", "UserTrainingEntity", "GpsDataEntity", "HrDataEntity", "CadenceDataEntity");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // only the five entity tables listed for changes to report to observers.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "WorkoutEntity","UserTrainingEntity","GpsDataEntity","HrDataEntity","CadenceDataEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(5) sets the schema version. A file at a lower version is upgraded through the
    // migrations, while a new file gets createAllTables and is recorded at 5.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // WorkoutEntity is keyed by workoutId. Its nullable columns (userId, shoesId, date, notes,
        // paceZones, trainingZones and bests) must match the false notNull flags checked in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkoutEntity` (`workoutId` TEXT NOT NULL, `userId` TEXT, `shoesId` TEXT, `type` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `date` INTEGER, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `userDistance` INTEGER NOT NULL, `userDuration` INTEGER NOT NULL, `userCalories` INTEGER NOT NULL, `weight` REAL NOT NULL, `notes` TEXT, `paceZones` TEXT, `trainingZones` TEXT, `bests` TEXT, `feel` INTEGER NOT NULL, PRIMARY KEY(`workoutId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserTrainingEntity` (`workoutId` TEXT NOT NULL, `date` INTEGER, `done` INTEGER, `pos` INTEGER NOT NULL, `type` INTEGER NOT NULL, `trainingZones` TEXT, PRIMARY KEY(`workoutId`))");
        // The three sample tables use ts alone as their primary key. A second row with an existing
        // ts therefore breaks the key whatever its workoutId is. workoutId is a nullable plain
        // column with no foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsDataEntity` (`workoutId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `alt` REAL NOT NULL, `ts` INTEGER NOT NULL, `spd` REAL NOT NULL, `trk` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HrDataEntity` (`ts` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `workoutId` TEXT, PRIMARY KEY(`ts`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CadenceDataEntity` (`ts` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `workoutId` TEXT, PRIMARY KEY(`ts`))");
        // Room keeps the identity hash in row 42 of this table and compares it on later opens with
        // the hashes passed to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96b3f47e97fe5153dca4b4f3b8739aeb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the schema destructively. The callbacks run only after
        // every table has been dropped.
        db.execSQL("DROP TABLE IF EXISTS `WorkoutEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserTrainingEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GpsDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HrDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CadenceDataEntity`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped in that
        // case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // By the time this runs, createAllTables has already built the tables, so it only passes
        // the event on to the callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker starts, because internalInitInvalidationTracker
        // sets up its change tracking on this connection before any callback can query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing runs here after the migrations. The only post-migration step is called from inside
      // Migration3To4.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Any FTS sync triggers are removed before the migration steps run, so that table changes
        // during the upgrade do not fire them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // For each table in turn, this builds the expected shape and compares it with what
        // TableInfo.read finds on disk. The first table that differs returns a failed result, and
        // Room then refuses to open the database. For example, if a version 4 file were upgraded
        // without adding shoesId, the check would fail at WorkoutEntity before the other four
        // tables were looked at.
        final HashMap<String, TableInfo.Column> _columnsWorkoutEntity = new HashMap<String, TableInfo.Column>(18);
        // In each Column, the boolean is notNull and the number is the column's place in the
        // primary key: 1 for the single key column and 0 for every other column.
        _columnsWorkoutEntity.put("workoutId", new TableInfo.Column("workoutId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("shoesId", new TableInfo.Column("shoesId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("userDistance", new TableInfo.Column("userDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("userDuration", new TableInfo.Column("userDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("userCalories", new TableInfo.Column("userCalories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("paceZones", new TableInfo.Column("paceZones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("trainingZones", new TableInfo.Column("trainingZones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("bests", new TableInfo.Column("bests", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkoutEntity.put("feel", new TableInfo.Column("feel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkoutEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkoutEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkoutEntity = new TableInfo("WorkoutEntity", _columnsWorkoutEntity, _foreignKeysWorkoutEntity, _indicesWorkoutEntity);
        final TableInfo _existingWorkoutEntity = TableInfo.read(db, "WorkoutEntity");
        if (! _infoWorkoutEntity.equals(_existingWorkoutEntity)) {
          // The message names the entity class and prints both the expected and the found shape,
          // which is the text shown when opening fails.
          return new RoomOpenHelper.ValidationResult(false, "WorkoutEntity(org.brimeria.core.data.dataSource.local.entity.WorkoutEntity).\n"
                  + " Expected:\n" + _infoWorkoutEntity + "\n"
                  + " Found:\n" + _existingWorkoutEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUserTrainingEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsUserTrainingEntity.put("workoutId", new TableInfo.Column("workoutId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTrainingEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTrainingEntity.put("done", new TableInfo.Column("done", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTrainingEntity.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTrainingEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTrainingEntity.put("trainingZones", new TableInfo.Column("trainingZones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTrainingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTrainingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTrainingEntity = new TableInfo("UserTrainingEntity", _columnsUserTrainingEntity, _foreignKeysUserTrainingEntity, _indicesUserTrainingEntity);
        final TableInfo _existingUserTrainingEntity = TableInfo.read(db, "UserTrainingEntity");
        if (! _infoUserTrainingEntity.equals(_existingUserTrainingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserTrainingEntity(org.brimeria.core.data.dataSource.local.entity.UserTrainingEntity).\n"
                  + " Expected:\n" + _infoUserTrainingEntity + "\n"
                  + " Found:\n" + _existingUserTrainingEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGpsDataEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsGpsDataEntity.put("workoutId", new TableInfo.Column("workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsDataEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsDataEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsDataEntity.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // In GpsDataEntity the key column is ts, at position 1, which matches PRIMARY KEY(`ts`) in
        // createAllTables. workoutId is nullable and not part of the key.
        _columnsGpsDataEntity.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsDataEntity.put("spd", new TableInfo.Column("spd", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsDataEntity.put("trk", new TableInfo.Column("trk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsDataEntity = new TableInfo("GpsDataEntity", _columnsGpsDataEntity, _foreignKeysGpsDataEntity, _indicesGpsDataEntity);
        final TableInfo _existingGpsDataEntity = TableInfo.read(db, "GpsDataEntity");
        if (! _infoGpsDataEntity.equals(_existingGpsDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GpsDataEntity(org.brimeria.core.data.dataSource.local.entity.GpsDataEntity).\n"
                  + " Expected:\n" + _infoGpsDataEntity + "\n"
                  + " Found:\n" + _existingGpsDataEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsHrDataEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsHrDataEntity.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrDataEntity.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHrDataEntity.put("workoutId", new TableInfo.Column("workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHrDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHrDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHrDataEntity = new TableInfo("HrDataEntity", _columnsHrDataEntity, _foreignKeysHrDataEntity, _indicesHrDataEntity);
        final TableInfo _existingHrDataEntity = TableInfo.read(db, "HrDataEntity");
        if (! _infoHrDataEntity.equals(_existingHrDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HrDataEntity(org.brimeria.core.data.dataSource.local.entity.HrDataEntity).\n"
                  + " Expected:\n" + _infoHrDataEntity + "\n"
                  + " Found:\n" + _existingHrDataEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCadenceDataEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsCadenceDataEntity.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCadenceDataEntity.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCadenceDataEntity.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCadenceDataEntity.put("workoutId", new TableInfo.Column("workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCadenceDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCadenceDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCadenceDataEntity = new TableInfo("CadenceDataEntity", _columnsCadenceDataEntity, _foreignKeysCadenceDataEntity, _indicesCadenceDataEntity);
        final TableInfo _existingCadenceDataEntity = TableInfo.read(db, "CadenceDataEntity");
        if (! _infoCadenceDataEntity.equals(_existingCadenceDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CadenceDataEntity(org.brimeria.core.data.dataSource.local.entity.CadenceDataEntity).\n"
                  + " Expected:\n" + _infoCadenceDataEntity + "\n"
                  + " Found:\n" + _existingCadenceDataEntity);
        }
        // This is reached only when all five tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "96b3f47e97fe5153dca4b4f3b8739aeb", "b18fe1a20766a094438ffd1a35d85593");
    // The RoomOpenHelper becomes the callback of the SQLite helper, so create, upgrade and open
    // events on the named file reach the delegate above. The factory in the configuration decides
    // which helper class is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
          Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The steps cover each version from 1 to 5, one step at a time, so Room can chain them to
    // upgrade a file from any earlier version. For example, a version 2 file runs the 2 to 3, 3 to
    // 4 and 4 to 5 steps in order. A version 6 would need a new step here as well as a higher
    // number in Delegate(5).
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new Migration1To2(),
            new Migration2To3(), new Migration3To4(), new Migration4To5()});
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The returned set is empty, so Room asks the builder for no spec instances. Migration3To4
    // creates its own PostMigrationSpec instead.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes that its implementation reports. Room
    // checks these against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WorkoutDao.class, WorkoutDaoImpl.getEmptyList());
    _typeConvertersMap.put(WorkoutSampleDao.class, UserTrainingDaoImpl.getEmptyList());
    _typeConvertersMap.put(GpsDao.class, GpsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HrDao.class, HrDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CadenceDao.class, CadenceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
