package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
    public void gateExitDialogChecksTheReceiptThenUploadsAsGateScreen() {
        logIn("gate8", "U800", 1);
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
