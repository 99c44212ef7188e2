/*
 * Concrete AppDatabase behind the abstract class. It creates, drops, validates and tracks the
 * three tables and hands out DAO implementations built on first use. On open, Room uses the
 * delegate: createAllTables for a new file, or the AppDatabase migrations between onPreMigrate and
 * onPostMigrate for an older one. After migrating, onValidateSchema checks every live table
 * against the expected columns. The hash written into room_master_table is what Room compares on
 * later opens to notice a schema change. All three DAO getters lock on this and keep their
 * instance in a volatile field.
 */
package com.bratedex.elicafactoryapp.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.bratedex.elicafactoryapp.database.daos.CollaudiDao;
import com.bratedex.elicafactoryapp.database.daos.CollaudiDao_Impl;
import com.bratedex.elicafactoryapp.database.daos.EnabledComponentDao;
import com.bratedex.elicafactoryapp.database.daos.EnabledComponentDao_Impl;
import com.bratedex.elicafactoryapp.database.daos.PrfDao;
import com.bratedex.elicafactoryapp.database.daos.PrfDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room finds this class by name when databaseBuilder in AppDatabase.init builds the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the first collaudiDao call. volatile lets a thread that skips the lock still see a
  // fully built object.
  private volatile CollaudiDao _collaudiDao;

  // Filled lazily by prfDao, under the same rules as the field above.
  private volatile PrfDao _prfDao;

  // Filled lazily by enabledComponentDao, under the same rules as the field above.
  private volatile EnabledComponentDao _enabledComponentDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 5 must equal the @Database version. The first hash is the same value that
    // createAllTables stores in room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "6f99896fefab4edb2a217b96b1a6494a", "736c7a1847448823d79c7b2ce4d974b4") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Collaudi has 19 columns. Only id, esito and sended are NOT NULL; the others are nullable
        // TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Collaudi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `ordine` TEXT, `cuid` TEXT, `mac` TEXT, `rev` TEXT, `prf` TEXT, `nc12` TEXT, `sn` TEXT, `esito` INTEGER NOT NULL, `sended` INTEGER NOT NULL, `modules` TEXT, `moduleCount` TEXT, `settingVersion` TEXT, `dataModel` TEXT, `region` TEXT, `idDevice` TEXT, `idOperatore` TEXT, `components` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Prf` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prf` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `EnabledComponent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `elcode` TEXT, `etichetta` TEXT, `info` TEXT, `enabled` INTEGER NOT NULL)");
        // room_master_table sits beside the entity tables. INSERT OR REPLACE on the fixed id 42
        // keeps it to a single row however often it is written.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f99896fefab4edb2a217b96b1a6494a')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity tables; the destructive fallback relies on this before calling
        // createAllTables again. room_master_table stays and has its row replaced.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Collaudi`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Prf`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `EnabledComponent`");
      }

      // Left empty; the Prf seeding for new files is done by the callback added in
      // AppDatabase.init.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Connects the invalidation tracker to this connection so observers of the three tables
        // hear about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before the AppDatabase migrations and removes any FTS sync triggers Room keeps.
        // None of the three declared tables is an FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing is needed after the migrations finish.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The capacity of 19 equals the column count. Each Column takes the name, SQL type,
        // not-null flag, position in the primary key (0 when not part of it), default value and
        // source.
        final Map<String, TableInfo.Column> _columnsCollaudi = new HashMap<String, TableInfo.Column>(19);
        // id is the only primary-key column, at position 1, and is not null.
        _columnsCollaudi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("ordine", new TableInfo.Column("ordine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("cuid", new TableInfo.Column("cuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("rev", new TableInfo.Column("rev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("prf", new TableInfo.Column("prf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("nc12", new TableInfo.Column("nc12", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // esito and sended are the only columns besides id marked not null, matching INTEGER NOT
        // NULL in the CREATE statement.
        _columnsCollaudi.put("esito", new TableInfo.Column("esito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("sended", new TableInfo.Column("sended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("modules", new TableInfo.Column("modules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("moduleCount", new TableInfo.Column("moduleCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("settingVersion", new TableInfo.Column("settingVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("dataModel", new TableInfo.Column("dataModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("idDevice", new TableInfo.Column("idDevice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("idOperatore", new TableInfo.Column("idOperatore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollaudi.put("components", new TableInfo.Column("components", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCollaudi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCollaudi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollaudi = new TableInfo("Collaudi", _columnsCollaudi, _foreignKeysCollaudi, _indicesCollaudi);
        // Reads the table as it exists in the file. The equals check compares the name, columns,
        // foreign keys and indices.
        final TableInfo _existingCollaudi = TableInfo.read(connection, "Collaudi");
        // Checks stop at the first table that differs. The message prints Expected and Found side
        // by side, and a failed result makes Room refuse to open the database. For example, if the
        // file held moduleCount as INTEGER, the Collaudi check would fail before Prf is looked at.
        if (!_infoCollaudi.equals(_existingCollaudi)) {
          return new RoomOpenDelegate.ValidationResult(false, "Collaudi(com.bratedex.elicafactoryapp.database.entities.Collaudi).\n"
                  + " Expected:\n" + _infoCollaudi + "\n"
                  + " Found:\n" + _existingCollaudi);
        }
        // Prf expects exactly two columns: id as the key and a nullable prf text.
        final Map<String, TableInfo.Column> _columnsPrf = new HashMap<String, TableInfo.Column>(2);
        _columnsPrf.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrf.put("prf", new TableInfo.Column("prf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPrf = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPrf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrf = new TableInfo("Prf", _columnsPrf, _foreignKeysPrf, _indicesPrf);
        final TableInfo _existingPrf = TableInfo.read(connection, "Prf");
        if (!_infoPrf.equals(_existingPrf)) {
          return new RoomOpenDelegate.ValidationResult(false, "Prf(com.bratedex.elicafactoryapp.database.entities.Prf).\n"
                  + " Expected:\n" + _infoPrf + "\n"
                  + " Found:\n" + _existingPrf);
        }
        // EnabledComponent expects five columns. Only id and enabled are not null.
        final Map<String, TableInfo.Column> _columnsEnabledComponent = new HashMap<String, TableInfo.Column>(5);
        _columnsEnabledComponent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnabledComponent.put("elcode", new TableInfo.Column("elcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnabledComponent.put("etichetta", new TableInfo.Column("etichetta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnabledComponent.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnabledComponent.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEnabledComponent = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEnabledComponent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnabledComponent = new TableInfo("EnabledComponent", _columnsEnabledComponent, _foreignKeysEnabledComponent, _indicesEnabledComponent);
        // SQLite matches this name regardless of case, so the enabledComponent table created by
        // the migrations is found here.
        final TableInfo _existingEnabledComponent = TableInfo.read(connection, "EnabledComponent");
        if (!_infoEnabledComponent.equals(_existingEnabledComponent)) {
          return new RoomOpenDelegate.ValidationResult(false, "EnabledComponent(com.bratedex.elicafactoryapp.database.entities.EnabledComponent).\n"
                  + " Expected:\n" + _infoEnabledComponent + "\n"
                  + " Found:\n" + _existingEnabledComponent);
        }
        // Reached only when all three tables matched their expected form.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // just the three tables by name.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Collaudi","Prf","EnabledComponent");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of the three tables. false says no foreign keys need deferring, which
    // holds because none are declared.
    super.performClear(false, "Collaudi", "Prf", "EnabledComponent");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation requires, so Room can
    // check that the builder supplied them.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CollaudiDao.class, CollaudiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrfDao.class, PrfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnabledComponentDao.class, EnabledComponentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Always empty: no auto-migrations are declared.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty as well, so every upgrade goes through the hand-written Migration objects in
    // AppDatabase.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CollaudiDao collaudiDao() {
    // Fast path once the DAO exists, with no locking.
    if (_collaudiDao != null) {
      return _collaudiDao;
    } else {
      // Locks this, the same monitor the other two getters use, and checks again. Two threads
      // racing here therefore create only one CollaudiDao_Impl.
      synchronized(this) {
        if(_collaudiDao == null) {
          _collaudiDao = new CollaudiDao_Impl(this);
        }
        return _collaudiDao;
      }
    }
  }

  @Override
  public PrfDao prfDao() {
    if (_prfDao != null) {
      return _prfDao;
    } else {
      // Same double-checked pattern, yielding a single PrfDao_Impl per database.
      synchronized(this) {
        if(_prfDao == null) {
          _prfDao = new PrfDao_Impl(this);
        }
        return _prfDao;
      }
    }
  }

  @Override
  public EnabledComponentDao enabledComponentDao() {
    if (_enabledComponentDao != null) {
      return _enabledComponentDao;
    } else {
      // Same double-checked pattern, yielding a single EnabledComponentDao_Impl per database.
      synchronized(this) {
        if(_enabledComponentDao == null) {
          _enabledComponentDao = new EnabledComponentDao_Impl(this);
        }
        return _enabledComponentDao;
      }
    }
  }
}
