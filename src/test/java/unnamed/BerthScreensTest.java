package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;
import com.cynebex.client.database.AppSettingsDao;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.database.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The berth and gate screens with the real database and the backend stand-in: writer7 (U700,
 * LBWRITER, location 7) and gate8 (U800, GATEEX, location 8) own the server's permits 7001-7003
 * and 8001-8002, which only these tests send.
 */
@RunWith(RobolectricTestRunner.class)
public class BerthScreensTest extends AppTestBase {
    private UserDao permits;
    private AppSettingsDao settings;
    private String user;

    @Before
    @After
    public void forgetDatabase() throws Exception {
        Field f = NafithDB.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((NafithDB) f.get(null)).close();
        f.set(null, null);
    }

    /** Logs in, with the user's settings row in the given connection mode. */
    private void logIn(String name, String userId, int mode) {
        login(name, name + "-pass");
        user = userId;
        permits = NafithDB.getInstance(activity).getPermitDao();
        settings = NafithDB.getInstance(activity).getAppSettingsDao();
        UserRecord record = new UserRecord();
        record.setUserId(userId);
        record.setConnectionMode(mode);
        record.setLocationId(Integer.parseInt(userId.substring(1, 2)));
        settings.insertItem(record);
    }

    /** A stored permit of the user, with the search keys LoginPermitManager gives a fetched one. */
    private BerthOperation row(String pn, String tn, String status, String type, Integer driver) {
        BerthOperation p = new BerthOperation();
        p.setPn(pn);
        p.setTn(tn);
        p.setNumericPart(tn.replaceAll("[^0-9]", ""));
        p.setAlphaPart(tn.replaceAll("[^A-Za-z]", ""));
        p.setUserId(user);
        p.setSyncStatus(status);
        p.setStatusCode(status);
        p.setScreenType(type);
        p.setOperationType(type);
        p.setDriverId(driver);
        p.setDriverName("Driver " + pn);
        p.setCargoDescription("Cargo of " + pn);
        p.setCargoTypeCaption(type);
        p.setCrn(70);
        permits.upsertUser(p);
        return stored(pn);
    }

    private BerthOperation stored(String pn) {
        for (BerthOperation p : permits.getUsersByKey(user)) if (p.getPn().equals(pn)) return p;
        return null;
    }

