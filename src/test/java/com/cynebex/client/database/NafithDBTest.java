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
        db.close();
        Field f = NafithDB.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private BerthOperation permit(String pn, String user, String status) {
        BerthOperation p = new BerthOperation();
        p.setPn(pn);
        p.setUserId(user);
        p.setSyncStatus(status);
        permits.upsertUser(p);
        return p;
    }

    private static List<String> pns(List<BerthOperation> list) {
        List<String> out = new ArrayList<>();
        for (BerthOperation p : list) {
            out.add(p.getPn());
        }
        Collections.sort(out);
        return out;
    }

    @Test
    public void permitWithListColumnsIsStoredAndReadBackWhole() {
        BerthOperation p = new BerthOperation();
        p.setTn("12 ABC");
        p.setPn("P1");
        p.setCargoType(3);
        p.setLoadingScreen(true);
        p.setVins(Arrays.asList("V1", "V2"));
        p.setCids(Arrays.asList("C1"));
        p.setSelectedVins(Collections.singletonList("V2"));
        p.setCargoDescription("steel");
        p.setCrn(77);
        p.setSyncStatus("ONROAD");
        p.setUserId("u1");
        p.setCreatedDate("2020-01-01 10:00");
        permits.upsertUser(p);

        BerthOperation back = permits.getUsersByKey("u1").get(0);
        assertEquals("12 ABC", back.getTn());
        assertEquals("P1", back.getPn());
        assertEquals(Integer.valueOf(3), back.getCargoType());
        assertTrue(back.isLoadingScreen());
        assertEquals(Arrays.asList("V1", "V2"), back.getVins());
        assertEquals(Arrays.asList("C1"), back.getCids());
        assertEquals(Arrays.asList("V2"), back.getSelectedVins());
        assertEquals("steel", back.getCargoDescription());
        assertEquals(Integer.valueOf(77), back.getCrn());
        assertEquals("2020-01-01 10:00", back.getCreatedDate());
        assertNull(back.getDriverId());
        assertEquals("ONROAD", permits.getFieldValue("P1"));
        assertEquals("u1", permits.getStringByKey("P1"));
    }

    @Test
    public void countsAndListsByStatusAndUser() {
        permit("A", "u1", "ONROAD");
        permit("B", "u1", "APPROVED");
        permit("C", "u1", "COMPLETE");
        permit("D", "u1", "FAILED");
        permit("E", "u1", "RELEASED");
        permit("F", "u1", "NOTSYNCED");
        permit("G", "u2", "ONROAD");
        permit("H", "u2", "FAILED");

        assertEquals(2, permits.countByName("u1"));
        assertEquals(1, permits.countByKeyJ("u1"));
        assertEquals(1, permits.countByKeyM("u1"));
        assertEquals(1, permits.countByCode("u1"));
        assertEquals(1, permits.countByPhone("u1"));
        assertEquals(0, permits.countByPhone("u2"));
        assertEquals(Arrays.asList("D"), pns(permits.getUsersByPair("FAILED", "u1")));
        assertEquals(Arrays.asList("F"), pns(permits.getUsersByCode("u1")));
        assertEquals(Arrays.asList("A", "G"), pns(permits.getAllUsers()));
        assertEquals(6, permits.getUsersByKey("u1").size());
    }

    @Test
    public void listsByLocationDestinationAndPlateSearch() {
        BerthOperation a = new BerthOperation();
        a.setPn("A");
        a.setUserId("u1");
        a.setSyncStatus("APPROVED");
        a.setLocation("5");
        a.setNumericPart("1234");
        a.setAlphaPart("AB");
        permits.upsertUser(a);
        BerthOperation r = new BerthOperation();
        r.setPn("R");
        r.setUserId("u1");
        r.setSyncStatus("RELEASED");
        r.setDestinationAddressId("9");
        r.setNumericPart("77");
        r.setAlphaPart("XY");
        permits.upsertUser(r);

        assertEquals(Arrays.asList("A"), pns(permits.getUsersByField("u1", "5")));
        assertEquals(Arrays.asList("R"), pns(permits.getUsersByNamePair("u1", "9")));
        assertEquals("A", permits.getUserByKeys("1234", "AB", "u1").getPn());
        assertEquals("A", permits.getUserByKeys("A", "", "u1").getPn());
        assertNull(permits.getUserByKeys("77", "XY", "u1"));
        assertEquals("R", permits.getUserByPair("77", "XY", "u1").getPn());
        assertNull(permits.getUserByPair("1234", "AB", "u2"));
    }

    @Test
    public void countsTruckNumbersOnRoadMoreThanOnce() {
        String[][] rows = {{"1", "T1", "ONROAD"}, {"2", "T1", "APPROVED"}, {"3", "T2", "ONROAD"},
                {"4", "T3", "ONROAD"}, {"5", "T3", "COMPLETE"}};
        for (String[] row : rows) {
            BerthOperation p = new BerthOperation();
            p.setPn(row[0]);
            p.setTnNumber(row[1]);
            p.setSyncStatus(row[2]);
            permits.upsertUser(p);
        }
        List<UserDao.TnCount> counts = permits.getTnCounts();
        assertEquals(1, counts.size());
        assertEquals("T1", counts.get(0).getTnNumber());
    }

    @Test
    public void deletesAndUpdatesByLocalId() {
        permit("A", "u1", "ONROAD");
        permit("B", "u1", "ONROAD");
        permit("C", "u1", "ONROAD");
        BerthOperation a = permits.getUsersByPair("ONROAD", "u1").get(0);

        a.setStatusCode("COMPLETE");
        a.setSyncStatus("FAILED");
        permits.insertUser(a);
        assertEquals(1, permits.countByKeyM("u1"));
        a.setSyncStatus("NOTSYNCED");
        permits.deleteUser(a);
        assertEquals(1, permits.countByPhone("u1"));
        permits.updateField(a.getPn(), "u1");
        assertEquals("COMPLETE", permits.getFieldValue(a.getPn()));

        assertEquals(1, permits.updateUser(a));
        assertEquals(0, permits.updateUser(new BerthOperation()));
        assertEquals(2, permits.getUsersByKey("u1").size());
        permits.deleteByPnAndUserId("B", "u2");
        permits.deleteByPnAndUserId("B", "u1");
        assertEquals(Arrays.asList("C"), pns(permits.getUsersByKey("u1")));
        permits.deleteByKey("u1");
        assertEquals(0, permits.getUsersByKey("u1").size());
    }

    @Test
    public void purgesByDateCuts() {
        String[][] rows = {{"A", "2020-01-01 10:00", "2020-01-01 10:00", "ONROAD", "ONROAD", "T1"},
                {"B", "2020-03-01 10:00", "2020-01-02 10:00", "APPROVED", "APPROVED", "T2"},
                {"C", "2020-03-01 10:00", "2020-03-01 10:00", "ONROAD", "ONROAD", "T3"},
                {"D", "2020-03-01 10:00", "2020-01-01 09:00", "COMPLETE", "ONROAD", "T4"},
                {"E", "2020-03-01 10:00", "2020-01-01 09:00", "ONROAD", "ONROAD", "T4"}};
        for (String[] row : rows) {
            BerthOperation p = new BerthOperation();
            p.setPn(row[0]);
            p.setLastUpdate(row[1]);
            p.setCreatedDate(row[2]);
            p.setStatusCode(row[3]);
            p.setSyncStatus(row[4]);
            p.setTnNumber(row[5]);
            p.setUserId("u1");
            permits.upsertUser(p);
        }
        permits.clearByKey("2020-01-01 10:00");
        assertEquals(Arrays.asList("B", "C", "D", "E"), pns(permits.getUsersByKey("u1")));
        assertEquals(2, permits.countByKeyK("2020-01-02 10:00"));
        assertEquals(Arrays.asList("C", "D"), pns(permits.getUsersByKey("u1")));
        assertEquals(0, permits.countByPair("2020-03-01 10:00", "T3"));
        assertEquals(1, permits.countByPair("2020-01-01 10:00", "T4"));
        assertEquals(Arrays.asList("C"), pns(permits.getUsersByKey("u1")));
    }

    @Test
    public void settingsRowIsInsertedReadAndUpdated() {
        AppSettingsDao settings = db.getAppSettingsDao();
        UserRecord r = new UserRecord();
        r.setUserId("u1");
        r.setConnectionMode(1);
        r.setLocationId(4);
        settings.insertItem(r);
        assertEquals(1, settings.countByKey("u1"));
        assertEquals(0, settings.countByKey("u2"));
        assertEquals(1, settings.countByName("u1"));
        assertEquals(4, settings.deleteByKey("u1"));

        assertEquals(1, settings.findIntSetting(-1, "u1"));
        assertEquals(-1, settings.countByName("u1"));
        assertEquals(1, settings.updateIntSetting(7, "u1"));
        assertEquals(7, settings.deleteByKey("u1"));
        settings.putStringSetting("2020-05-05 10:00", "u1");
        assertEquals("2020-05-05 10:00", settings.getStringSetting("u1"));
        settings.updateStringSetting("2020-04-04 09:00", "u1");
        assertEquals("2020-04-04 09:00", settings.getSettingValue("u1"));

        UserRecord again = new UserRecord();
        again.setUserId("u1");
        settings.insertItem(again);
        assertEquals(1, settings.countByKey("u1"));
        assertEquals(7, settings.deleteByKey("u1"));
    }

    @Test
    public void voiceServicesAreInsertedAndCleared() {
        VoiceService v = new VoiceService();
        v.setName("loading");
        v.setResource(5);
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
        close();
        open();
        assertEquals(1, permits.getUsersByKey("u1").size());
        assertEquals(1, db.getAppSettingsDao().countByKey("u1"));
        assertEquals(15, db.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(1, rows("room_master_table"));

        db.clearAllTables();
        assertEquals(0, rows("PERMITS"));
        assertEquals(0, rows("APPSETTINGS"));
        assertEquals(0, rows("VoiceServices"));
    }

    @Test
    public void aFileWhoseSchemaDiffersFailsValidation() throws Exception {
        db.getOpenHelper().getWritableDatabase().execSQL("ALTER TABLE PERMITS ADD COLUMN EXTRA TEXT");
        db.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE room_master_table");
        close();
        open();
        try {
            permits.countByName("u1");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("PERMITS"));
        }
    }

    private int rows(String table) {
        try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
