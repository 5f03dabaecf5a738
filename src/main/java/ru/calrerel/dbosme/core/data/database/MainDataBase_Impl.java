/*
 * Room database implementation that stores an account cache, tariff packs and per-organization
 * tariff URLs in three tables at schema version 9. createOpenHelper wraps a RoomOpenHelper
 * delegate, and the delegate creates, drops and validates those tables; the SQL in createAllTables
 * must stay in step with the expected TableInfo in onValidateSchema. The invalidation tracker,
 * clearAllTables and the type-converter map all name the same three tables or their DAOs. Each DAO
 * is created lazily on first request and then shared, guarded by double-checked locking on this
 * database object.
 */
package ru.calrerel.dbosme.core.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao;
import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao_Impl;
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao;
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao_Impl;
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao;
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDataBase_Impl extends MainDataBase {
  // Volatile so that a DAO built inside the synchronized block is seen fully constructed by
  // threads that read it on the unlocked fast path.
  private volatile AccountCacheDao _accountCacheDao;

  private volatile TariffsPackDao _tariffsPackDao;

  private volatile TariffOtherDao _tariffOtherDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 9 is the schema version. The first string after the delegate is the identity hash, which
    // RoomOpenHelper compares with the row stored in room_master_table to detect a schema that
    // differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns without NOT NULL accept null, and each one is declared with notNull false in
        // onValidateSchema. Changing a column here without changing its TableInfo.Column makes
        // validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccountEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT NOT NULL, `amount` TEXT NOT NULL, `blockedAmount` TEXT, `currency` TEXT NOT NULL, `typeTitle` TEXT NOT NULL, `typeCode` TEXT, `status` TEXT NOT NULL, `transfers` TEXT, `hasRestrictions` TEXT, `cardCount` INTEGER, `closeDate` TEXT, `bankFileTxt` TEXT, `bankFilesSum` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TariffPackEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orgId` TEXT NOT NULL, `tariffPackId` TEXT NOT NULL, `tariffPackName` TEXT NOT NULL, `current` INTEGER NOT NULL, `monthlyPrice` TEXT, `monthlyPriceCur` TEXT, `oneTimePrice` TEXT, `oneTimePriceCur` TEXT, `packOptions` TEXT)");
        // organizationId is the primary key, so this table holds at most one url per organization.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TariffOtherEntity` (`organizationId` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`organizationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single master row, and its hash must equal
        // the identity hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3ccdc9f3cadffbdda7a2dea01c6e0a1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the tables first and then tells each registered callback about the destructive
        // migration, so callbacks see the empty schema.
        _db.execSQL("DROP TABLE IF EXISTS `AccountEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TariffPackEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TariffOtherEntity`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up before user callbacks
        // run, so a callback that queries through Room finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAccountEntity = new HashMap<String, TableInfo.Column>(14);
        // The arguments are name, type, notNull, primary-key position (1 for the sole key column,
        // 0 otherwise), default value and source; id is the single key column.
        _columnsAccountEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAccountEntity.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("blockedAmount", new TableInfo.Column("blockedAmount", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("typeTitle", new TableInfo.Column("typeTitle", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("typeCode", new TableInfo.Column("typeCode", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("transfers", new TableInfo.Column("transfers", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("hasRestrictions", new TableInfo.Column("hasRestrictions", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("cardCount", new TableInfo.Column("cardCount", "INTEGER", false, 0, null, 1));
        _columnsAccountEntity.put("closeDate", new TableInfo.Column("closeDate", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("bankFileTxt", new TableInfo.Column("bankFileTxt", "TEXT", false, 0, null, 1));
        _columnsAccountEntity.put("bankFilesSum", new TableInfo.Column("bankFilesSum", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so an index added to the CREATE TABLE statement
        // must be added here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountEntity = new TableInfo("AccountEntity", _columnsAccountEntity, _foreignKeysAccountEntity, _indicesAccountEntity);
        final TableInfo _existingAccountEntity = TableInfo.read(_db, "AccountEntity");
        if (!_infoAccountEntity.equals(_existingAccountEntity)) {
          // A false result makes Room fail the open with this message, naming the table and its
          // entity class.
          return new RoomOpenHelper.ValidationResult(false, "AccountEntity(ru.calrerel.dbosme.core.data.database.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccountEntity + "\n"
                  + " Found:\n" + _existingAccountEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTariffPackEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsTariffPackEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTariffPackEntity.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, 1));
        _columnsTariffPackEntity.put("tariffPackId", new TableInfo.Column("tariffPackId", "TEXT", true, 0, null, 1));
        _columnsTariffPackEntity.put("tariffPackName", new TableInfo.Column("tariffPackName", "TEXT", true, 0, null, 1));
        _columnsTariffPackEntity.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, 1));
        _columnsTariffPackEntity.put("monthlyPrice", new TableInfo.Column("monthlyPrice", "TEXT", false, 0, null, 1));
        _columnsTariffPackEntity.put("monthlyPriceCur", new TableInfo.Column("monthlyPriceCur", "TEXT", false, 0, null, 1));
        _columnsTariffPackEntity.put("oneTimePrice", new TableInfo.Column("oneTimePrice", "TEXT", false, 0, null, 1));
        _columnsTariffPackEntity.put("oneTimePriceCur", new TableInfo.Column("oneTimePriceCur", "TEXT", false, 0, null, 1));
        _columnsTariffPackEntity.put("packOptions", new TableInfo.Column("packOptions", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffPackEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffPackEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffPackEntity = new TableInfo("TariffPackEntity", _columnsTariffPackEntity, _foreignKeysTariffPackEntity, _indicesTariffPackEntity);
        final TableInfo _existingTariffPackEntity = TableInfo.read(_db, "TariffPackEntity");
        if (!_infoTariffPackEntity.equals(_existingTariffPackEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TariffPackEntity(ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity).\n"
                  + " Expected:\n" + _infoTariffPackEntity + "\n"
                  + " Found:\n" + _existingTariffPackEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTariffOtherEntity = new HashMap<String, TableInfo.Column>(2);
        // Primary-key position 1 matches PRIMARY KEY(`organizationId`) in createAllTables.
        _columnsTariffOtherEntity.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 1, null, 1));
        _columnsTariffOtherEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffOtherEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffOtherEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffOtherEntity = new TableInfo("TariffOtherEntity", _columnsTariffOtherEntity, _foreignKeysTariffOtherEntity, _indicesTariffOtherEntity);
        final TableInfo _existingTariffOtherEntity = TableInfo.read(_db, "TariffOtherEntity");
        if (!_infoTariffOtherEntity.equals(_existingTariffOtherEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TariffOtherEntity(ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity).\n"
                  + " Expected:\n" + _infoTariffOtherEntity + "\n"
                  + " Found:\n" + _existingTariffOtherEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3ccdc9f3cadffbdda7a2dea01c6e0a1", "5d4a74b48b89d8080c1ae451d659a282");
    // Uses the name from the Room configuration and the RoomOpenHelper callback, so the factory's
    // helper routes create, open and upgrade through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the three table
    // names. A new table must be added to this list for observers of it to be notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccountEntity","TariffPackEntity","TariffOtherEntity");
  }

  @Override
  public void clearAllTables() {
    // Room's check rejects this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure in any of them leaves every table
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AccountEntity`");
      _db.execSQL("DELETE FROM `TariffPackEntity`");
      _db.execSQL("DELETE FROM `TariffOtherEntity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached; the cleanup below
      // still runs in both cases.
      super.endTransaction();
      // The checkpoint result is not needed, so the cursor is closed at once; the checkpoint
      // copies write-ahead-log pages into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the space is reclaimed only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check that these converters were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountCacheDao.class, AccountCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TariffsPackDao.class, TariffsPackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TariffOtherDao.class, TariffOtherDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // This database declares no auto migrations.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AccountCacheDao getAccountCacheDao() {
    // The unlocked read serves the common case. The second null check inside the lock stops two
    // threads from each building a DAO, so one instance serves the whole database object.
    if (_accountCacheDao != null) {
      return _accountCacheDao;
    } else {
      synchronized(this) {
        if(_accountCacheDao == null) {
          _accountCacheDao = new AccountCacheDao_Impl(this);
        }
        return _accountCacheDao;
      }
    }
  }

  @Override
  public TariffsPackDao getTariffPackDao() {
    // Follows the same lazy, locked creation as getAccountCacheDao.
    if (_tariffsPackDao != null) {
      return _tariffsPackDao;
    } else {
      synchronized(this) {
        if(_tariffsPackDao == null) {
          _tariffsPackDao = new TariffsPackDao_Impl(this);
        }
        return _tariffsPackDao;
      }
    }
  }

  @Override
  public TariffOtherDao getTariffOtherDao() {
    // Follows the same lazy, locked creation as getAccountCacheDao.
    if (_tariffOtherDao != null) {
      return _tariffOtherDao;
    } else {
      synchronized(this) {
        if(_tariffOtherDao == null) {
          _tariffOtherDao = new TariffOtherDao_Impl(this);
        }
        return _tariffOtherDao;
      }
    }
  }
}