    private void tile(int position) {
        RecyclerView grid = screen().requireView().findViewById(R.id.gvServices);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private DialogFragment dialog(String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View popup() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void show(DialogFragment f, BerthOperation op, String role, String tag) {
        Bundle args = new Bundle();
        args.putSerializable("param1", op);
        args.putString("param4", role);
        f.setArguments(args);
        f.show(activity.getSupportFragmentManager(), tag);
        idle();
    }

    /** Taps upload, then yes on the confirmation; returns the confirmation's title. */
    private String confirm(DialogFragment f) {
        f.requireView().findViewById(R.id.btn_upload).performClick();
        String title = text(popup(), R.id.nafithPopupTitle);
        popup().findViewById(R.id.nafithPopupYes).performClick();
        idle();
        return title;
    }

    @Test
    public void berthHomeFindsByCardAndPlateCountsAndOpensTheRoleOrTypeDialog() {
        logIn("writer7", "U700", -1);
        row("7001", "ABC7001", "ONROAD", "cargo_weight", 40170);
        row("P-77", "XYZ77", "ONROAD", "cargo_count", 40177);
        row("N1", "N1", "NOTSYNCED", "cars", 1);
        row("F1", "F1", "FAILED", "cars", 1);
        tile(3); // BERTHOP
        View home = waitForScreen(BreathHomeFragment.class).requireView();
        assertEquals("2", text(home, R.id.onRoadCount));
        assertEquals("1", text(home, R.id.NotSyncedCount));
        assertEquals("1", text(home, R.id.notCompleteCount));

        click(R.id.fab);
        assertEquals(activity.getString(R.string.login_empty_fields), ((TextView) home.findViewById(R.id.et_card_no)).getError().toString());
        type(R.id.et_card_no, "9999");
        click(R.id.fab);
        assertEquals(activity.getString(R.string.no_data), toast());

        type(R.id.et_card_no, "7001"); // the card (permit) number
        click(R.id.fab);
        DialogFragment writer = dialog("CargoLoadingFragment");
        assertTrue(writer instanceof BerthOperationFragment);
        assertEquals("7001", text(writer.requireView(), R.id.tv_pn));
        writer.dismiss();
        idle();

        // plate letters and digits; a user without a writer role gets the dialog of the permit's type
        String info = PreferenceManager.getDefaultSharedPreferences(activity).getString("UserInfo", "");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("UserInfo", info.replace("LBWRITER", "BERTHOP")).commit();
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(HomeFragment.class);
        tile(3);
        waitForScreen(BreathHomeFragment.class);
        type(R.id.et_card_no, "xyz77");
        click(R.id.fab);
        assertTrue(dialog("CargoCountFragment") instanceof CargoCountFragment);
    }

    @Test
    public void panelCountsListsSwitchesOnlineSyncsAllAndRefreshes() {
        logIn("writer7", "U700", -1);
        row("7002", "ABC7002", "NOTSYNCED", "cars", 40171);
        row("F1", "F1", "FAILED", "cars", 1);
        row("C1", "C1", "COMPLETE", "cars", 1);
        row("C2", "C2", "COMPLETE", "cars", 1);
        tile(3);
        waitForScreen(BreathHomeFragment.class);
        click(R.id.option);
        View panel = waitForScreen(BreathPanelFragment.class).requireView();
        assertTrue(panel.isClickable() && panel.getBackground() != null); // over berth home: opaque, takes the taps
        assertEquals("1", text(panel, R.id.NotSyncedCount));
        assertEquals("1", text(panel, R.id.NotCompleteCount));
        assertEquals("2", text(panel, R.id.CompleteCount));
        assertEquals("Lists", text(panel, R.id.listsCaption));

        click(R.id.syncAll); // offline mode
        assertEquals(activity.getString(R.string.no_internet), toast());
        Switch online = panel.findViewById(R.id.on_off_line);
        assertFalse(online.isChecked());
        click(R.id.connect);
        assertTrue(online.isChecked());
        assertEquals(1, settings.countByName("U700"));

        click(R.id.toComplete);
        RecyclerView list = waitForScreen(BerthOperationsInquiryFragment.class).requireView().findViewById(R.id.dataList);
        assertEquals(2, list.getAdapter().getItemCount());
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(BreathPanelFragment.class);

        click(R.id.syncAll);
        waitFor(() -> "0".equals(text(panel, R.id.NotSyncedCount)));
        assertEquals("COMPLETE", stored("7002").getSyncStatus());
        assertEquals("MOBILE_OFFLINE", server.permit("7002").get("MODE").getAsString());
        assertEquals(activity.getString(R.string.upload_success), toast());
        List<Toast> shown = org.robolectric.Shadows.shadowOf(activity.getApplication()).getShownToasts();
        String counts = text(shown.get(shown.size() - 2).getView(), R.id.toast_message);
        assertTrue(counts, counts.contains(": 1 ") && counts.endsWith(": 0"));
        assertEquals("3", text(panel, R.id.CompleteCount));

        click(R.id.updateData);
        waitFor(() -> activity.getString(R.string.update_done).equals(toast()));
        assertTrue(stored("7001") != null && stored("7003") != null);
    }

    @Test
    public void listShowsEachRowKindFiltersSyncsARowAndShowsInfoDeleteAndErrorPopups() {
        logIn("writer7", "U700", 1);
        ArrayList<BerthOperation> rows = new ArrayList<>(List.of(
                row("R1", "R1", "ONROAD", "cars", 1), row("7003", "ABC7003", "NOTSYNCED", "cargo_count", 40172),
                row("C1", "C1", "COMPLETE", "cars", 1), row("F1", "F1", "FAILED", "cars", 1)));
        rows.get(3).setErrorMessage("Wrong plate");
        Bundle args = new Bundle();
        args.putSerializable("DATALIST", rows);
        args.putString("UserID", "U700");
        args.putString("RoleCode", "LBWRITER");
        args.putString("status", "NOTSYNCED");
        Fragment f = new BerthOperationsInquiryFragment();
        f.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, f).commitNow();
        idle();
        RecyclerView list = f.requireView().findViewById(R.id.dataList);
        OperationListAdapter adapter = (OperationListAdapter) list.getAdapter();
        for (int i = 0; i < 4; i++) assertEquals(i + 1, adapter.getItemViewType(i));
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof OperationListAdapter.NotSyncedViewHolder);
        assertEquals("Sync", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txtSync));

