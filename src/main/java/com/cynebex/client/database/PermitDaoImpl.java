/*
 * Maps BerthOperation objects to and from the PERMITS table of a Room database, as the UserDao
 * implementation. The constructor builds three whole-object adapters and six shared SQL
 * statements. The adapters are an INSERT OR IGNORE, a DELETE keyed on LOCAL_ID and an UPDATE OR
 * ABORT keyed on LOCAL_ID; the statements handle bulk deletes and a status copy. Write methods
 * bind values and run them between beginTransaction and endTransaction, committing only once
 * setTransactionSuccessful is reached. Read methods bind into a pooled RoomSQLiteQuery, walk the
 * cursor, build objects column by column and release both in finally.
 */
package com.cynebex.client.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.BerthOperation;
import unnamed.t6;

/**
 * Every public method first calls assertNotSuspendingTransaction and then runs its SQL
 * synchronously on the calling thread, returning only when the database work is done. The adapters
 * and statements are built once per instance and reused across calls, all tied to the one database
 * passed in. The PERMITS column list lives in several places at once: the two bind methods, the
 * two adapter SQL strings and the eight copies of the row-to-object mapping in the read methods. A
 * schema change has to touch every one of them, or reads and writes stop agreeing.
 */
public final class PermitDaoImpl implements UserDao {

    /**
     * One converter serves both directions. Its a(...) results for W(), f() and L() are bound as
     * text into VINS, CIDS and SELECTED_VINS. The readers pass the stored text of those columns
     * back through a(...) before handing the result to the c(...), a(...) and b(...) setters. The
     * text the write side produces must be text the read side accepts, or an object changes on its
     * round trip through the table.
     */
    private final Converters converter = new Converters();

    /**
     * The database handed to the constructor. Every adapter and shared statement is created
     * against it, and each method uses it for the suspension check, the transaction calls or
     * DBUtil.query, so one instance works against this database alone.
     */
    private final RoomDatabase database;

    /**
     * Whole-object insert used by insertPermit. Its SQL names all 48 columns, and its bind method
     * fills them from the object's two public fields and 46 getters.
     */
    private final EntityInsertionAdapter<BerthOperation> insertionAdapter;

    /**
     * Whole-object delete used by deletePermit. It reads only w() from the object, so two objects
     * with the same w() delete the same rows no matter what their other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<BerthOperation> deletionAdapter;

    /**
     * Whole-object update shared by rewritePermit and updatePermit. It binds 49 values where the
     * insert binds 48, the extra one being the LOCAL_ID key of its WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<BerthOperation> updateAdapter;

    /**
     * Copies STATUSCODE into APPStatusCode for the rows of one pn and one user; only
     * copyStatusCode acquires it.
     */
    private final SharedSQLiteStatement updateStatusStatement;

    /**
     * Removes every row of one USERID, whatever its status or dates; only deleteByKey acquires it.
     */
    private final SharedSQLiteStatement deleteByUserStatement;

    /**
     * Removes one user's rows of one pn.
     */
    private final SharedSQLiteStatement deleteByPnAndUserStatement;

    /**
     * Removes rows whose ProccessDate is at or below a bound, for all users; only
     * deleteProcessedUpTo acquires it, and that method returns no count.
     */
    private final SharedSQLiteStatement deleteProcessedStatement;

    /**
     * Removes rows reached through a PN subquery on TN_NUMBER and ONROAD; only deleteOnroadByTn
     * acquires it and passes on the number of rows removed.
     */
    private final SharedSQLiteStatement deleteOnroadByTnStatement;

    /**
     * Removes rows by CRDT and STATUSCODE for all users; only deleteExpired acquires it and passes
     * on the number of rows removed.
     */
    private final SharedSQLiteStatement deleteExpiredStatement;

