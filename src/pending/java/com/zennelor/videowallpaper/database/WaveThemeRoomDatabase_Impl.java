/*
 * Room database implementation with a single wave_themes table and the WaveThemeDao that reads it.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates the schema
 * and stores the opened database, then builds the SQLite helper around it. The invalidation
 * tracker watches wave_themes, the DAO's type converters are registered under WaveThemeDao, and
 * there are no auto-migrations or migration specs. getWaveThemeDao builds the DAO lazily, once,
 * and shares it.
 */
package com.zennelor.videowallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.WaveThemeDao;
import dao.WaveThemeDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaveThemeRoomDatabase_Impl extends WaveThemeRoomDatabase {
  // Volatile so the unlocked read in getWaveThemeDao sees a fully constructed DAO.
  private volatile WaveThemeDao _waveThemeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate methods below run the schema statements; of the two hash literals passed after
    // it, the first is the same identity hash written into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void a(final SupportSQLiteDatabase db) {
        // Seventeen columns, all NOT NULL, with id as the autoincrement key; IF NOT EXISTS leaves
        // an existing table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wave_themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `coupled` INTEGER NOT NULL, `uniform` INTEGER NOT NULL, `shuffle` INTEGER NOT NULL, `lines` INTEGER NOT NULL, `waves` INTEGER NOT NULL, `amplitude` REAL NOT NULL, `oscillation` REAL NOT NULL, `shift` REAL NOT NULL, `speed` REAL NOT NULL, `growth` REAL NOT NULL, `rotation` INTEGER NOT NULL, `colors` TEXT NOT NULL, `strokeWidths` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `isCurrentTheme` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so running this again overwrites the
        // stored hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1fce93e14c996cc572f9fc5c1fa42213')");
      }

      @Override
      public void b(final SupportSQLiteDatabase db) {
        // The table is dropped before any callback runs, so callbacks receive a database without
        // wave_themes.
        db.execSQL("DROP TABLE IF EXISTS `wave_themes`");
        final List<? extends RoomDatabase.Callback> _callbacks = WaveThemeRoomDatabase_Impl.this.h;
        // A null callback list skips the loop, here and in the two methods below.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void c(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = WaveThemeRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void d(final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker initialized with it before any
        // callback is handed the database.
        WaveThemeRoomDatabase_Impl.this.a = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = WaveThemeRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(final SupportSQLiteDatabase db) {
      }

      @Override
      public void f(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers through DBUtil; wave_themes itself declares none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(final SupportSQLiteDatabase db) {
        // The expected schema mirrors the CREATE statement: each Column gives the name, the SQL
        // type, the not-null flag, the primary-key position (1 only for id, 0 elsewhere) and no
        // default value.
        final HashMap<String, TableInfo.Column> _columnsWaveTheme = new HashMap<String, TableInfo.Column>(17);
        _columnsWaveTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWaveTheme.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWaveTheme.put("coupled", new TableInfo.Column("coupled", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("uniform", new TableInfo.Column("uniform", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("shuffle", new TableInfo.Column("shuffle", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("lines", new TableInfo.Column("lines", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("waves", new TableInfo.Column("waves", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("amplitude", new TableInfo.Column("amplitude", "REAL", true, 0, null, 1));
        _columnsWaveTheme.put("oscillation", new TableInfo.Column("oscillation", "REAL", true, 0, null, 1));
        _columnsWaveTheme.put("shift", new TableInfo.Column("shift", "REAL", true, 0, null, 1));
        _columnsWaveTheme.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsWaveTheme.put("growth", new TableInfo.Column("growth", "REAL", true, 0, null, 1));
        _columnsWaveTheme.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("colors", new TableInfo.Column("colors", "TEXT", true, 0, null, 1));
        _columnsWaveTheme.put("strokeWidths", new TableInfo.Column("strokeWidths", "TEXT", true, 0, null, 1));
        _columnsWaveTheme.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsWaveTheme.put("isCurrentTheme", new TableInfo.Column("isCurrentTheme", "INTEGER", true, 0, null, 1));
        // Empty sets state that the table is expected to carry no foreign keys or indices.
        final HashSet _foreignKeysWaveTheme = new HashSet(0);
        final HashSet _indicesWaveTheme = new HashSet(0);
        final TableInfo _infoWaveTheme = new TableInfo("wave_themes", _columnsWaveTheme, _foreignKeysWaveTheme, _indicesWaveTheme);
        // Example: a table on disk that lacks isCurrentTheme reads back with 16 columns, equals
        // fails, and the result is false with a message printing the expected and found table
        // info.
        final TableInfo _existingWaveTheme = TableInfo.read(db, "wave_themes");
        if (!_infoWaveTheme.equals(_existingWaveTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "wave_themes(com.zennelor.videowallpaper.bean.WaveThemeEntity).\n"
                  + " Expected:\n" + _infoWaveTheme + "\n"
                  + " Found:\n" + _existingWaveTheme);
        }
        // Every column, foreign key and index matched, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1fce93e14c996cc572f9fc5c1fa42213", "83cfb27614c89b81d845baa564e08388");
    // The SQLite helper takes its name from the configuration and uses _openCallback, so every
    // open of the database goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqlHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.a)
        .name(config.b)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.c.create(_sqlHelperConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no shadow tables and no views, so only changes to wave_themes are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wave_themes");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converter list is keyed by its interface class, so Room can match it against the
    // converters supplied when the database was built.
    _typeConvertersMap.put(WaveThemeDao.class, WaveThemeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // A new empty set on each call: no auto-migration specs are required.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // There are no auto-migrations, and the map argument is not read.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public WaveThemeDao getWaveThemeDao() {
    // Double-checked locking on the database instance: the fast path returns the cached DAO;
    // otherwise one is built under the lock, and every later caller gets that same instance.
    if (_waveThemeDao != null) {
      return _waveThemeDao;
    } else {
      synchronized(this) {
        if(_waveThemeDao == null) {
          _waveThemeDao = new WaveThemeDao_Impl(this);
        }
        return _waveThemeDao;
      }
    }
  }
}