        ((SearchView) f.requireView().findViewById(R.id.svSearchPermit)).setQuery("7003", false);
        waitFor(() -> adapter.getItemCount() == 1);
        ((SearchView) f.requireView().findViewById(R.id.svSearchPermit)).setQuery("", false);
        waitFor(() -> adapter.getItemCount() == 4);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.syncbtn).performClick();
        waitFor(() -> "COMPLETE".equals(stored("7003").getSyncStatus()));
        waitFor(() -> toast() != null && toast().startsWith("Permit 7003 processed"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.infobtn).performClick();
        assertEquals("C1", text(popup(), R.id.tv_pn));
        assertEquals("Cargo of C1", text(popup(), R.id.descriptiontxt));
        ShadowDialog.getLatestDialog().dismiss();

        list.scrollToPosition(3);
        idle();
        View failed = list.findViewHolderForAdapterPosition(3).itemView;
        failed.findViewById(R.id.failReason).performClick();
        assertEquals("Wrong plate", text(popup(), R.id.nafithPopupMessage));
        assertEquals(View.GONE, popup().findViewById(R.id.nafithPopupYes).getVisibility());
        popup().findViewById(R.id.nafithPopupCancle).performClick();

        failed.findViewById(R.id.deletebtn).performClick();
        assertEquals(activity.getString(R.string.delete_permit), text(popup(), R.id.nafithPopupMessage));
        popup().findViewById(R.id.nafithPopupYes).performClick();
        idle();
        assertEquals(3, adapter.getItemCount());
        assertNull(stored("F1"));
    }

    @Test
    public void berthOperationDialogLocksApprovedPermitsThenConfirmsAndUploads() {
        logIn("writer7", "U700", 1);
        BerthOperation approved = row("A1", "A1", "APPROVED", "cargo_weight", 1);
        BerthOperationFragment locked = new BerthOperationFragment();
        show(locked, approved, "DBWRITER", "LBDBWriter");
        assertFalse(locked.requireView().findViewById(R.id.btn_upload).isEnabled());
        assertEquals(activity.getString(R.string.unload), text(locked.requireView(), R.id.btn_upload));
        locked.dismiss();
        idle();

        BerthOperation op = row("7001", "ABC7001", "ONROAD", "cargo_weight", 40170);
        op.setCids(List.of("C-701", "C-702"));
        List<String> done = new ArrayList<>();
        BerthOperationFragment writer = new BerthOperationFragment();
        writer.setActionListener(() -> done.add("action"));
        writer.setResultListener(code -> done.add("result " + code), 5);
        show(writer, op, "LBWRITER", "LBDBWriter");
        assertEquals("C-702", text(writer.requireView(), R.id.et_second_cid));
        ((TextView) writer.requireView().findViewById(R.id.et_notes)).setText("Loaded at berth 7");
        assertEquals(activity.getString(R.string.confirmSync), confirm(writer));

        waitFor(() -> done.size() == 2);
        assertEquals(List.of("action", "result 5"), done);
        assertTrue(toast(), toast().startsWith("Permit 7001 processed"));
        assertEquals("MOBILE_ONLINE", server.permit("7001").get("MODE").getAsString());
        BerthOperation sent = stored("7001");
        assertEquals("COMPLETE", sent.getSyncStatus());
        assertEquals("Loaded at berth 7", sent.getNotes());
        assertFalse(writer.isAdded());
    }

    @Test
    public void gateHomeFindsAReleasedPermitAndItsExitIsCheckedAndUploadedAsGateScreen() {
        logIn("gate8", "U800", -1);
        row("8001", "GTE8001", "RELEASED", "loading", 40180);
        row("R9", "GTE9", "ONROAD", "loading", 1);
        tile(4); // GATE_SRERVICES
        View home = waitForScreen(GateServicesFragment.class).requireView();
        assertEquals("1", text(home, R.id.releasedCount));
        type(R.id.et_card_no, "GTE9");
        click(R.id.fab);
        assertEquals(activity.getString(R.string.no_data), toast());

        type(R.id.et_card_no, "gte8001");
        click(R.id.fab);
        DialogFragment exit = dialog("GateScreenFragment");
        assertEquals("8001", text(exit.requireView(), R.id.pn_tv));
        assertEquals(View.GONE, exit.requireView().findViewById(R.id.receiptNumberContianer).getVisibility());
        settings.findIntSetting(1, "U800");
        assertEquals(activity.getString(R.string.confirmExit), confirm(exit));
        waitFor(() -> "0".equals(text(home, R.id.releasedCount)));
        assertEquals("COMPLETE", stored("8001").getSyncStatus());
        assertEquals("RELEASED", server.permit("8001").get("STATUSCODE").getAsString());
        assertTrue(server.permit("8001").has("REFERENCE_NUMBER"));

        // a permit that needs a receipt: its customs fields show, and both receipt fields are required
        BerthOperation op = row("8002", "GTE8002", "RELEASED", "loading", 40181);
        op.setReceiptRequired(true);
        op.setCustomsPn("CU-8002");
        GateObFragment receipt = new GateObFragment();
        show(receipt, op, null, "GateScreenFragment");
        View form = receipt.requireView();
        assertEquals("CU-8002", text(form, R.id.customsPn));
        confirm(receipt);
        assertEquals(activity.getString(R.string.receiptNumberEmpty), ((TextView) form.findViewById(R.id.receiptNumber)).getError().toString());
        ((TextView) form.findViewById(R.id.receiptNumber)).setText("R-1");
        confirm(receipt);
        assertEquals(activity.getString(R.string.receiptValueEmpty), ((TextView) form.findViewById(R.id.receiptValue)).getError().toString());
        assertFalse(server.permit("8002").has("REFERENCE_NUMBER"));
        ((TextView) form.findViewById(R.id.receiptValue)).setText("25");
        confirm(receipt);
        waitFor(() -> "COMPLETE".equals(stored("8002").getSyncStatus()));
        assertEquals("R-1", stored("8002").getReceiptNumber());
        assertTrue(server.permit("8002").has("REFERENCE_NUMBER"));
    }
}
