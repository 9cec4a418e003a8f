/*
 * Room database implementation holding one UpdateInfo table. The open helper from createOpenHelper
 * creates, validates and drops that table and forwards create, open and destructive-migration
 * events to the registered callbacks; onOpen also stores the opened database and starts the
 * invalidation tracker watching UpdateInfo. The data-access object is built lazily and shared by
 * all callers, and clearAllTables empties the table in one transaction.
 */
package com.quanotra.basemodule.updatechecker;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import updates.UpdateInfoDao;
import updates.UpdateInfoDao_Impl;

public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile so the unlocked first read in updateInfoDao sees an object fully published by another
   * thread.
   */
  private volatile UpdateInfoDao _updateInfoDao;

  @Override
  public UpdateInfoDao updateInfoDao() {
    // Double-checked locking: once set, the fast path skips the lock, and the second check inside
    // the lock stops two threads that both saw null from building two instances.
    if (_updateInfoDao != null) {
      return _updateInfoDao;
    } else {
      synchronized(this) {
        if(_updateInfoDao == null) {
          _updateInfoDao = new UpdateInfoDao_Impl(this);
        }
        return _updateInfoDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so only the one named table is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UpdateInfo");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version; the first of the two hashes after the delegate is
    // checked by RoomOpenHelper against the one stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must stay in step with the expected schema built in onValidateSchema() below, or a newly
        // created file fails validation on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `a_n` TEXT, `v_c` TEXT, `v_n` TEXT, `u` TEXT, `s` TEXT, `lut` INTEGER NOT NULL, `ip` INTEGER NOT NULL, `err` INTEGER NOT NULL, `u_d` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the same identity hash passed to RoomOpenHelper, so later opens can tell
        // whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd04d268cd7f5518864083464c386478f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then passes the same database to each entry of mCallbacks in order.
        _db.execSQL("DROP TABLE IF EXISTS `UpdateInfo`");
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards only to callbacks; the tables themselves are made in createAllTables.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the database is set by the time the tracker starts and the callbacks
        // run.
        AppDataBase_Impl.this.mDatabase = _db;
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, not-null flag, primary-key position (1 only for id, 0
        // otherwise), default value and a source marker; for example a_n is TEXT, nullable and
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsUpdateInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsUpdateInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUpdateInfo.put("a_n", new TableInfo.Column("a_n", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("v_c", new TableInfo.Column("v_c", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("v_n", new TableInfo.Column("v_n", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("u", new TableInfo.Column("u", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("s", new TableInfo.Column("s", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("lut", new TableInfo.Column("lut", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("ip", new TableInfo.Column("ip", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("err", new TableInfo.Column("err", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("u_d", new TableInfo.Column("u_d", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateInfo = new TableInfo("UpdateInfo", _columnsUpdateInfo, _foreignKeysUpdateInfo, _indicesUpdateInfo);
        final TableInfo _existingUpdateInfo = TableInfo.read(_db, "UpdateInfo");
        // Any difference, such as a missing u_d column or lut declared nullable, yields a failed
        // result printing both schemas, and Room refuses to open the database.
        if (! _infoUpdateInfo.equals(_existingUpdateInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UpdateInfo(com.quanotra.basemodule.updatechecker.UpdateInfo).\n"
                  + " Expected:\n" + _infoUpdateInfo + "\n"
                  + " Found:\n" + _existingUpdateInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d04d268cd7f5518864083464c386478f", "57d0a3960bfa0944dfb60ad6784b5b57");
    // The SQLite helper comes from the configured factory with this callback, so every create,
    // open and migration goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, endTransaction runs without setTransactionSuccessful and rolls it
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UpdateInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the freed pages back to the main file before VACUUM shrinks
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open, as when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, matching the empty spec set returned by getRequiredAutoMigrationSpecs().
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the data-access object needs so Room can check each was supplied.
    _typeConvertersMap.put(UpdateInfoDao.class, UpdateInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
