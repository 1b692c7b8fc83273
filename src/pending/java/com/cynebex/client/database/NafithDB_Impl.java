package com.cynebex.client.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.u6;
import unnamed.w6;
import unnamed.y6;
import unnamed.z6;

/**
 * Creates the schema for PERMITS, APPSETTINGS and VoiceServices, checks an existing file against
 * it, and hands out one DAO per table.
 */
public final class NafithDB_Impl extends NafithDB {
  /**
   * volatile lets the double-checked locking below publish each DAO safely, so each one is created
   * at most once per database.
   */
  private volatile UserDao _permitDao;

  private volatile AppSettingsDao _appSettingsDao;

  private volatile VoiceServicesDao _voiceServicesDao;

  @Override
  public UserDao getPermitDao() {
    // The unlocked read is the fast path. The null check is repeated inside the lock because
    // another thread may have created the DAO in between.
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
  public void d() {
    super.a();
    final y6 _db = super.h().a();
    try {
      // All three tables are emptied in one transaction, so either all are cleared or none are.
      super.c();
      // No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `PERMITS`");
      _db.execSQL("DELETE FROM `APPSETTINGS`");
      _db.execSQL("DELETE FROM `VoiceServices`");
      super.l();
    } finally {
      super.f();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracked names must match the CREATE TABLE names exactly. No views or shadow tables are
    // involved, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PERMITS","APPSETTINGS","VoiceServices");
  }

  @Override
  protected z6 a(DatabaseConfiguration configuration) {
    // 15 is the schema version this helper opens the file with.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void a(y6 _db) {
        // Every column here must also appear, with the same type and nullability, in the expected
        // PERMITS map below. Otherwise validation fails on a freshly created file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PERMITS` (`TN` TEXT, `PN` TEXT NOT NULL, `LOCAL_ID` INTEGER PRIMARY KEY AUTOINCREMENT, `CARGOTYPE` INTEGER, `CARGOTYPECAPTION` TEXT, `LOADINGLOCATION` TEXT, `LOADING_LOCATION_NAME` TEXT, `CITYNAME` TEXT, `TN_NUMBER` TEXT, `SEARCH_TN_NUMBER` TEXT, `SEARCH_TN_DIGITS` TEXT, `ISLODINGSCREEN` INTEGER NOT NULL, `RECIEPTNUMBER` TEXT, `RECEIPTVALUE` TEXT, `DESTINATIONADDRESSID` TEXT, `ISEXPORT` TEXT, `REMARKS` TEXT, `NETWEIGHT` TEXT, `VINS` TEXT, `ORDERDATE` TEXT, `ORDERNUMBER` TEXT, `EVENTDATE` TEXT, `ID` TEXT, `TRUCKID` INTEGER, `CUSTOMSPNDATE` TEXT, `TYPE` TEXT, `TNWITHDOMAIN` TEXT, `CARGODESCRIPTION` TEXT, `STATUSCODE` TEXT, `CUSTOMSPN` TEXT, `DRVR` TEXT, `CIDS` TEXT, `MOTHERNAME` TEXT, `FEESLISTNO` TEXT, `SUBMISSIONDATE` TEXT, `LOADDATE` TEXT, `COUNT` TEXT, `DOMAINCODE` INTEGER, `DRIVERID` INTEGER, `CRN` INTEGER, `SCREENTYPE` TEXT, `CONFIRMDISCHARGE` TEXT, `REASON` TEXT, `APPStatusCode` TEXT, `USERID` TEXT, `ProccessDate` TEXT, `SELECTED_VINS` TEXT, `CRDT` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APPSETTINGS` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ConnectionMode` INTEGER NOT NULL, `UserID` TEXT, `lastTimeFetch` TEXT, `lastLocalFetch` TEXT, `LocationID` INTEGER NOT NULL)");
        // Allows at most one settings row per non-null UserID. SQLite's unique index still permits
        // several rows with a NULL UserID.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_APPSETTINGS_UserID` ON `APPSETTINGS` (`UserID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceServices` (`VSID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VSName` TEXT, `VSResource` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must equal the first string passed to RoomOpenHelper below. Row 42 is the
        // only row this table holds.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3795f512c14446f1bd69b7532c634290')");
      }

      @Override
      public void b(y6 _db) {
        // Drops all three tables and then passes the database to every element of g, if g is set.
        _db.execSQL("DROP TABLE IF EXISTS `PERMITS`");
        _db.execSQL("DROP TABLE IF EXISTS `APPSETTINGS`");
        _db.execSQL("DROP TABLE IF EXISTS `VoiceServices`");
        if (NafithDB_Impl.this.g != null) {
          int _size = NafithDB_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(y6 _db) {
        if (NafithDB_Impl.this.g != null) {
          int _size = NafithDB_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(y6 _db) {
        // The open database is stored before a(_db) and the per-element calls, so they can already
        // see it.
        NafithDB_Impl.this.a = _db;
        NafithDB_Impl.this.a(_db);
        if (NafithDB_Impl.this.g != null) {
          int _size = NafithDB_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            NafithDB_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(y6 _db) {
      }

      @Override
      public void f(y6 _db) {
        u6.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(y6 _db) {
        // Expected PERMITS layout, with 48 entries to match the 48 columns of the CREATE statement
        // above.
        final HashMap<String, w6.a> _columnsPERMITS = new HashMap<String, w6.a>(48);
        _columnsPERMITS.put("TN", new w6.a("TN", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("PN", new w6.a("PN", "TEXT", true, 0, null, 1));
        _columnsPERMITS.put("LOCAL_ID", new w6.a("LOCAL_ID", "INTEGER", false, 1, null, 1));
        _columnsPERMITS.put("CARGOTYPE", new w6.a("CARGOTYPE", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CARGOTYPECAPTION", new w6.a("CARGOTYPECAPTION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADINGLOCATION", new w6.a("LOADINGLOCATION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADING_LOCATION_NAME", new w6.a("LOADING_LOCATION_NAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CITYNAME", new w6.a("CITYNAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TN_NUMBER", new w6.a("TN_NUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SEARCH_TN_NUMBER", new w6.a("SEARCH_TN_NUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SEARCH_TN_DIGITS", new w6.a("SEARCH_TN_DIGITS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ISLODINGSCREEN", new w6.a("ISLODINGSCREEN", "INTEGER", true, 0, null, 1));
        _columnsPERMITS.put("RECIEPTNUMBER", new w6.a("RECIEPTNUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("RECEIPTVALUE", new w6.a("RECEIPTVALUE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DESTINATIONADDRESSID", new w6.a("DESTINATIONADDRESSID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ISEXPORT", new w6.a("ISEXPORT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("REMARKS", new w6.a("REMARKS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("NETWEIGHT", new w6.a("NETWEIGHT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("VINS", new w6.a("VINS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ORDERDATE", new w6.a("ORDERDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ORDERNUMBER", new w6.a("ORDERNUMBER", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("EVENTDATE", new w6.a("EVENTDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ID", new w6.a("ID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TRUCKID", new w6.a("TRUCKID", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CUSTOMSPNDATE", new w6.a("CUSTOMSPNDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TYPE", new w6.a("TYPE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("TNWITHDOMAIN", new w6.a("TNWITHDOMAIN", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CARGODESCRIPTION", new w6.a("CARGODESCRIPTION", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("STATUSCODE", new w6.a("STATUSCODE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CUSTOMSPN", new w6.a("CUSTOMSPN", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DRVR", new w6.a("DRVR", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CIDS", new w6.a("CIDS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("MOTHERNAME", new w6.a("MOTHERNAME", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("FEESLISTNO", new w6.a("FEESLISTNO", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SUBMISSIONDATE", new w6.a("SUBMISSIONDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("LOADDATE", new w6.a("LOADDATE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("COUNT", new w6.a("COUNT", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("DOMAINCODE", new w6.a("DOMAINCODE", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("DRIVERID", new w6.a("DRIVERID", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("CRN", new w6.a("CRN", "INTEGER", false, 0, null, 1));
        _columnsPERMITS.put("SCREENTYPE", new w6.a("SCREENTYPE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CONFIRMDISCHARGE", new w6.a("CONFIRMDISCHARGE", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("REASON", new w6.a("REASON", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("APPStatusCode", new w6.a("APPStatusCode", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("USERID", new w6.a("USERID", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("ProccessDate", new w6.a("ProccessDate", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("SELECTED_VINS", new w6.a("SELECTED_VINS", "TEXT", false, 0, null, 1));
        _columnsPERMITS.put("CRDT", new w6.a("CRDT", "TEXT", false, 0, null, 1));
        final HashSet<w6.b> _foreignKeysPERMITS = new HashSet<w6.b>(0);
        final HashSet<w6.d> _indicesPERMITS = new HashSet<w6.d>(0);
        final w6 _infoPERMITS = new w6("PERMITS", _columnsPERMITS, _foreignKeysPERMITS, _indicesPERMITS);
        final w6 _existingPERMITS = w6.a(_db, "PERMITS");
        // If the layout does not match, the result carries both the expected and the found layout
        // in its message. Validation stops at the first table that differs.
        if (! _infoPERMITS.equals(_existingPERMITS)) {
          return new RoomOpenHelper.ValidationResult(false, "PERMITS(com.cynebex.client.models.BerthOperation).\n"
                  + " Expected:\n" + _infoPERMITS + "\n"
                  + " Found:\n" + _existingPERMITS);
        }
        final HashMap<String, w6.a> _columnsAPPSETTINGS = new HashMap<String, w6.a>(6);
        _columnsAPPSETTINGS.put("ID", new w6.a("ID", "INTEGER", true, 1, null, 1));
        _columnsAPPSETTINGS.put("ConnectionMode", new w6.a("ConnectionMode", "INTEGER", true, 0, null, 1));
        _columnsAPPSETTINGS.put("UserID", new w6.a("UserID", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("lastTimeFetch", new w6.a("lastTimeFetch", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("lastLocalFetch", new w6.a("lastLocalFetch", "TEXT", false, 0, null, 1));
        _columnsAPPSETTINGS.put("LocationID", new w6.a("LocationID", "INTEGER", true, 0, null, 1));
        final HashSet<w6.b> _foreignKeysAPPSETTINGS = new HashSet<w6.b>(0);
        final HashSet<w6.d> _indicesAPPSETTINGS = new HashSet<w6.d>(1);
        // The unique UserID index has to be listed here as well, or APPSETTINGS never matches the
        // file created above.
        _indicesAPPSETTINGS.add(new w6.d("index_APPSETTINGS_UserID", true, Arrays.asList("UserID")));
        final w6 _infoAPPSETTINGS = new w6("APPSETTINGS", _columnsAPPSETTINGS, _foreignKeysAPPSETTINGS, _indicesAPPSETTINGS);
        final w6 _existingAPPSETTINGS = w6.a(_db, "APPSETTINGS");
        if (! _infoAPPSETTINGS.equals(_existingAPPSETTINGS)) {
          return new RoomOpenHelper.ValidationResult(false, "APPSETTINGS(com.cynebex.client.models.AppSettings).\n"
                  + " Expected:\n" + _infoAPPSETTINGS + "\n"
                  + " Found:\n" + _existingAPPSETTINGS);
        }
        final HashMap<String, w6.a> _columnsVoiceServices = new HashMap<String, w6.a>(3);
        _columnsVoiceServices.put("VSID", new w6.a("VSID", "INTEGER", true, 1, null, 1));
        _columnsVoiceServices.put("VSName", new w6.a("VSName", "TEXT", false, 0, null, 1));
        _columnsVoiceServices.put("VSResource", new w6.a("VSResource", "INTEGER", true, 0, null, 1));
        final HashSet<w6.b> _foreignKeysVoiceServices = new HashSet<w6.b>(0);
        final HashSet<w6.d> _indicesVoiceServices = new HashSet<w6.d>(0);
        final w6 _infoVoiceServices = new w6("VoiceServices", _columnsVoiceServices, _foreignKeysVoiceServices, _indicesVoiceServices);
        final w6 _existingVoiceServices = w6.a(_db, "VoiceServices");
        if (! _infoVoiceServices.equals(_existingVoiceServices)) {
          return new RoomOpenHelper.ValidationResult(false, "VoiceServices(com.cynebex.client.models.VoiceServices).\n"
                  + " Expected:\n" + _infoVoiceServices + "\n"
                  + " Found:\n" + _existingVoiceServices);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3795f512c14446f1bd69b7532c634290", "4311775aa225ef6f68c856ba553bbabc");
    final z6.b.a _sqliteConfigBuilder = z6.b.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final z6.b _sqliteConfig = _sqliteConfigBuilder.a();
    // The open callback is attached to the helper, so creation and validation run when the file is
    // first opened.
    final z6 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }
}
