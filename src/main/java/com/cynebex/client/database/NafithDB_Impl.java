/*
 * Concrete database class that supplies the three DAOs, names the tables for change tracking, and
 * builds the SQLite open helper. Each DAO getter lazily creates one implementation under a lock on
 * this instance and then returns that same object. createOpenHelper wraps a RoomOpenHelper whose
 * delegate carries schema version 15, the CREATE statements and the expected column layout of
 * every table. Room calls the delegate when the file is created, opened or migrated. The identity
 * hashes passed with it let Room notice a schema that differs from this code without a version
 * change.
 */
package com.cynebex.client.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NafithDB_Impl extends NafithDB {
  /**
   * Cached DAO instances. They are volatile so that the unlocked null check in each getter sees a
   * fully constructed object that was published inside the synchronized block.
   */
  private volatile UserDao _permitDao;

  private volatile AppSettingsDao _appSettingsDao;

  private volatile VoiceServicesDao _voiceServicesDao;

  @Override
  public UserDao getPermitDao() {
    // This is double-checked locking. Once the DAO is set, the fast path returns without locking.
    // The second check inside the lock stops two threads that both saw null from creating two
    // DAOs.
    if (_permitDao != null) {
      return _permitDao;
    } else {
      synchronized(this) {
        if(_permitDao == null) {
          _permitDao = new PermitDaoImpl(this);
        }
        return _permitDao;
      }
    }
  }

  @Override
  public AppSettingsDao getAppSettingsDao() {
    // This uses the same double-checked pattern as getPermitDao and caches a single
    // AppSettingsDaoImpl.
    if (_appSettingsDao != null) {
      return _appSettingsDao;
    } else {
      synchronized(this) {
        if(_appSettingsDao == null) {
          _appSettingsDao = new AppSettingsDaoImpl(this);
        }
        return _appSettingsDao;
      }
    }
  }

  @Override
  public VoiceServicesDao getVoiceServicesDao() {
    // This uses the same double-checked pattern again and caches a single VoiceServicesDaoImpl.
    if (_voiceServicesDao != null) {
      return _voiceServicesDao;
    } else {
      synchronized(this) {
        if(_voiceServicesDao == null) {
          _voiceServicesDao = new VoiceServicesDaoImpl(this);
        }
        return _voiceServicesDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread rejects calls on the main thread unless main-thread queries were allowed
    // when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so either every table is emptied or, if any
      // delete fails, none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PERMITS`");
      _db.execSQL("DELETE FROM `APPSETTINGS`");
      _db.execSQL("DELETE FROM `VoiceServices`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, which commits only if
      // setTransactionSuccessful was reached. The checkpoint and compaction below then run even
      // after a failed delete.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open. When it runs, it rebuilds the file to give back the pages freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty. The tracker watches the three named
    // tables so that observed queries refresh after writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PERMITS","APPSETTINGS","VoiceServices");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 15 is the schema version. If an existing file has another version and no migration covers
    // it, the destructive fallback set in NafithDB leads Room to call dropAllTables and then
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In PERMITS, LOCAL_ID is the AUTOINCREMENT key, and only PN and ISLODINGSCREEN are
        // declared NOT NULL. Every column here must match its onValidateSchema entry in name,
        // type, nullability and key position, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PERMITS` (`TN` TEXT, `PN` TEXT NOT NULL, `LOCAL_ID` INTEGER PRIMARY KEY AUTOINCREMENT, `CARGOTYPE` INTEGER, `CARGOTYPECAPTION` TEXT, `LOADINGLOCATION` TEXT, `LOADING_LOCATION_NAME` TEXT, `CITYNAME` TEXT, `TN_NUMBER` TEXT, `SEARCH_TN_NUMBER` TEXT, `SEARCH_TN_DIGITS` TEXT, `ISLODINGSCREEN` INTEGER NOT NULL, `RECIEPTNUMBER` TEXT, `RECEIPTVALUE` TEXT, `DESTINATIONADDRESSID` TEXT, `ISEXPORT` TEXT, `REMARKS` TEXT, `NETWEIGHT` TEXT, `VINS` TEXT, `ORDERDATE` TEXT, `ORDERNUMBER` TEXT, `EVENTDATE` TEXT, `ID` TEXT, `TRUCKID` INTEGER, `CUSTOMSPNDATE` TEXT, `TYPE` TEXT, `TNWITHDOMAIN` TEXT, `CARGODESCRIPTION` TEXT, `STATUSCODE` TEXT, `CUSTOMSPN` TEXT, `DRVR` TEXT, `CIDS` TEXT, `MOTHERNAME` TEXT, `FEESLISTNO` TEXT, `SUBMISSIONDATE` TEXT, `LOADDATE` TEXT, `COUNT` TEXT, `DOMAINCODE` INTEGER, `DRIVERID` INTEGER, `CRN` INTEGER, `SCREENTYPE` TEXT, `CONFIRMDISCHARGE` TEXT, `REASON` TEXT, `APPStatusCode` TEXT, `USERID` TEXT, `ProccessDate` TEXT, `SELECTED_VINS` TEXT, `CRDT` TEXT)");
        // In APPSETTINGS, ID is a non-null AUTOINCREMENT key. ConnectionMode and LocationID must
        // hold a value on every row, while UserID and both fetch columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APPSETTINGS` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ConnectionMode` INTEGER NOT NULL, `UserID` TEXT, `lastTimeFetch` TEXT, `lastLocalFetch` TEXT, `LocationID` INTEGER NOT NULL)");
        // The unique index allows at most one row per non-NULL UserID, so a second insert with the
        // same UserID violates the constraint. SQLite still accepts several rows whose UserID is
        // NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_APPSETTINGS_UserID` ON `APPSETTINGS` (`UserID`)");
        // In VoiceServices, VSID is the auto-incremented key and VSResource is required. VSName
        // may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceServices` (`VSID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VSName` TEXT, `VSResource` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash in a single row with the fixed id 42. Room
        // reads it back when opening to compare it with the hash it expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier hash in row 42, so the table never holds more
        // than that one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3795f512c14446f1bd69b7532c634290')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all three tables and then passes the database to every callback in mCallbacks, if set.
        _db.execSQL("DROP TABLE IF EXISTS `PERMITS`");
        _db.execSQL("DROP TABLE IF EXISTS `APPSETTINGS`");
        _db.execSQL("DROP TABLE IF EXISTS `VoiceServices`");
        // mCallbacks may be null when no callbacks were registered, hence the check. Each
        // registered callback is told that the stored data was discarded.
        if (NafithDB_Impl.this.mCallbacks != null) {
          int _size = NafithDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This runs after createAllTables on a brand-new file, so registered callbacks see the
        // empty tables and can fill or inspect them.
        if (NafithDB_Impl.this.mCallbacks != null) {
          int _size = NafithDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored first, so the invalidation tracker and the callbacks can already
        // see it.
        NafithDB_Impl.this.mDatabase = _db;
        // This sets up the tracker's bookkeeping on this connection, so that later writes to
        // PERMITS, APPSETTINGS or VoiceServices can be detected.
        NafithDB_Impl.this.internalInitInvalidationTracker(_db);
        if (NafithDB_Impl.this.mCallbacks != null) {
          int _size = NafithDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's full-text sync triggers are removed before migrations run, so none can fire
        // against tables that are being altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table in turn, this builds the expected layout and compares it with what
        // TableInfo.read finds in the file. The first mismatch returns an invalid result whose
        // message shows both layouts, and Room then refuses the database with an exception instead
        // of using it.
        final HashMap<String, TableInfo.Column> _columnsPERMITS = new HashMap<String, TableInfo.Column>(48);
        // The Column arguments are name, type, not-null flag, position in the primary key (0 for
        // none), default value (null here) and where the definition came from. TN is therefore
        // nullable and not part of the key.
        _columnsPERMITS.put("TN", new TableInfo.Column("TN", "TEXT", false, 0, null, 1));
        // PN is the only TEXT column of PERMITS marked not-null, matching its NOT NULL in
        // createAllTables.
        _columnsPERMITS.put("PN", new TableInfo.Column("PN", "TEXT", true, 0, null, 1));
        // LOCAL_ID has key position 1, making it the sole primary-key column. It is flagged
        // nullable, just as the CREATE statement omits NOT NULL for it.
        _columnsPERMITS.put("LOCAL_ID", new TableInfo.Column("LOCAL_ID", "INTEGER", false, 1, null, 1));
        _columnsPERMITS.put("CARGOTYPE", new TableInfo.Column("CARGOTYPE", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CARGOTYPECAPTION", new TableInfo.Column("CARGOTYPECAPTION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADINGLOCATION", new TableInfo.Column("LOADINGLOCATION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADING_LOCATION_NAME", new TableInfo.Column("LOADING_LOCATION_NAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CITYNAME", new TableInfo.Column("CITYNAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TN_NUMBER", new TableInfo.Column("TN_NUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SEARCH_TN_NUMBER", new TableInfo.Column("SEARCH_TN_NUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SEARCH_TN_DIGITS", new TableInfo.Column("SEARCH_TN_DIGITS", "TEXT", false, 0, null, 1));
        // ISLODINGSCREEN is the only INTEGER column of PERMITS marked not-null. TRUCKID,
        // DOMAINCODE, DRIVERID, CRN and CARGOTYPE may all be NULL.
        _columnsPERMITS.put("ISLODINGSCREEN", new TableInfo.Column("ISLODINGSCREEN", "INTEGER", true, 0, null, 1));
        _columnsPERMITS.put("RECIEPTNUMBER", new TableInfo.Column("RECIEPTNUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("RECEIPTVALUE", new TableInfo.Column("RECEIPTVALUE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DESTINATIONADDRESSID", new TableInfo.Column("DESTINATIONADDRESSID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ISEXPORT", new TableInfo.Column("ISEXPORT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("REMARKS", new TableInfo.Column("REMARKS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("NETWEIGHT", new TableInfo.Column("NETWEIGHT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("VINS", new TableInfo.Column("VINS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ORDERDATE", new TableInfo.Column("ORDERDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ORDERNUMBER", new TableInfo.Column("ORDERNUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("EVENTDATE", new TableInfo.Column("EVENTDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ID", new TableInfo.Column("ID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TRUCKID", new TableInfo.Column("TRUCKID", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CUSTOMSPNDATE", new TableInfo.Column("CUSTOMSPNDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TNWITHDOMAIN", new TableInfo.Column("TNWITHDOMAIN", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CARGODESCRIPTION", new TableInfo.Column("CARGODESCRIPTION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("STATUSCODE", new TableInfo.Column("STATUSCODE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CUSTOMSPN", new TableInfo.Column("CUSTOMSPN", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DRVR", new TableInfo.Column("DRVR", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CIDS", new TableInfo.Column("CIDS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("MOTHERNAME", new TableInfo.Column("MOTHERNAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("FEESLISTNO", new TableInfo.Column("FEESLISTNO", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SUBMISSIONDATE", new TableInfo.Column("SUBMISSIONDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADDATE", new TableInfo.Column("LOADDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("COUNT", new TableInfo.Column("COUNT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DOMAINCODE", new TableInfo.Column("DOMAINCODE", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("DRIVERID", new TableInfo.Column("DRIVERID", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CRN", new TableInfo.Column("CRN", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("SCREENTYPE", new TableInfo.Column("SCREENTYPE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CONFIRMDISCHARGE", new TableInfo.Column("CONFIRMDISCHARGE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("REASON", new TableInfo.Column("REASON", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("APPStatusCode", new TableInfo.Column("APPStatusCode", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("USERID", new TableInfo.Column("USERID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ProccessDate", new TableInfo.Column("ProccessDate", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SELECTED_VINS", new TableInfo.Column("SELECTED_VINS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CRDT", new TableInfo.Column("CRDT", "TEXT", false, 0, null, 1));
        // PERMITS declares no foreign keys or indices. An index or key found in the file would
        // therefore make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPERMITS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPERMITS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPERMITS = new TableInfo("PERMITS", _columnsPERMITS, _foreignKeysPERMITS, _indicesPERMITS);
        final TableInfo _existingPERMITS = TableInfo.read(_db, "PERMITS");
        // The comparison covers the table name, columns, foreign keys and indices. A single column
        // that differs in type or nullability is enough to stop validation here.
        if (! _infoPERMITS.equals(_existingPERMITS)) {
          // The message names the table and the model class mapped to it, followed by the expected
          // and found layouts, so a mismatch can be traced column by column.
          return new RoomOpenHelper.ValidationResult(false, "PERMITS(com.cynebex.client.models.BerthOperation).\n"
                  + " Expected:\n" + _infoPERMITS + "\n"
                  + " Found:\n" + _existingPERMITS);
        }
        final HashMap<String, TableInfo.Column> _columnsAPPSETTINGS = new HashMap<String, TableInfo.Column>(6);
        // ID is the not-null column at primary-key position 1 for APPSETTINGS.
        _columnsAPPSETTINGS.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsAPPSETTINGS.put("ConnectionMode", new TableInfo.Column("ConnectionMode", "INTEGER", true, 0, null, 1));
        _columnsAPPSETTINGS.put("UserID", new TableInfo.Column("UserID", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("lastTimeFetch", new TableInfo.Column("lastTimeFetch", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("lastLocalFetch", new TableInfo.Column("lastLocalFetch", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("LocationID", new TableInfo.Column("LocationID", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAPPSETTINGS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAPPSETTINGS = new HashSet<TableInfo.Index>(1);
        // The file must contain an index with this exact name that is unique over UserID alone.
        // Otherwise APPSETTINGS fails validation even when every column matches.
        _indicesAPPSETTINGS.add(new TableInfo.Index("index_APPSETTINGS_UserID", true, Arrays.asList("UserID")));
        final TableInfo _infoAPPSETTINGS = new TableInfo("APPSETTINGS", _columnsAPPSETTINGS, _foreignKeysAPPSETTINGS, _indicesAPPSETTINGS);
        final TableInfo _existingAPPSETTINGS = TableInfo.read(_db, "APPSETTINGS");
        if (! _infoAPPSETTINGS.equals(_existingAPPSETTINGS)) {
          return new RoomOpenHelper.ValidationResult(false, "APPSETTINGS(com.cynebex.client.models.AppSettings).\n"
                  + " Expected:\n" + _infoAPPSETTINGS + "\n"
                  + " Found:\n" + _existingAPPSETTINGS);
        }
        // VoiceServices is checked last, and its three columns must all match for the whole schema
        // to pass.
        final HashMap<String, TableInfo.Column> _columnsVoiceServices = new HashMap<String, TableInfo.Column>(3);
        _columnsVoiceServices.put("VSID", new TableInfo.Column("VSID", "INTEGER", true, 1, null, 1));
        _columnsVoiceServices.put("VSName", new TableInfo.Column("VSName", "TEXT", false, 0, null, 1));
        _columnsVoiceServices.put("VSResource", new TableInfo.Column("VSResource", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceServices = new TableInfo("VoiceServices", _columnsVoiceServices, _foreignKeysVoiceServices, _indicesVoiceServices);
        final TableInfo _existingVoiceServices = TableInfo.read(_db, "VoiceServices");
        if (! _infoVoiceServices.equals(_existingVoiceServices)) {
          return new RoomOpenHelper.ValidationResult(false, "VoiceServices(com.cynebex.client.models.VoiceServices).\n"
                  + " Expected:\n" + _infoVoiceServices + "\n"
                  + " Found:\n" + _existingVoiceServices);
        }
        // This is reached only after PERMITS, APPSETTINGS and VoiceServices have all matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3795f512c14446f1bd69b7532c634290", "4311775aa225ef6f68c856ba553bbabc");
    // The helper configuration takes the context and database file name from Room's configuration.
    // It installs the RoomOpenHelper as callback, so SQLite create, upgrade and open events reach
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory chosen in the configuration builds the concrete helper that this database uses
    // for its connections.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