    /**
     * Only builds objects and runs no SQL. Each adapter and shared statement keeps its SQL in
     * createQuery(), which Room calls when that statement is first acquired. A mistake in one of
     * these strings therefore surfaces on the first call of the method that uses it, not when the
     * DAO is created.
     */
    public PermitDaoImpl(RoomDatabase database) {
        this.database = database;
        // The insert adapter. insertPermit calls insert(...), which acquires the compiled
        // statement, calls bind(...) with the object, executes it and releases the statement
        // again.
        this.insertionAdapter = new EntityInsertionAdapter<BerthOperation>(database) {
            @Override
            public String createQuery() {
                // There are 48 columns and 48 placeholders. Every bind index in bind(...) below
                // follows this column list one for one. Adding, removing or reordering a column
                // means changing this SQL, these binds and the update adapter's SQL and binds
                // together. Under OR IGNORE, a primary-key or uniqueness conflict drops the new
                // row silently, so a second insert of the same key leaves the first version in
                // place.
                return "INSERT OR IGNORE INTO `PERMITS` (`TN`,`PN`,`LOCAL_ID`,`CARGOTYPE`,`CARGOTYPECAPTION`,`LOADINGLOCATION`,`LOADING_LOCATION_NAME`,`CITYNAME`,`TN_NUMBER`,`SEARCH_TN_NUMBER`,`SEARCH_TN_DIGITS`,`ISLODINGSCREEN`,`RECIEPTNUMBER`,`RECEIPTVALUE`,`DESTINATIONADDRESSID`,`ISEXPORT`,`REMARKS`,`NETWEIGHT`,`VINS`,`ORDERDATE`,`ORDERNUMBER`,`EVENTDATE`,`ID`,`TRUCKID`,`CUSTOMSPNDATE`,`TYPE`,`TNWITHDOMAIN`,`CARGODESCRIPTION`,`STATUSCODE`,`CUSTOMSPN`,`DRVR`,`CIDS`,`MOTHERNAME`,`FEESLISTNO`,`SUBMISSIONDATE`,`LOADDATE`,`COUNT`,`DOMAINCODE`,`DRIVERID`,`CRN`,`SCREENTYPE`,`CONFIRMDISCHARGE`,`REASON`,`APPStatusCode`,`USERID`,`ProccessDate`,`SELECTED_VINS`,`CRDT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 48 placeholders in the INSERT's column order. Each nullable value is
            // tested first, because bindString needs a real string and bindLong takes a primitive
            // long. Passing a null Integer straight to bindLong would throw a NullPointerException
            // on unboxing, so bindNull stores SQL NULL instead. Example: an object whose w() is 7
            // stores 7 in LOCAL_ID, and one whose w() is null stores NULL there.
            @Override
            public void bind(SupportSQLiteStatement statement, BerthOperation value) {
                // Positions 1 and 2 read the public fields b and c directly, where every other
                // position goes through a getter. The readers also assign _item.b and _item.c
                // directly, so in both directions these two fields carry TN and PN.
                if (value.b == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.b);
                }
                if (value.c == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.c);
                }
                // w() supplies LOCAL_ID. The same getter gives the only value the delete adapter
                // binds and the WHERE value at position 49 of the update adapter, so it is the row
                // key for every whole-object write except the insert.
                if (value.w() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.w());
                }
                // d() writes CARGOTYPE as a number, but the readers put that column back through
                // a(Integer), while d(String) receives CARGOTYPECAPTION. Getter and setter letters
                // do not pair up column by column, so a mapping change has to be checked by column
                // name, not by method letter.
                if (value.d() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.d());
                }
                if (value.e() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.e());
                }
                // v(), x() and g() fill LOADINGLOCATION, LOADING_LOCATION_NAME and CITYNAME.
                // LOADINGLOCATION is the column getUsersByField compares for equality, so its
                // stored text has to match what callers pass there exactly.
                if (value.v() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.v());
                }
                if (value.x() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.x());
                }
                if (value.g() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.g());
                }
                // R(), K() and J() fill TN_NUMBER, SEARCH_TN_NUMBER and SEARCH_TN_DIGITS. The two
                // search columns are the ones the trimmed lookups in findOnroadOrApprovedPermit
                // and findReleasedPermit compare. TN_NUMBER is the one matched by deleteOnroadByTn
                // and grouped by getTnCounts.
                if (value.R() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.R());
                }
                if (value.K() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.K());
                }
                if (value.J() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.J());
                }
                // X() returns a primitive boolean, so ISLODINGSCREEN gets 1 or 0 and needs no null
                // branch. The readers turn it back with getInt(...) != 0, so 1 reads as true and 0
                // as false; any other nonzero number in that column would also read as true.
                final int tmp = value.X() ? 1 : 0;
                statement.bindLong(12, tmp);
                if (value.G() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.G());
                }
                if (value.F() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.F());
                }
                // m() fills DESTINATIONADDRESSID, the column getUsersByNamePair compares with its
                // second argument; the readers return it through j(String).
                if (value.m() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.m());
                }
                if (value.t() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.t());
                }
                if (value.H() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.H());
                }
                if (value.z() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.z());
                }
                // VINS receives the converter's text for W(), or NULL when that text is null. The
                // same two steps, converter first and null check after, are used for CIDS at
                // position 32 and SELECTED_VINS at position 47.
                final String _tmp = converter.a(value.W());
                if (_tmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp);
                }
                if (value.A() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.A());
                }
                if (value.B() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.B());
                }
                if (value.q() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.q());
                }
                if (value.s() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.s());
                }
                // T() goes to TRUCKID through bindLong. TRUCKID is one of six columns bound this
                // way from nullable getters, with LOCAL_ID, CARGOTYPE, DOMAINCODE, DRIVERID and
                // CRN. Those six are exactly the columns the readers test with isNull before
                // calling getInt.
                if (value.T() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.T());
                }
                if (value.l() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.l());
                }
                if (value.U() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.U());
                }
                if (value.S() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.S());
                }
                // The method c(), not the public field c bound at position 2, supplies
                // CARGODESCRIPTION here.
                if (value.c() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.c());
                }
                if (value.M() == null) {
                    statement.bindNull(29);
                } else {
                    // M() fills STATUSCODE, the column deleteExpired filters on and copyStatusCode
                    // copies into APPStatusCode; the readers return it through E(String).
                    statement.bindString(29, value.M());
                }
                if (value.k() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.k());
                }
                if (value.p() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.p());
                }
                // CIDS gets the converter's text for f(); the readers restore it through
                // a(converter.a(...)), so the two converter overloads must stay inverse to each
                // other for this column.
                final String _tmp_1 = converter.a(value.f());
                if (_tmp_1 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_1);
                }
                if (value.y() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.y());
                }
                if (value.r() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.r());
                }
                if (value.P() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.P());
                }
                if (value.u() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.u());
                }
                if (value.i() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.i());
                }
                // n(), o() and j() fill DOMAINCODE, DRIVERID and CRN as integers. On read they
                // come back through c(Integer), d(Integer) and b(Integer), each after its own
                // isNull test.
                if (value.n() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, value.n());
                }
                if (value.o() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.o());
                }
                if (value.j() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.j());
                }
                if (value.I() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.I());
                }
                if (value.h() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.h());
                }
                if (value.E() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.E());
                }
                // The method a() supplies APPStatusCode at position 44. The a(...) setters used when
                // reading fill other columns, so the names do not pair up.
                if (value.a() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, value.a());
                }
                // V() supplies USERID, the column most queries filter on. A row stored with NULL
                // here is never returned by the user-filtered reads or counted by the
                // user-filtered counts, because USERID = ? is not true when either side is NULL.
                if (value.V() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, value.V());
                }
                // D() supplies ProccessDate, the column deleteProcessedUpTo compares with its
                // argument as a text bound.
                if (value.D() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.D());
                }
                final String _tmp_2 = converter.a(value.L());
                if (_tmp_2 == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, _tmp_2);
                }
                // The method b(), unlike the field b bound at position 1, supplies CRDT, the
                // column deleteExpired and deleteOnroadByTn compare against their crdt argument.
                if (value.b() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, value.b());
                }
            }
        };
        // The delete adapter. handle(...) binds one object, runs the DELETE and returns how many
        // rows it removed. When w() is null the WHERE becomes LOCAL_ID = NULL, which is never
        // true, so nothing is removed and the count is 0.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BerthOperation>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PERMITS` WHERE `LOCAL_ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BerthOperation value) {
                if (value.w() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.w());
                }
            }
        };
        // The update adapter. It overwrites all 48 columns of the matching row, so any column
        // whose getter returns null becomes NULL in the row even if the table held a value there
        // before.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BerthOperation>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `PERMITS` SET `TN` = ?,`PN` = ?,`LOCAL_ID` = ?,`CARGOTYPE` = ?,`CARGOTYPECAPTION` = ?,`LOADINGLOCATION` = ?,`LOADING_LOCATION_NAME` = ?,`CITYNAME` = ?,`TN_NUMBER` = ?,`SEARCH_TN_NUMBER` = ?,`SEARCH_TN_DIGITS` = ?,`ISLODINGSCREEN` = ?,`RECIEPTNUMBER` = ?,`RECEIPTVALUE` = ?,`DESTINATIONADDRESSID` = ?,`ISEXPORT` = ?,`REMARKS` = ?,`NETWEIGHT` = ?,`VINS` = ?,`ORDERDATE` = ?,`ORDERNUMBER` = ?,`EVENTDATE` = ?,`ID` = ?,`TRUCKID` = ?,`CUSTOMSPNDATE` = ?,`TYPE` = ?,`TNWITHDOMAIN` = ?,`CARGODESCRIPTION` = ?,`STATUSCODE` = ?,`CUSTOMSPN` = ?,`DRVR` = ?,`CIDS` = ?,`MOTHERNAME` = ?,`FEESLISTNO` = ?,`SUBMISSIONDATE` = ?,`LOADDATE` = ?,`COUNT` = ?,`DOMAINCODE` = ?,`DRIVERID` = ?,`CRN` = ?,`SCREENTYPE` = ?,`CONFIRMDISCHARGE` = ?,`REASON` = ?,`APPStatusCode` = ?,`USERID` = ?,`ProccessDate` = ?,`SELECTED_VINS` = ?,`CRDT` = ? WHERE `LOCAL_ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BerthOperation value) {
                // Positions 1 to 48 repeat the insert's bind method exactly. If one changes
                // without the other, inserting and then updating the same object store two
                // different rows.
                if (value.b == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.b);
                }
                if (value.c == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.c);
                }
                if (value.w() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.w());
                }
                if (value.d() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.d());
                }
                if (value.e() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.e());
                }
                if (value.v() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.v());
                }
                if (value.x() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.x());
                }
                if (value.g() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.g());
                }
                if (value.R() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.R());
                }
                if (value.K() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.K());
                }
                if (value.J() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.J());
                }
                final int tmp = value.X() ? 1 : 0;
                statement.bindLong(12, tmp);
                if (value.G() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.G());
                }
                if (value.F() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.F());
                }
                if (value.m() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.m());
                }
                if (value.t() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.t());
                }
                if (value.H() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.H());
                }
                if (value.z() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.z());
                }
                final String _tmp = converter.a(value.W());
                if (_tmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp);
                }
                if (value.A() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.A());
                }
                if (value.B() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.B());
                }
                if (value.q() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.q());
                }
                if (value.s() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.s());
                }
                if (value.T() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.T());
                }
                if (value.l() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.l());
                }
                if (value.U() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.U());
                }
                if (value.S() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.S());
                }
                if (value.c() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.c());
                }
                if (value.M() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.M());
                }
                if (value.k() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.k());
                }
                if (value.p() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.p());
                }
                final String _tmp_1 = converter.a(value.f());
                if (_tmp_1 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_1);
                }
                if (value.y() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.y());
                }
                if (value.r() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.r());
                }
                if (value.P() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.P());
                }
                if (value.u() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.u());
                }
                if (value.i() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.i());
                }
                if (value.n() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, value.n());
                }
                if (value.o() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.o());
                }
                if (value.j() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.j());
                }
                if (value.I() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, value.I());
                }
                if (value.h() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, value.h());
                }
                if (value.E() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.E());
                }
                if (value.a() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, value.a());
                }
                if (value.V() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, value.V());
                }
                if (value.D() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.D());
                }
                final String _tmp_2 = converter.a(value.L());
                if (_tmp_2 == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, _tmp_2);
                }
                // CRDT is the last SET column; position 49 below is the one value the insert has
                // no counterpart for.
                if (value.b() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, value.b());
                }
                // Position 49 is the WHERE key and repeats w() from position 3, so LOCAL_ID is set
                // to the value it already has. When w() is null, NULL is bound here, the WHERE
                // matches no row, and the update changes nothing.
                if (value.w() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.w());
                }
            }
        };
        // The shared statements below are each compiled once and lent out by acquire(), then
        // handed back by release() in their method's finally block; while one is lent, a second
        // caller gets a freshly compiled copy.
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders run pn, user, pn, user, and copyStatusCode binds them in that
                // order. The scalar subquery gives STATUSCODE from the first row SQLite returns
                // for that pn and user, or NULL when there is none. The inner and outer filters
                // are the same, so the subquery has a row whenever the outer update has one to
                // change. If several rows share pn and user, each receives the STATUSCODE of that
                // one first row.
                final String _query = "UPDATE PERMITS SET APPStatusCode=(SELECT STATUSCODE FROM PERMITS WHERE pn=? AND USERID =?) WHERE pn=? AND USERID =?";
                return _query;
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With a NULL argument USERID=? is never true, so deleteByKey(null) removes
                // nothing, not even rows whose USERID is NULL.
                final String _query = "DELETE FROM PERMITS WHERE USERID=?";
                return _query;
            }
        };
        this.deleteByPnAndUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase pn names the PN column because SQLite matches column names without
                // regard to case. Both conditions must hold, so another user's row with the same
                // pn survives.
                final String _query = "DELETE FROM PERMITS WHERE pn=? AND USERID=?";
                return _query;
            }
        };
        this.deleteProcessedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // When both sides are text, <= follows SQLite's text order, character by
                // character: "9" counts as greater than "10" because '9' sorts after '1'. The
                // bound has to be written in the same layout as the stored ProccessDate values for
                // the comparison to follow the order of the values they stand for.
                final String _query = "DELETE FROM PERMITS WHERE ProccessDate<=?";
                return _query;
            }
        };
        this.deleteOnroadByTnStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A row is removed when its PN appears among the PNs of rows with this TN_NUMBER
                // and APPStatusCode ONROAD, and its own CRDT is below the bound. The outer row has
                // no USERID or status limit, so rows of another status, TN_NUMBER or user that
                // share such a PN go too. Example: rows P1/T1/ONROAD and P1/T2/APPROVED, both with
                // CRDT below the bound, are both deleted by a call with T1. The bound here is
                // strict, unlike the <= used for expiry.
                final String _query = "DELETE FROM PERMITS WHERE PN IN (SELECT PN FROM PERMITS WHERE TN_NUMBER =? AND APPStatusCode='ONROAD') AND CRDT <?";
                return _query;
            }
        };
        this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This filter tests STATUSCODE, whereas the counts and lookups test APPStatusCode,
                // so a row whose two columns differ can be deleted here while still counted
                // elsewhere as live, or the other way round. A row whose CRDT equals the argument
                // is deleted because of <=.
                final String _query = "DELETE FROM PERMITS WHERE CRDT<=? AND (STATUSCODE='ONROAD' OR STATUSCODE = 'APPROVED')";
                return _query;
            }
        };
    }

    /**
     * Deletes the row whose LOCAL_ID equals the object's w() and reports how many rows went; 0
     * means no row had that key or w() was null.
     */
    @Override
    public int deletePermit(BerthOperation operation) {
        int _total = 0;
        // The assert and beginTransaction() run before the try. If either throws, the finally
        // block is not entered and endTransaction() is not called. Moving beginTransaction()
        // inside the try would make endTransaction() run even after beginTransaction() failed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total += this.deletionAdapter.handle(operation);
            // setTransactionSuccessful() is reached only when the delete returned normally. An
            // exception skips it and goes straight to endTransaction() in finally.
            this.database.setTransactionSuccessful();
            // Returning from inside try still runs the finally block, so endTransaction commits
            // the delete before the count reaches the caller.
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has the object's LOCAL_ID with all 48 of the object's values.
     * An object read earlier and saved later therefore replaces, column by column, any values
     * written to that row in between.
     */
    @Override
    public void rewritePermit(BerthOperation operation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // This uses the update adapter's OR ABORT statement. A constraint violation throws
            // here, setTransactionSuccessful() is skipped, and endTransaction() still runs.
            this.updateAdapter.handle(operation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes one new row from all 48 values. The row id that insert(...) produces is not returned,
     * so the caller gets no sign of whether the row went in.
     */
    @Override
    public void insertPermit(BerthOperation operation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(operation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Counts one user's rows whose APPStatusCode is ONROAD or APPROVED. The OR sits in parentheses
     * because AND binds tighter than OR in SQL. Without them, the query would count ONROAD rows of
     * every user together with this user's APPROVED rows.
     */
    @Override
    public int countOnroadOrApproved(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PERMITS WHERE (APPStatusCode='ONROAD' OR APPStatusCode='APPROVED') AND USERID =?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the cursor into memory first, and the null
        // means the query cannot be cancelled while it runs.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) without GROUP BY returns exactly one row even when nothing matches, so the
            // first branch is the one taken and 0 then comes from the count itself.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released. release() hands the
            // RoomSQLiteQuery back to Room's shared query pool, so neither object may be used
            // after this block.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks a status up by pn alone, across all users. The query has no ORDER BY, so when several
     * rows share a pn the value comes from whichever row SQLite returns first. null comes back
     * both when no row matches and when the matching row's APPStatusCode is NULL, and the caller
     * cannot tell these apart.
     */
    @Override
    public String getAppStatusCode(String pn) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT APPStatusCode FROM PERMITS WHERE pn=?", 1);
        int _argIndex = 1;
        if (pn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pn);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByKey(String userId) {
        this.database.assertNotSuspendingTransaction();
        // acquire() lends out the shared compiled DELETE. The release in finally returns it after
        // endTransaction so the next call can reuse it even if the delete threw.
        final SupportSQLiteStatement _stmt = this.deleteByUserStatement.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // The argument is bound before the transaction starts, and only executeUpdateDelete runs
        // inside it. The number of deleted rows it returns is not passed on to the caller.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByUserStatement.release(_stmt);
        }
    }

    /**
     * Deletes this user's rows with the given pn.
     */
    @Override
    public void deleteByPnAndUserId(String pn, String userId) {
        this.database.assertNotSuspendingTransaction();
        // pn goes to placeholder 1 and userId to placeholder 2, the order they appear in the
        // DELETE; swapping them would look for rows whose pn equals the user id.
        final SupportSQLiteStatement _stmt = this.deleteByPnAndUserStatement.acquire();
        int _argIndex = 1;
        if (pn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pn);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        this.database.beginTransaction();
        try {
            // A null for either argument turns its comparison into NULL, so no row matches and
            // nothing is deleted.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByPnAndUserStatement.release(_stmt);
        }
    }

    /**
     * Returns all of one user's rows, whatever their status. The lowercase userid names the USERID
     * column, since SQLite column names ignore case. A null userId matches nothing and yields an
     * empty list.
     */
    @Override
    public List<BerthOperation> getUsersByKey(String userId) {
        final String _sql = "SELECT * FROM PERMITS WHERE userid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // These 48 lookups run once per query, before the row loop, and every row reuses the
            // resulting int values. Each string must equal a column name of PERMITS as written in
            // the bind SQL.
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            // The list is sized from the cursor's row count, and an empty result gives an empty
            // list, not null.
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                // TN and PN are assigned straight to the public fields b and c, mirroring
                // positions 1 and 2 of the bind methods. Text columns go through getString with no
                // isNull test.
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                // getInt returns a primitive int, so without this test a NULL LOCAL_ID could not
                // come back as null; the test keeps it as a null Integer.
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                // e(Integer) takes LOCAL_ID, while e(String) a few lines below takes CITYNAME.
                // Java picks the overload from the declared type of the argument, so _tmpW being
                // declared Integer is what routes a null LOCAL_ID to e(Integer).
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                // CITYNAME arrives as a String, so this call resolves to e(String) and does not
                // touch the LOCAL_ID set just above through e(Integer).
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                // ISLODINGSCREEN has no isNull test because its target is a primitive boolean; the
                // bind methods of this class write 1 or 0 there for every row they store.
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                // VINS text goes back through the converter into c(...). The same method name also
                // receives CARGODESCRIPTION as a String and DOMAINCODE as an Integer further down,
                // and the argument type alone picks which overload runs.
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                // ID is text in both directions: the bind methods write s() with bindString at
                // position 23, and here it comes back as a String through n(...).
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                // f(Integer) receives TRUCKID, while f(String) near the end of the row receives
                // CONFIRMDISCHARGE.
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                // CIDS goes back through the converter into a(...). Four a(...) overloads are fed
                // per row: CARGOTYPE as Integer, ISLODINGSCREEN as boolean, CIDS from the
                // converter, and APPStatusCode as String.
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                // COUNT is read as a String into g(...); the bind methods write i() at position 37
                // with bindString, so it is text on both sides.
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                // CRN returns through b(Integer). It sits beside b(String) for CRDT and b(...) for
                // the converted SELECTED_VINS at the end of this row.
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                // a(String) receives APPStatusCode, the column the a() getter supplies at bind
                // position 44.
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                // SELECTED_VINS goes back through the converter into b(...), then CRDT arrives as
                // a String through b(String), which completes all 48 columns for this row.
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the USERID of the first row SQLite yields for this pn, or null when none matches.
     * Like getAppStatusCode it has no user filter and no ORDER BY. If rows of several users share
     * one pn, which user's id comes back is not fixed.
     */
    @Override
    public String getUserIdByPn(String pn) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT USERID FROM PERMITS WHERE pn=?", 1);
        int _argIndex = 1;
        if (pn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pn);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts one user's rows whose APPStatusCode is exactly COMPLETE. Under SQLite's default
     * BINARY collation = compares case by case, so a row holding 'complete' would not be counted.
     */
    @Override
    public int countComplete(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PERMITS WHERE APPStatusCode='COMPLETE' AND USERID =?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes rows whose CRDT is at or below crdt and whose STATUSCODE is ONROAD or APPROVED,
     * across all users, and returns the number removed. A null crdt makes CRDT<=NULL unknown for
     * every row, so nothing is deleted and 0 comes back.
     */
    @Override
    public int deleteExpired(String crdt) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteExpiredStatement.acquire();
        int _argIndex = 1;
        if (crdt == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, crdt);
        }
        this.database.beginTransaction();
        try {
            // The result is captured before setTransactionSuccessful(). It is returned only if that also completes,
            // otherwise the exception propagates after finally.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteExpiredStatement.release(_stmt);
        }
    }

    /**
     * Deletes every row of every user and status whose ProccessDate is at or below processDate. A
     * null processDate matches no row.
     */
    @Override
    public void deleteProcessedUpTo(String processDate) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteProcessedStatement.acquire();
        int _argIndex = 1;
        if (processDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, processDate);
        }
        this.database.beginTransaction();
        try {
            // The deleted count from executeUpdateDelete is dropped, so callers cannot tell how
            // many rows went.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteProcessedStatement.release(_stmt);
        }
    }

    /**
     * Counts one user's rows whose APPStatusCode is FAILED; with no such rows the single COUNT(*)
     * row holds 0.
     */
    @Override
    public int countFailed(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PERMITS WHERE APPStatusCode='FAILED' AND USERID =?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites the row matched by the object's LOCAL_ID through the update adapter, the same path
     * as rewritePermit. It adds no row, so an object whose id is not stored changes nothing.
     */
    @Override
    public void updatePermit(BerthOperation operation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle(...) returns the number of rows updated, and this method drops it, so a
            // LOCAL_ID that is not stored and a successful update look the same to the caller.
            this.updateAdapter.handle(operation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many rows the PN-based delete removed. The parameters arrive as crdt and then
     * tnNumber, but they are bound the other way round, because the TN_NUMBER placeholder comes
     * first in the SQL.
     */
    @Override
    public int deleteOnroadByTn(String crdt, String tnNumber) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteOnroadByTnStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 sits in the subquery. A null tnNumber makes TN_NUMBER = NULL untrue for
        // every row, empties the subquery, and so the delete removes nothing.
        if (tnNumber == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tnNumber);
        }
        // Placeholder 2 is the strict upper bound on the CRDT of the rows being removed; a null
        // bound likewise removes nothing.
        _argIndex = 2;
        if (crdt == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, crdt);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteOnroadByTnStatement.release(_stmt);
        }
    }

    /**
     * Sets APPStatusCode to the STATUSCODE stored for the same pn and user. Example: a row with
     * STATUSCODE 'APPROVED' and APPStatusCode 'NOTSYNCED' ends with both columns 'APPROVED'. From
     * then on it counts in countOnroadOrApproved instead of countNotSynced.
     */
    @Override
    public void copyStatusCode(String pn, String userId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
        int _argIndex = 1;
        if (pn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pn);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // Positions 3 and 4 repeat pn and userId for the outer WHERE. The same two values must go
        // to both pairs, or a status would be copied from one pn's rows onto another's.
        _argIndex = 3;
        if (pn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pn);
        }
        _argIndex = 4;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // All four values are bound before the transaction; only the UPDATE itself runs inside it,
        // and the number of rows it changed is not returned.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusStatement.release(_stmt);
        }
    }

    /**
     * Returns one user's rows whose APPStatusCode equals statusCode. The match is exact under
     * SQLite's default collation, so 'onroad' does not find rows stored as 'ONROAD'. A null
     * statusCode finds nothing.
     */
    @Override
    public List<BerthOperation> getUsersByPair(String statusCode, String userId) {
        final String _sql = "SELECT * FROM PERMITS WHERE  APPStatusCode= ? AND USERID =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (statusCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, statusCode);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        // As in every read here, assertNotSuspendingTransaction runs after the binds and just
        // before the query.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                // From here the row mapping is the same as in getUsersByKey, column for column; a
                // change to one of the eight copies has to be made in all of them.
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                // a(Integer) receives CARGOTYPE; the declared Integer type of _tmpD routes a null
                // value to this overload rather than to a(String).
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a single ONROAD or APPROVED row of one user, matched either by its search number
     * pair or by its pn. tnNumber is bound twice, at placeholders 1 and 3, so the same text is
     * compared with both SEARCH_TN_NUMBER and pn.
     */
    @Override
    public BerthOperation findOnroadOrApprovedPermit(String tnNumber, String tnDigits, String userId) {
        // trim() strips spaces from the stored values only, not from the arguments, so an argument
        // with a leading or trailing space matches nothing on either side. LIKE treats % and _ in
        // tnDigits as wildcards and ignores ASCII case: with '12%' the first branch matches
        // trimmed SEARCH_TN_DIGITS values starting with 12. The outer parentheses keep the OR
        // inside, so the status and USERID limits apply to both branches.
        final String _sql = "SELECT * FROM PERMITS WHERE ((trim(SEARCH_TN_NUMBER)= ? AND trim(SEARCH_TN_DIGITS)LIKE ?) OR (trim(pn) =?)) AND (APPStatusCode='ONROAD' OR APPStatusCode='APPROVED') AND USERID =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (tnNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnNumber);
        }
        _argIndex = 2;
        // A null tnDigits makes the LIKE test unknown and shuts the first branch, but the trim(pn)
        // branch can still match through placeholder 3.
        if (tnDigits == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnDigits);
        }
        _argIndex = 3;
        if (tnNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnNumber);
        }
        _argIndex = 4;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            final BerthOperation _result;
            // Only the first row is mapped. With several matches the one chosen depends on
            // SQLite's order, as the query has no ORDER BY, and the rest are ignored.
            if (_cursor.moveToFirst()) {
                _result = new BerthOperation();
                _result.b = _cursor.getString(_cursorIndexOfTn);
                _result.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _result.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _result.a(_tmpD);
                _result.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _result.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _result.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _result.e(_cursor.getString(_cursorIndexOfCityName));
                _result.H(_cursor.getString(_cursorIndexOfTnNumber));
                _result.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _result.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _result.a(_tmpE);
                _result.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _result.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _result.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _result.o(_cursor.getString(_cursorIndexOfIsExport));
                _result.A(_cursor.getString(_cursorIndexOfRemarks));
                _result.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _result.c(converter.a(_tmp));
                _result.u(_cursor.getString(_cursorIndexOfOrderDate));
                _result.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _result.l(_cursor.getString(_cursorIndexOfEventDate));
                _result.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _result.f(_tmpF);
                _result.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _result.J(_cursor.getString(_cursorIndexOfType));
                _result.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _result.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _result.E(_cursor.getString(_cursorIndexOfStatusCode));
                _result.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _result.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _result.a(converter.a(_tmp_1));
                _result.s(_cursor.getString(_cursorIndexOfMotherName));
                _result.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _result.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _result.p(_cursor.getString(_cursorIndexOfLoadDate));
                _result.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _result.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _result.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _result.b(_tmpA);
                _result.B(_cursor.getString(_cursorIndexOfScreenType));
                _result.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _result.x(_cursor.getString(_cursorIndexOfReason));
                _result.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _result.K(_cursor.getString(_cursorIndexOfUserid));
                _result.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _result.b(converter.a(_tmp_2));
                _result.b(_cursor.getString(_cursorIndexOfCrdt));
            } else {
                // No matching row gives null, not an empty object, so callers must check before
                // use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows of one user whose DESTINATIONADDRESSID equals the given value, with no
     * status filter. The match is on the raw column, without trim.
     */
    @Override
    public List<BerthOperation> getUsersByNamePair(String userId, String destinationAddressId) {
        final String _sql = "SELECT * FROM PERMITS WHERE userid=? AND DESTINATIONADDRESSID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // A null destinationAddressId makes DESTINATIONADDRESSID=NULL untrue for every row, so the
        // list comes back empty, not null.
        if (destinationAddressId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, destinationAddressId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                // LOCAL_ID is set through e(Integer) before CITYNAME goes through e(String); each
                // overload receives its own column.
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same lookup as findOnroadOrApprovedPermit, but only rows whose APPStatusCode is RELEASED. tnNumber is
     * again bound to both the search-number and the pn placeholders, and only the first match is
     * returned.
     */
    @Override
    public BerthOperation findReleasedPermit(String tnNumber, String tnDigits, String userId) {
        final String _sql = "SELECT * FROM PERMITS WHERE ((trim(SEARCH_TN_NUMBER)= ? AND trim(SEARCH_TN_DIGITS)LIKE ?) OR (trim(pn) =?)) AND APPStatusCode='RELEASED' AND USERID =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Binding follows the same order as the ONROAD/APPROVED lookup: tnNumber, tnDigits,
        // tnNumber again, then userId.
        int _argIndex = 1;
        if (tnNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnNumber);
        }
        _argIndex = 2;
        if (tnDigits == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnDigits);
        }
        _argIndex = 3;
        if (tnNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tnNumber);
        }
        _argIndex = 4;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            final BerthOperation _result;
            // As in findOnroadOrApprovedPermit, the first RELEASED row with the given search pair
            // or pn and user is mapped when moveToFirst finds one.
            if (_cursor.moveToFirst()) {
                _result = new BerthOperation();
                _result.b = _cursor.getString(_cursorIndexOfTn);
                _result.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _result.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _result.a(_tmpD);
                _result.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _result.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _result.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _result.e(_cursor.getString(_cursorIndexOfCityName));
                _result.H(_cursor.getString(_cursorIndexOfTnNumber));
                _result.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _result.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _result.a(_tmpE);
                _result.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _result.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _result.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _result.o(_cursor.getString(_cursorIndexOfIsExport));
                _result.A(_cursor.getString(_cursorIndexOfRemarks));
                _result.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _result.c(converter.a(_tmp));
                _result.u(_cursor.getString(_cursorIndexOfOrderDate));
                _result.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _result.l(_cursor.getString(_cursorIndexOfEventDate));
                _result.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _result.f(_tmpF);
                _result.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _result.J(_cursor.getString(_cursorIndexOfType));
                _result.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _result.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _result.E(_cursor.getString(_cursorIndexOfStatusCode));
                _result.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _result.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _result.a(converter.a(_tmp_1));
                _result.s(_cursor.getString(_cursorIndexOfMotherName));
                _result.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _result.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _result.p(_cursor.getString(_cursorIndexOfLoadDate));
                _result.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _result.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _result.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _result.b(_tmpA);
                _result.B(_cursor.getString(_cursorIndexOfScreenType));
                _result.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _result.x(_cursor.getString(_cursorIndexOfReason));
                _result.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _result.K(_cursor.getString(_cursorIndexOfUserid));
                _result.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _result.b(converter.a(_tmp_2));
                _result.b(_cursor.getString(_cursorIndexOfCrdt));
            } else {
                // No RELEASED row for these arguments gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports whether any row of any user has this pn. It runs SELECT * but reads no column;
     * whether moveToFirst succeeds is the whole answer. A null pn gives false, since pn=NULL is
     * never true.
     */
    @Override
    public boolean existsPermit(String pn) {
        final String _sql = "SELECT * FROM PERMITS WHERE pn=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pn);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            // A row found means true even when several rows share the pn.
            if (_cursor.moveToFirst()) {
                _result = true;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts one user's rows whose APPStatusCode is RELEASED, the same status findReleasedPermit
     * looks up.
     */
    @Override
    public int countReleased(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PERMITS WHERE APPStatusCode='RELEASED' AND USERID =?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // The single COUNT(*) row is always present, so this reads the count, 0 when nothing
            // matches.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts this user's rows whose APPStatusCode is NOTSYNCED, the same set that getNotSyncedPermits
     * returns.
     */
    @Override
    public int countNotSynced(String userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PERMITS WHERE APPStatusCode='NOTSYNCED' AND USERID =?", 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // Same single-row COUNT(*) read as the other counts; the value is 0 for a user with no
            // NOTSYNCED rows or for a null userId.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every ONROAD row of every user. Unlike the other list reads it takes no argument and
     * has no USERID filter.
     */
    @Override
    public List<BerthOperation> getOnroadPermits() {
        final String _sql = "SELECT * FROM PERMITS WHERE APPStatusCode='ONROAD'";
        // The 0 tells RoomSQLiteQuery that the SQL has no placeholders, so nothing is bound before
        // the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            // Rows of all users are included, so this list can be longer than any per-user count
            // of ONROAD rows.
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns this user's rows whose APPStatusCode is NOTSYNCED. Its size equals the value
     * countNotSynced returns for the same user and table state.
     */
    @Override
    public List<BerthOperation> getNotSyncedPermits(String userId) {
        // This WHERE clause and the one in countNotSynced must stay the same for the list size to
        // equal that count.
        final String _sql = "SELECT * FROM PERMITS WHERE APPStatusCode='NOTSYNCED' AND USERID =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            // Mapping per row is the same as in the other list reads; no NOTSYNCED rows for the
            // user gives an empty list.
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows of one user whose LOADINGLOCATION equals loadingLocation, with no status
     * filter. The comparison is on the raw column, not trimmed.
     */
    @Override
    public List<BerthOperation> getUsersByField(String userId, String loadingLocation) {
        final String _sql = "SELECT * FROM PERMITS WHERE userid=? AND LOADINGLOCATION=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // A null loadingLocation matches no row, even rows whose LOADINGLOCATION is NULL, because
        // = with NULL is never true.
        if (loadingLocation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loadingLocation);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTn = t6.a(_cursor, "TN");
            final int _cursorIndexOfPn = t6.a(_cursor, "PN");
            final int _cursorIndexOfLocalId = t6.a(_cursor, "LOCAL_ID");
            final int _cursorIndexOfCargotype = t6.a(_cursor, "CARGOTYPE");
            final int _cursorIndexOfCargotypeCaption = t6.a(_cursor, "CARGOTYPECAPTION");
            final int _cursorIndexOfLoadinglocation = t6.a(_cursor, "LOADINGLOCATION");
            final int _cursorIndexOfLoadingLocationName = t6.a(_cursor, "LOADING_LOCATION_NAME");
            final int _cursorIndexOfCityName = t6.a(_cursor, "CITYNAME");
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfSearchTnNumber = t6.a(_cursor, "SEARCH_TN_NUMBER");
            final int _cursorIndexOfSearchTNDigits = t6.a(_cursor, "SEARCH_TN_DIGITS");
            final int _cursorIndexOfIsLodingScreen = t6.a(_cursor, "ISLODINGSCREEN");
            final int _cursorIndexOfRecieptNumber = t6.a(_cursor, "RECIEPTNUMBER");
            final int _cursorIndexOfReceiptValue = t6.a(_cursor, "RECEIPTVALUE");
            final int _cursorIndexOfDestinationAddressId = t6.a(_cursor, "DESTINATIONADDRESSID");
            final int _cursorIndexOfIsExport = t6.a(_cursor, "ISEXPORT");
            final int _cursorIndexOfRemarks = t6.a(_cursor, "REMARKS");
            final int _cursorIndexOfNetWeight = t6.a(_cursor, "NETWEIGHT");
            final int _cursorIndexOfVins = t6.a(_cursor, "VINS");
            final int _cursorIndexOfOrderDate = t6.a(_cursor, "ORDERDATE");
            final int _cursorIndexOfOrderNumber = t6.a(_cursor, "ORDERNUMBER");
            final int _cursorIndexOfEventDate = t6.a(_cursor, "EVENTDATE");
            final int _cursorIndexOfId = t6.a(_cursor, "ID");
            final int _cursorIndexOfTruckid = t6.a(_cursor, "TRUCKID");
            final int _cursorIndexOfCustomsPnDate = t6.a(_cursor, "CUSTOMSPNDATE");
            final int _cursorIndexOfType = t6.a(_cursor, "TYPE");
            final int _cursorIndexOfTnWithDomain = t6.a(_cursor, "TNWITHDOMAIN");
            final int _cursorIndexOfCargoDescription = t6.a(_cursor, "CARGODESCRIPTION");
            final int _cursorIndexOfStatusCode = t6.a(_cursor, "STATUSCODE");
            final int _cursorIndexOfCustomsPn = t6.a(_cursor, "CUSTOMSPN");
            final int _cursorIndexOfDrvr = t6.a(_cursor, "DRVR");
            final int _cursorIndexOfCids = t6.a(_cursor, "CIDS");
            final int _cursorIndexOfMotherName = t6.a(_cursor, "MOTHERNAME");
            final int _cursorIndexOfFeesListNo = t6.a(_cursor, "FEESLISTNO");
            final int _cursorIndexOfSubmissionDate = t6.a(_cursor, "SUBMISSIONDATE");
            final int _cursorIndexOfLoadDate = t6.a(_cursor, "LOADDATE");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final int _cursorIndexOfDomainCode = t6.a(_cursor, "DOMAINCODE");
            final int _cursorIndexOfDriverId = t6.a(_cursor, "DRIVERID");
            final int _cursorIndexOfCrn = t6.a(_cursor, "CRN");
            final int _cursorIndexOfScreenType = t6.a(_cursor, "SCREENTYPE");
            final int _cursorIndexOfConfirmDischarge = t6.a(_cursor, "CONFIRMDISCHARGE");
            final int _cursorIndexOfReason = t6.a(_cursor, "REASON");
            final int _cursorIndexOfAppStatusCode = t6.a(_cursor, "APPStatusCode");
            final int _cursorIndexOfUserid = t6.a(_cursor, "USERID");
            final int _cursorIndexOfProccessDate = t6.a(_cursor, "ProccessDate");
            final int _cursorIndexOfSelectedVins = t6.a(_cursor, "SELECTED_VINS");
            final int _cursorIndexOfCrdt = t6.a(_cursor, "CRDT");
            // The list keeps the order the cursor returns rows in; the query has no ORDER BY, so
            // that order is not fixed.
            final List<BerthOperation> _result = new ArrayList<BerthOperation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BerthOperation _item;
                _item = new BerthOperation();
                _item.b = _cursor.getString(_cursorIndexOfTn);
                _item.c = _cursor.getString(_cursorIndexOfPn);
                final Integer _tmpW;
                if (_cursor.isNull(_cursorIndexOfLocalId)) {
                    _tmpW = null;
                } else {
                    _tmpW = _cursor.getInt(_cursorIndexOfLocalId);
                }
                _item.e(_tmpW);
                final Integer _tmpD;
                if (_cursor.isNull(_cursorIndexOfCargotype)) {
                    _tmpD = null;
                } else {
                    _tmpD = _cursor.getInt(_cursorIndexOfCargotype);
                }
                _item.a(_tmpD);
                _item.d(_cursor.getString(_cursorIndexOfCargotypeCaption));
                _item.q(_cursor.getString(_cursorIndexOfLoadinglocation));
                _item.r(_cursor.getString(_cursorIndexOfLoadingLocationName));
                _item.e(_cursor.getString(_cursorIndexOfCityName));
                _item.H(_cursor.getString(_cursorIndexOfTnNumber));
                _item.D(_cursor.getString(_cursorIndexOfSearchTnNumber));
                _item.C(_cursor.getString(_cursorIndexOfSearchTNDigits));
                final boolean _tmpE;
                _tmpE = _cursor.getInt(_cursorIndexOfIsLodingScreen) != 0;
                _item.a(_tmpE);
                _item.z(_cursor.getString(_cursorIndexOfRecieptNumber));
                _item.y(_cursor.getString(_cursorIndexOfReceiptValue));
                _item.j(_cursor.getString(_cursorIndexOfDestinationAddressId));
                _item.o(_cursor.getString(_cursorIndexOfIsExport));
                _item.A(_cursor.getString(_cursorIndexOfRemarks));
                _item.t(_cursor.getString(_cursorIndexOfNetWeight));
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfVins);
                _item.c(converter.a(_tmp));
                _item.u(_cursor.getString(_cursorIndexOfOrderDate));
                _item.v(_cursor.getString(_cursorIndexOfOrderNumber));
                _item.l(_cursor.getString(_cursorIndexOfEventDate));
                _item.n(_cursor.getString(_cursorIndexOfId));
                final Integer _tmpF;
                if (_cursor.isNull(_cursorIndexOfTruckid)) {
                    _tmpF = null;
                } else {
                    _tmpF = _cursor.getInt(_cursorIndexOfTruckid);
                }
                _item.f(_tmpF);
                _item.i(_cursor.getString(_cursorIndexOfCustomsPnDate));
                _item.J(_cursor.getString(_cursorIndexOfType));
                _item.I(_cursor.getString(_cursorIndexOfTnWithDomain));
                _item.c(_cursor.getString(_cursorIndexOfCargoDescription));
                _item.E(_cursor.getString(_cursorIndexOfStatusCode));
                _item.h(_cursor.getString(_cursorIndexOfCustomsPn));
                _item.k(_cursor.getString(_cursorIndexOfDrvr));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCids);
                _item.a(converter.a(_tmp_1));
                _item.s(_cursor.getString(_cursorIndexOfMotherName));
                _item.m(_cursor.getString(_cursorIndexOfFeesListNo));
                _item.F(_cursor.getString(_cursorIndexOfSubmissionDate));
                _item.p(_cursor.getString(_cursorIndexOfLoadDate));
                _item.g(_cursor.getString(_cursorIndexOfCount));
                final Integer _tmpDomainCode;
                if (_cursor.isNull(_cursorIndexOfDomainCode)) {
                    _tmpDomainCode = null;
                } else {
                    _tmpDomainCode = _cursor.getInt(_cursorIndexOfDomainCode);
                }
                _item.c(_tmpDomainCode);
                final Integer _tmpDriverId;
                if (_cursor.isNull(_cursorIndexOfDriverId)) {
                    _tmpDriverId = null;
                } else {
                    _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                }
                _item.d(_tmpDriverId);
                final Integer _tmpA;
                if (_cursor.isNull(_cursorIndexOfCrn)) {
                    _tmpA = null;
                } else {
                    _tmpA = _cursor.getInt(_cursorIndexOfCrn);
                }
                _item.b(_tmpA);
                _item.B(_cursor.getString(_cursorIndexOfScreenType));
                _item.f(_cursor.getString(_cursorIndexOfConfirmDischarge));
                _item.x(_cursor.getString(_cursorIndexOfReason));
                _item.a(_cursor.getString(_cursorIndexOfAppStatusCode));
                _item.K(_cursor.getString(_cursorIndexOfUserid));
                _item.w(_cursor.getString(_cursorIndexOfProccessDate));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSelectedVins);
                _item.b(converter.a(_tmp_2));
                _item.b(_cursor.getString(_cursorIndexOfCrdt));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists TN_NUMBER values held by more than one ONROAD or APPROVED row, across all users, with
     * the number of such rows. Example: three ONROAD rows with TN_NUMBER T1 and one APPROVED row
     * with T2 give one entry, T1 with count "3". T2 is dropped by HAVING COUNT(*) > 1. Rows whose
     * TN_NUMBER is NULL form one group of their own.
     */
    @Override
    public List<TnCount> getTnCounts() {
        final String _sql = "SELECT TN_NUMBER AS TN_NUMBER ,COUNT(*) AS COUNT FROM PERMITS WHERE (APPStatusCode ='ONROAD' OR APPStatusCode = 'APPROVED') GROUP BY TN_NUMBER HAVING COUNT(*) > 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The AS aliases in the SQL make these two names resolve to the grouped TN_NUMBER and
            // the COUNT(*) value, not to the PERMITS column also named COUNT.
            final int _cursorIndexOfTnNumber = t6.a(_cursor, "TN_NUMBER");
            final int _cursorIndexOfCount = t6.a(_cursor, "COUNT");
            final List<TnCount> _result = new ArrayList<TnCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TnCount _item;
                _item = new TnCount();
                _item.setTnNumber(_cursor.getString(_cursorIndexOfTnNumber));
                // The count is read with getString, so SQLite turns the integer into its decimal
                // text, for instance 3 into "3", before setCount receives it.
                _item.setCount(_cursor.getString(_cursorIndexOfCount));
                _result.add(_item);
            }
            // The list is empty when no TN_NUMBER is shared by two such rows; it is not null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
