/*
 * Drives the berth presenter, the sync uploader and user U400's stored permits against the app
 * database and a scripted server. The panel is an anonymous BerthView that appends every call to
 * `shown`. Listener interfaces are dynamic proxies that record each method name with its
 * arguments. The helpers poll with waitFor until the asynchronous work reports back. Each test
 * seeds rows, calls a presenter or uploader entry point, then checks the recorded calls, the
 * stored sync status and the user's settings row. logIn runs before each test because the DAOs are
 * taken from the database after login.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.database.AppSettingsDao;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.database.UserDao;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The berth logic under the panel, with the real database and the backend stand-in: user berth3
 * (U400) works at location 3, whose permits 3001-3004 only these tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class BerthLogicTest extends AppTestBase {
    /**
     * NOW is formatted once, at class load, so every row dated NOW carries the same minute. OLD is
     * far enough in the past that rows carrying it in the checked date field are purged in the
     * tests below.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    private static final String OLD = "2020-01-01 10:00";
    private NafithDB db;
    private UserDao permits;
    private AppSettingsDao settings;
    /** What the panel was shown: counts as "notComplete/notSynced/complete/onRoad [pns]", messages, "reset". */
    private final List<String> shown = new ArrayList<>();
    /**
     * Each callback is flattened to one string so a test can compare the whole sequence. For
     * example, showBerthOperations with counts 0, 0, 0, 3 and an empty list becomes "0/0/0/3 []";
     * the permit numbers appear in list order.
     */
    private final BerthView panel = new BerthView() {
        @Override
        public void showBerthOperations(String notComplete, String notSynced, String complete, String onRoad, ArrayList<BerthOperation> list) {
            List<String> pns = new ArrayList<>();
            for (BerthOperation p : list) pns.add(p.getPn());
            shown.add(notComplete + "/" + notSynced + "/" + complete + "/" + onRoad + " " + pns);
        }

        @Override
        public void showMessage(String msg) {
            shown.add(msg);
        }

        @Override
        public void resetView() {
            shown.add("reset");
        }
    };

    @Before
    public void logIn() throws Exception {
        login("berth3", "berth3-pass");
        db = NafithDB.getInstance(activity);
        permits = db.getPermitDao();
        settings = db.getAppSettingsDao();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** The panel's refresh: purges, logs in again, fetches; waits for the counts. */
    private String refresh(BerthPresenter presenter) {
        // The size is recorded first so that waitFor only accepts an entry appended by this
        // refresh. The counts entry is recognised by its leading digit, which sets it apart from
        // "reset" and from text messages.
        int before = shown.size();
        presenter.purgeOldRecords(prefs(), "BERTHOP", "U400");
        waitFor(() -> shown.size() > before && Character.isDigit(shown.get(shown.size() - 1).charAt(0)));
        return shown.get(shown.size() - 1);
    }

    private BerthOperation stored(String pn) {
        // Scans the user's stored permits in order and returns null when the number is absent.
        for (BerthOperation p : permits.getUsersByKey("U400")) if (p.getPn().equals(pn)) return p;
        return null;
    }

    private BerthOperation row(String pn, String status, String processDate, String crdt, String tnNumber) {
        return row(pn, "U400", status, processDate, crdt, tnNumber, null);
    }

    /** A permit as the server sends it, with the sync status, dates and truck number the device adds, stored. */
    private BerthOperation row(String pn, String user, String status, String processDate, String crdt, String tnNumber, String screen) {
        JsonObject json = new JsonObject();
        // PN and TN both get the permit number, and STATUSCODE mirrors APPStatusCode, so one
        // status argument sets both. The values array is parallel to keys, index by index. A null
        // screen is stored as a JSON null.
        String[] keys = {"PN", "TN", "SCREENTYPE", "USERID", "APPStatusCode", "STATUSCODE", "ProccessDate", "CRDT", "TN_NUMBER"};
        String[] values = {pn, pn, screen, user, status, status, processDate, crdt, tnNumber};
        for (int i = 0; i < keys.length; i++) json.addProperty(keys[i], values[i]);
        // The row goes through the same JSON conversion as fetched data, so its fields map as a
        // server permit's would before it is inserted.
        BerthOperation p = new JsonConverter().fromJson(json.toString(), BerthOperation.class);
        permits.insertPermit(p);
        return p;
    }

    /** A listener of the given interface that records each call as "name[args]". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The handler returns null for every method, so it fits listener interfaces whose methods
        // return void. Arguments are rendered with Arrays.toString, giving for example
        // onUploadFailed[message], while a call with no arguments is recorded as the bare name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    private List<String> upload(String type, BerthOperation permit, boolean online) {
        List<String> calls = new ArrayList<>();
        // The upload reports showProgress, then hideProgress, then its outcome. That is why the
        // tests read the outcome at index 2 once hideProgress has appeared.
        new SyncUploader(activity).dispatchUpload(true, type, permit, online, recorder(BerthOperationCallback.class, calls));
        waitFor(() -> calls.contains("hideProgress"));
        return calls;
    }

    private List<String> sync(List<BerthOperation> list) {
        List<String> calls = new ArrayList<>();
        new SyncUploader(activity).startSync(new ArrayList<>(list), recorder(SyncListener.class, calls));
        // Sync reports "start" and any number of "onProgress" calls before its final callback. The
        // wait ends when the last entry is neither of those, that is, once onFinished or
        // onSyncNotAllowed has arrived.
        waitFor(() -> !calls.isEmpty() && !calls.get(calls.size() - 1).matches("start|onProgress"));
        return calls;
    }

    @Test
    public void berthLoginFetchesPermitsAndCreatesSettingsThenOnlyWhatChanged() {
        // the login screen made the user's settings row: online mode, location 3, no fetch yet
        assertEquals(1, settings.getConnectionMode("U400"));
        assertEquals(3, settings.getLocationId("U400"));
        assertEquals(" ", settings.getStringSetting("U400"));
        BerthPresenter presenter = new BerthPresenter(activity, new LoginPermitManager(), panel);
        String counts = refresh(presenter);
        // The presenter clears the panel before the fetched counts arrive, so "reset" is the first
        // entry.
        assertEquals("reset", shown.get(0));
        assertTrue(counts, counts.endsWith(" [3001, 3002, 3003, 3004]"));
        assertEquals("U400", permits.getUserIdByPn("3003"));
        assertEquals("cars", stored("3003").getScreenType());
        assertEquals("3", stored("3003").getLocation());
        String lastFetch = settings.getStringSetting("U400");
        // The stored fetch time depends on the clock, so only its leading "20" is checked. Once it
        // is non-empty, later fetches ask only for changes.
        assertTrue(lastFetch, lastFetch.startsWith("20"));

        // the server changes 3002 a minute after that fetch, the same day: the next refresh brings only it
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 60000));
        // Moving 3002's EVENTDATE one minute past now makes it the only permit newer than the
        // stored fetch time. The second refresh therefore lists just 3002, while the store still
        // holds four rows and one settings row.
        server.permit("3002").addProperty("EVENTDATE", later);
        assertTrue(refresh(presenter).endsWith(" [3002]"));
        assertEquals(4, permits.getUsersByKey("U400").size());
        assertEquals(1, settings.countByKey("U400"));
    }

    @Test
    public void aPermitWithAnArabicPlateFetchedAgainIsStillStoredOnce() {
        // The server's permit object is changed in place. A deep copy is kept first, and each
        // original key is written back in finally, so later tests see 3004 as seeded.
        JsonObject permit = server.permit("3004");
        JsonObject seed = permit.deepCopy();
        // The plate now carries two Arabic letters. After the re-fetch the user still has four
        // rows, so the changed permit replaced its stored row rather than adding a second one.
        permit.addProperty("TN", "\u0623 \u0628 3004");
        try {
            BerthPresenter presenter = new BerthPresenter(activity, new LoginPermitManager(), panel);
            refresh(presenter);
            permit.addProperty("EVENTDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 60000)));
            String counts = refresh(presenter);
            assertTrue(counts, counts.contains("3004"));
            assertEquals(4, permits.getUsersByKey("U400").size());
        } finally {
            for (String key : seed.keySet()) permit.add(key, seed.get(key));
        }
    }

    @Test
    public void expiredPermitsArePurgedBeforeTheFetch() {
        // A non-empty last-fetch time is stored first so the test can see the purge reset it.
        settings.putStringSetting("2024-03-01 00:00:00", "U400");
        // ARCHIVED is complete with an old process date. EXPIRED is on road with an old creation
        // date. CURRENT has both dates set to now, and only CURRENT survives the purge.
        row("ARCHIVED", "COMPLETE", OLD, NOW, "1");
        row("EXPIRED", "ONROAD", NOW, OLD, "2");
        row("CURRENT", "ONROAD", NOW, NOW, "3");
        List<String> fetches = new ArrayList<>();
        // A stub interactor records which entry point the presenter calls, without reaching the
        // server. The purge must call fetchBerthOperations with the role code and never openRole.
        // Because the stub never answers, only "reset" reaches the panel.
        BerthPresenter presenter = new BerthPresenter(activity, new BerthInteractor() {
            @Override
            public void openRole(LaunchActivity a, int role, BerthMessageListener listener, String roleCode) {
                fetches.add("openRole");
            }

            @Override
            public void fetchBerthOperations(LaunchActivity a, BerthOperationListener listener, String roleCode) {
                fetches.add("login " + roleCode);
            }
        }, panel);

        presenter.purgeOldRecords(prefs(), "BERTHOP", "U400");
        assertEquals(List.of("reset"), shown);
        assertEquals(List.of("login BERTHOP"), fetches);
        List<BerthOperation> left = permits.getUsersByKey("U400");
        assertEquals(1, left.size());
        assertEquals("CURRENT", left.get(0).getPn());
        // an on-road permit was dropped: the next fetch asks for everything again
        assertEquals("", settings.getStringSetting("U400"));
    }

    @Test
    public void onRoadPermitsOfOneTruckOlderThanTenMinutesArePurged() {
        // T1 and T2 share truck 33-9 and T3 has 33-8, all on road since OLD. onBerthCounts is
        // called directly with empty results: it passes the counts through to the panel unchanged,
        // and only T3 remains stored afterwards.
        row("T1", "ONROAD", NOW, OLD, "33-9");
        row("T2", "ONROAD", NOW, OLD, "33-9");
        row("T3", "ONROAD", NOW, OLD, "33-8");
        BerthPresenter presenter = new BerthPresenter(activity, new LoginPermitManager(), panel);
        presenter.onBerthCounts("0", "0", "0", "3", new ArrayList<>());
        assertEquals(List.of("0/0/0/3 []"), shown);
        List<BerthOperation> left = permits.getUsersByKey("U400");
        assertEquals(1, left.size());
        assertEquals("T3", left.get(0).getPn());
    }

    @Test
    public void permitUploadedOnlineCompletesRefusedFailsAndOfflineWaits() {
        // The refresh stores 3001-3004 so the uploads below have rows to send.
        refresh(new BerthPresenter(activity, new LoginPermitManager(), panel));
        List<String> done = upload("cargo_weight", stored("3001"), true);
        // The reference number is read from the server's record of the upload, so the success
        // message can be matched exactly.
        String reference = server.permit("3001").get("REFERENCE_NUMBER").getAsString();
        assertEquals(List.of("showProgress", "hideProgress", "onComplete[Permit 3001 processed with reference " + reference + "]"), done);
        assertEquals("COMPLETE", stored("3001").getSyncStatus());

        // sent a second time, the server refuses it as processed already
        List<String> refused = upload("cargo_weight", stored("3001"), true);
        assertTrue(refused.get(2), refused.get(2).startsWith("onItemsUpdated"));
        BerthOperation failed = stored("3001");
        assertEquals("FAILED", failed.getSyncStatus());
        assertEquals("Permit 3001 was already processed", failed.getErrorMessage());
        // After the refusal, the stored row keeps the permit number and the earlier reference as
        // its cids list.
        assertEquals(List.of("3001", reference), failed.getCids());

        // With online false the permit is not sent. The server record gets no reference number,
        // and the row stays NOTSYNCED with the upload_failed message.
        List<String> offline = upload("cargo_count", stored("3002"), false);
        assertEquals("onUploadFailed[" + activity.getString(R.string.upload_failed) + "]", offline.get(2));
        assertEquals("NOTSYNCED", stored("3002").getSyncStatus());
        assertFalse(server.permit("3002").has("REFERENCE_NUMBER"));
    }

    @Test
    public void syncRefusedInOfflineModeAndUnreachableServerIsNoInternet() throws Exception {
        // In the settings row, -1 is offline mode and 1 is online. In offline mode sync ends at
        // once with onSyncNotAllowed and never reports start.
        settings.updateConnectionMode(-1, "U400");
        row("W1", "U400", "NOTSYNCED", NOW, NOW, "1", "cars");
        assertEquals(List.of("onSyncNotAllowed"), sync(permits.getNotSyncedPermits("U400")));

        settings.updateConnectionMode(1, "U400");
        // The API client is kept in the private static instance field. Clearing it makes the next
        // call build a client from api.url, which points at port 1 on localhost where nothing
        // answers. Both the field and the property are restored in finally so later tests reach
        // the server again.
        Field f = ApiHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        Object served = f.get(null);
        String url = System.getProperty("api.url");
        try {
            System.setProperty("api.url", "http://127.0.0.1:1/");
            f.set(null, null);
            // Sync starts and then finishes with arguments 0 and 1 for the single queued row. That
            // row is then marked FAILED and carries the no_internet text.
            assertEquals(List.of("start", "onFinished[0, 1]"), sync(permits.getNotSyncedPermits("U400")));
        } finally {
            System.setProperty("api.url", url);
            f.set(null, served);
        }
        assertEquals(activity.getString(R.string.no_internet), stored("W1").getErrorMessage());
        assertEquals("FAILED", stored("W1").getSyncStatus());
    }
}
