package com.quanotra.basemodule.updatechecker;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import updates.UpdateInfoDao;
import updates.UpdateInfoDao_Impl;
import z0.g_2;
import z0.h_2;

/**
 * Database with a single table, UpdateInfo, at schema version 1, with no auto-migrations, views or
 * shadow tables.
 */
public final class AppDataBase_Impl extends AppDataBase {
  private volatile UpdateInfoDao _updateInfoDao;

  /**
   * Double-checked lazy creation. The volatile field lets the unlocked path see a fully built DAO,
   * and the second null check under the lock stops two threads from each creating one.
   */
  @Override
  public UpdateInfoDao updateInfoDao() {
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
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UpdateInfo");
  }

  @Override
  protected h_2 h(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 _db) {
        // These columns must stay in step with the expected schema built in g() below, or a newly
        // created file fails validation on open.
        _db.p("CREATE TABLE IF NOT EXISTS `UpdateInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `a_n` TEXT, `v_c` TEXT, `v_n` TEXT, `u` TEXT, `s` TEXT, `lut` INTEGER NOT NULL, `ip` INTEGER NOT NULL, `err` INTEGER NOT NULL, `u_d` INTEGER NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the first hash passed to RoomOpenHelper below.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd04d268cd7f5518864083464c386478f')");
      }

      @Override
      public void b(g_2 _db) {
        // Drops the table first, then passes the same database to each entry of h in order.
        _db.p("DROP TABLE IF EXISTS `UpdateInfo`");
        if (AppDataBase_Impl.this.h != null) {
          int _size = AppDataBase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (AppDataBase_Impl.this.h != null) {
          int _size = AppDataBase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        AppDataBase_Impl.this.a = _db;
        AppDataBase_Impl.this.t(_db);
        if (AppDataBase_Impl.this.h != null) {
          int _size = AppDataBase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        y0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        // Mirrors the CREATE TABLE statement column by column. Any difference from the table read
        // from disk returns an invalid result whose message lists both schemas.
        final HashMap<String, y0.g_2.a_2> _columnsUpdateInfo = new HashMap<String, y0.g_2.a_2>(10);
        _columnsUpdateInfo.put("id", new y0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUpdateInfo.put("a_n", new y0.g_2.a_2("a_n", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("v_c", new y0.g_2.a_2("v_c", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("v_n", new y0.g_2.a_2("v_n", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("u", new y0.g_2.a_2("u", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("s", new y0.g_2.a_2("s", "TEXT", false, 0, null, 1));
        _columnsUpdateInfo.put("lut", new y0.g_2.a_2("lut", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("ip", new y0.g_2.a_2("ip", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("err", new y0.g_2.a_2("err", "INTEGER", true, 0, null, 1));
        _columnsUpdateInfo.put("u_d", new y0.g_2.a_2("u_d", "INTEGER", true, 0, null, 1));
        final HashSet<y0.g_2.b_2> _foreignKeysUpdateInfo = new HashSet<y0.g_2.b_2>(0);
        final HashSet<y0.g_2.d_2> _indicesUpdateInfo = new HashSet<y0.g_2.d_2>(0);
        final y0.g_2 _infoUpdateInfo = new y0.g_2("UpdateInfo", _columnsUpdateInfo, _foreignKeysUpdateInfo, _indicesUpdateInfo);
        final y0.g_2 _existingUpdateInfo = y0.g_2.a(_db, "UpdateInfo");
        if (! _infoUpdateInfo.equals(_existingUpdateInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UpdateInfo(com.quanotra.basemodule.updatechecker.UpdateInfo).\n"
                  + " Expected:\n" + _infoUpdateInfo + "\n"
                  + " Found:\n" + _existingUpdateInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d04d268cd7f5518864083464c386478f", "57d0a3960bfa0944dfb60ad6784b5b57");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<x0.b_2> j(
      Map<Class<? extends x0.a_2>, x0.a_2> autoMigrationSpecs) {
    // No auto-migrations, matching the empty spec set returned by n().
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends x0.a_2>> n() {
    final HashSet<Class<? extends x0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends x0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required converters, keyed by the DAO class.
    _typeConvertersMap.put(UpdateInfoDao.class, UpdateInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
