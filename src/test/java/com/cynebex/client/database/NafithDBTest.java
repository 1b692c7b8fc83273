/*
 * Exercises the Room database NafithDB directly. Permits are built from server-style JSON through
 * JsonConverter and stored with the permit DAO. They are then read back through its queries by
 * user, location, destination, plate and status, changed through update, rewrite and delete, and
 * counted with raw COUNT queries. Every test opens a fresh instance, since the instance is closed
 * and its static field cleared after each one. Two tests reopen the file within the test to see
 * how Room treats it once its master table is dropped.
 */
package com.cynebex.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BerthOperation;
import unnamed.JsonConverter;
import unnamed.UserRecord;
import unnamed.VoiceService;

@RunWith(RobolectricTestRunner.class)
public class NafithDBTest {
    private Application app;
    private NafithDB db;
    private UserDao permits;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        db = NafithDB.getInstance(app);
        permits = db.getPermitDao();
    }

    @After
    public void close() throws Exception {
        // Closing alone would leave getInstance returning the closed database, so the private
        // static field is also cleared by reflection.
        db.close();
        Field f = NafithDB.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A permit as the server sends it (JSON), stored. */
    private BerthOperation permit(String json) {
        // Parsing JSON fills the permit from the server's keys (PN, USERID, APPStatusCode and so
        // on) exactly as real replies would.
        BerthOperation p = new JsonConverter().fromJson(json, BerthOperation.class);
        permits.insertPermit(p);
        return p;
    }

    private BerthOperation permit(String pn, String user, String status) {
        return permit("{\"PN\":\"" + pn + "\",\"USERID\":\"" + user + "\",\"APPStatusCode\":\"" + status + "\"}");
    }

    private static List<String> pns(List<BerthOperation> list) {
        List<String> out = new ArrayList<>();
        for (BerthOperation p : list) {
            out.add(p.getPn());
        }
        // Sorted so the comparisons do not depend on the order a query returns rows in.
        Collections.sort(out);
        return out;
    }

    @Test
    public void listsByLocationDestinationAndPlateSearch() {
        // Permit A: approved, loading location 5, plate 1234 with digits AB; permit R: released,
        // destination 9, plate 77 with digits XY.
        permit("{\"PN\":\"A\",\"USERID\":\"u1\",\"APPStatusCode\":\"APPROVED\",\"LOADINGLOCATION\":\"5\","
                + "\"SEARCH_TN_NUMBER\":\"1234\",\"SEARCH_TN_DIGITS\":\"AB\"}");
        permit("{\"PN\":\"R\",\"USERID\":\"u1\",\"APPStatusCode\":\"RELEASED\",\"DESTINATIONADDRESSID\":\"9\","
                + "\"SEARCH_TN_NUMBER\":\"77\",\"SEARCH_TN_DIGITS\":\"XY\"}");

        // getUsersByField matches user and loading location, and getUsersByNamePair matches user
        // and destination id; each finds only its one permit.
        assertEquals(Arrays.asList("A"), pns(permits.getUsersByField("u1", "5")));
        assertEquals(Arrays.asList("R"), pns(permits.getUsersByNamePair("u1", "9")));
        assertEquals("A", permits.findOnroadOrApprovedPermit("1234", "AB", "u1").getPn());
        // Looking up the PN "A" with empty digits also finds permit A, so the number argument
        // matches a PN as well as a plate.
        assertEquals("A", permits.findOnroadOrApprovedPermit("A", "", "u1").getPn());
        // R is released, so the onroad-or-approved search misses it even with its exact plate.
        assertNull(permits.findOnroadOrApprovedPermit("77", "XY", "u1"));
        assertEquals("R", permits.findReleasedPermit("77", "XY", "u1").getPn());
        // Null for user u2, under whom no permit is stored.
        assertNull(permits.findReleasedPermit("1234", "AB", "u2"));
    }

    @Test
    public void deletesAndUpdatesByLocalId() {
        // A's STATUSCODE COMPLETE differs from its ONROAD app status; copyStatusCode below copies
        // it across.
        permit("{\"PN\":\"A\",\"USERID\":\"u1\",\"APPStatusCode\":\"ONROAD\",\"STATUSCODE\":\"COMPLETE\"}");
        permit("B", "u1", "ONROAD");
        permit("C", "u1", "ONROAD");
        // The first ONROAD row of u1 is taken as A, whose STATUSCODE the later asserts expect.
        BerthOperation a = permits.getUsersByPair("ONROAD", "u1").get(0);

        // updatePermit and then rewritePermit each write the changed sync status back, and the
        // per-user counters see it: one FAILED, then one NOTSYNCED.
        a.setSyncStatus("FAILED");
        permits.updatePermit(a);
        assertEquals(1, permits.countFailed("u1"));
        a.setSyncStatus("NOTSYNCED");
        permits.rewritePermit(a);
        assertEquals(1, permits.countNotSynced("u1"));
        permits.copyStatusCode(a.getPn(), "u1");
        assertEquals("COMPLETE", permits.getAppStatusCode(a.getPn()));

        // deletePermit returns the number of rows removed: 1 for the stored A, 0 for a new permit
        // whose id matches no row.
        assertEquals(1, permits.deletePermit(a));
        assertEquals(0, permits.deletePermit(new BerthOperation()));
        assertEquals(2, permits.getUsersByKey("u1").size());
        // Deleting B under u2 removes nothing; only the matching PN and user pair is deleted.
        permits.deleteByPnAndUserId("B", "u2");
        permits.deleteByPnAndUserId("B", "u1");
        assertEquals(Arrays.asList("C"), pns(permits.getUsersByKey("u1")));
        permits.deleteByKey("u1");
        assertEquals(0, permits.getUsersByKey("u1").size());
    }

    @Test
    public void voiceServicesAreInsertedAndCleared() {
        VoiceService v = new VoiceService();
        v.setName("loading");
        v.setResource(5);
        // w sets no resource, so its int column stores 0.
        VoiceService w = new VoiceService();
        w.setName("discharge");
        db.getVoiceServicesDao().insertAll(Arrays.asList(v, w));
        assertEquals(2, rows("VoiceServices"));
        db.getVoiceServicesDao().clear();
        assertEquals(0, rows("VoiceServices"));
    }

    @Test
    public void clearAllTablesEmptiesAllThreeAndTheFileReopensValid() throws Exception {
        permit("A", "u1", "ONROAD");
        UserRecord r = new UserRecord();
        r.setUserId("u1");
        db.getAppSettingsDao().insertItem(r);
        VoiceService v = new VoiceService();
        v.setName("x");
        db.getVoiceServicesDao().insertAll(Collections.singletonList(v));

        // Without room_master_table, Room validates the file's schema when it opens it again.
        db.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE room_master_table");
        // close() then open() reach the same file through a new instance, as an app restart would.
        close();
        open();
        assertEquals(1, permits.getUsersByKey("u1").size());
        assertEquals(1, db.getAppSettingsDao().countByKey("u1"));
        // After the reopen the file's version reads 15 and room_master_table holds its one row
        // again.
        assertEquals(15, db.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(1, rows("room_master_table"));

        // One call empties all three app tables while keeping their schema.
        db.clearAllTables();
        assertEquals(0, rows("PERMITS"));
        assertEquals(0, rows("APPSETTINGS"));
        assertEquals(0, rows("VoiceServices"));
    }

    @Test
    public void aFileWhoseSchemaDiffersFailsValidation() throws Exception {
        // An extra column makes PERMITS differ from the schema Room expects, and with the master
        // table also gone the difference is found on reopen.
        db.getOpenHelper().getWritableDatabase().execSQL("ALTER TABLE PERMITS ADD COLUMN EXTRA TEXT");
        db.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE room_master_table");
        close();
        open();
        try {
            // The failure comes on the first query, as an IllegalStateException whose message
            // names the table.
            permits.countOnroadOrApproved("u1");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("PERMITS"));
        }
    }

    private int rows(String table) {
        // COUNT(*) always returns one row, so moveToFirst succeeds even on an empty table.
        try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
