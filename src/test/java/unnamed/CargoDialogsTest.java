/*
 * Each test drives one cargo dialog fragment over a permit that the logged-in berth user has
 * already fetched and stored. open() passes the stored permit to the dialog as "param1" and shows
 * it. header() checks the captions, and refused() proves that upload with a required field empty
 * sets that field's error and opens no popup. upload() and yes() then confirm and wait for the
 * server's reply, and uploaded() checks the outcome. The list told is shared by the listener and
 * the handler, so uploaded() can check which callbacks ran and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;
import com.cynebex.client.customviews.LoadingDialog;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.database.UserDao;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The six cargo dialogs over permits 5001-5006 of berth5 (location 5), fetched from the backend
 * stand-in as the berth screen fetches them; only these tests use them.
 */
@RunWith(RobolectricTestRunner.class)
public class CargoDialogsTest extends AppTestBase {
    /**
     * Permit table of the activity's database, set in the setup; stored() reads it, so assertions
     * see what the dialogs wrote back after the server replied.
     */
    private UserDao permits;
    /** What the screen behind the dialog was told: "listener" and "row N". */
    private final List<String> told = new ArrayList<>();
    /**
     * Both callbacks append to told; each test registers the handler with code 4, so a finished
     * upload leaves exactly ["listener", "row 4"] in that order.
     */
    private final ActionListener listener = () -> told.add("listener");
    private final ActionHandler handler = code -> told.add("row " + code);

    /**
     * Runs before every test: permits must be fetched into the database before stored() can find
     * them, and the DAO is taken only after the fetch.
     */
    @Before
    public void logInAndFetch() throws Exception {
        login("berth5", "berth5-pass");
        fetchPermits(3, BreathHomeFragment.class);
        permits = NafithDB.getInstance(activity).getPermitDao();
    }

    /**
     * Linear search of the permits stored under key "U500" for this PN; with no match it returns
     * null, and the caller then fails with a NullPointerException on its first getter.
     */
    private BerthOperation stored(String pn) {
        for (BerthOperation p : permits.getUsersByKey("U500")) if (p.getPn().equals(pn)) return p;
        return null;
    }

    /**
     * The permit is read from the database when the dialog is opened, so the dialog gets its
     * current stored state. The PN doubles as the fragment tag, and idle() lets the view be
     * created before requireView(), which throws if it was not.
     */
    private View open(DialogFragment dialog, String pn) {
        Bundle args = new Bundle();
        args.putSerializable("param1", stored(pn));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), pn);
        idle();
        return dialog.requireView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    /** The permit's header: title with its TN, PN, driver, cargo, type and status captions. */
    private void header(View v, String pn, String type) {
        // The six captions are compared as one list so a failure prints them all; the driver
        // caption is expected as "Driver " plus the PN and the status as "On the road".
        BerthOperation p = stored(pn);
        assertEquals("Truck number: " + p.getTn(), text(v, R.id.nafithPopupTitle));
        assertEquals(List.of(pn, "Driver " + pn, p.getCargoDescription(), "Cargo", type, "On the road"),
                List.of(text(v, R.id.tv_pn), text(v, R.id.tv_drvrName), text(v, R.id.tvCargoDiscription),
                        text(v, R.id.CargoDiscriptionTitle), text(v, R.id.tvCargoType), text(v, R.id.pnStatus)));
    }

    /** Upload with this field empty: it shows the error and no confirm popup opens. */
    private void refused(View v, int field, int error) {
        // The latest dialog is captured before the click; assertSame afterwards proves no confirm
        // popup replaced it.
        Dialog before = ShadowDialog.getLatestDialog();
        v.findViewById(R.id.btn_upload).performClick();
        idle();
        // String.valueOf turns a missing error into "null", so an absent error fails as a mismatch
        // rather than a NullPointerException.
        assertEquals(activity.getString(error), String.valueOf(((EditText) v.findViewById(field)).getError()));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private void upload(View v) {
        v.findViewById(R.id.btn_upload).performClick();
        idle();
    }

    /** Answers Yes in the latest popup and waits for the server's answer. */
    private void yes(String pn) {
        // The REQUESTS count before the click, 0 when the key is absent, is the baseline. The wait
        // ends only once the count has grown and no LoadingDialog is still showing, so the
        // assertions that follow see the reply already handled.
        JsonObject permit = server.permit(pn);
        int before = permit.has("REQUESTS") ? permit.get("REQUESTS").getAsInt() : 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.nafithPopupYes).performClick();
        waitFor(() -> permit.has("REQUESTS") && permit.get("REQUESTS").getAsInt() > before
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** Processed by the server, stored COMPLETE, the screen behind told, the dialog closed. */
    private void uploaded(DialogFragment dialog, String pn) {
        JsonObject permit = server.permit(pn);
        // The server must have marked the permit ACCPT and the local copy must be COMPLETE.
        assertEquals("ACCPT", permit.get("STATUSCODE").getAsString());
        assertEquals("COMPLETE", stored(pn).getSyncStatus());
        assertEquals(List.of("listener", "row 4"), told);
        // The toast must quote the reference number the server stored for this permit.
        assertEquals("Permit " + pn + " processed with reference " + permit.get("REFERENCE_NUMBER").getAsString(), toast());
        // isAdded() false means the dialog dismissed itself after success.
        assertFalse(dialog.isAdded());
    }

    private static String sent(String pn, String key) {
        // Reads one field of LAST_REQUEST, the body the server recorded for the most recent
        // request on this permit.
        return server.permit(pn).getAsJsonObject("LAST_REQUEST").get(key).getAsString();
    }

    @Test
    public void weightIsRequiredThenUploadedWithTodaysDate() {
        CargoWeightFragment dialog = new CargoWeightFragment();
        dialog.setActionListener(listener);
        dialog.setRefreshListener(handler, 4);
        View v = open(dialog, "5006");
        header(v, "5006", "Cargo weight");
        assertEquals("75", text(v, R.id.crn));
        // Weight is the only required field here; with it empty, all_feilds_required is set on
        // et_weight.
        refused(v, R.id.et_weight, R.string.all_feilds_required);

        type(v, R.id.et_weight, "1250");
        upload(v);
        yes("5006");
        uploaded(dialog, "5006");
        assertEquals("1250", sent("5006", "CARGOWEIGHT"));
        // The dialog stores the upload date itself; it is compared with today formatted as
        // dd/MM/yyyy in the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()), stored("5006").getDate());
    }

    @Test
    public void countNeedsDateThenNumberThenUploadsTheCount() {
        CargoCountFragment dialog = new CargoCountFragment();
        dialog.setActionListener(listener);
        dialog.setCountListener(handler, 4);
        View v = open(dialog, "5004");
        header(v, "5004", "Cargo count");
        assertEquals("73", text(v, R.id.crn));
        // The date is checked first: with both fields empty the error lands on et_date, and only
        // once a date is typed does the refusal move to et_number.
        refused(v, R.id.et_date, R.string.all_feilds_required);
        type(v, R.id.et_date, "05/03/2024");
        refused(v, R.id.et_number, R.string.all_feilds_required);

        type(v, R.id.et_number, "40");
        upload(v);
        yes("5004");
        uploaded(dialog, "5004");
        assertEquals("40", sent("5004", "CARGOCOUNT"));
        // The count is kept locally as well as sent.
        assertEquals("40", stored("5004").getNumber());
    }

    @Test
    public void refrigeratedCargoNeedsDateThenUploads() {
        CargoLclFragment dialog = new CargoLclFragment();
        dialog.setActionListener(listener);
        dialog.setCargoListener(handler, 4);
        View v = open(dialog, "5005");
        header(v, "5005", "Refrigerated cargo");
        assertEquals("74", text(v, R.id.crn));
        // Only the date is required; the notes are optional but are stored with the permit.
        refused(v, R.id.et_date, R.string.all_feilds_required);

        type(v, R.id.et_date, "05/03/2024");
        type(v, R.id.et_notes, "two pallets");
        upload(v);
        yes("5005");
        uploaded(dialog, "5005");
        assertEquals("two pallets", stored("5005").getNotes());
    }

    @Test
    public void carsRefuseAConfirmWithoutAVinThenUploadTheCheckedOnes() {
        CargoCarsFragment dialog = new CargoCarsFragment();
        dialog.setActionListener(listener);
        dialog.setSyncListener(handler, 4);
        View v = open(dialog, "5003");
        header(v, "5003", "Cars");
        assertEquals(List.of("72", "Choose the VINs"), List.of(text(v, R.id.crn), text(v, R.id.header)));

        // Unlike the other dialogs, upload opens the confirm popup even with no VIN checked; the
        // check happens on Yes.
        upload(v);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.nafithPopupYes).performClick();
        idle();
        // Yes with nothing checked shows the header text as a toast, leaves the popup open and
        // sends no request, so the server permit still has no REQUESTS key.
        assertEquals(activity.getString(R.string.cargo_cars_header), toast());
        assertTrue(popup.isShowing());
        assertFalse(server.permit("5003").has("REQUESTS"));

        ListView vins = v.findViewById(R.id.lv_vins);
        // Builds the row at index 1 from the list's adapter; it must read VIN-B2, and checking it
        // must reach the dialog's selection, because the following Yes is accepted.
        CheckBox second = vins.getAdapter().getView(1, null, vins).findViewById(R.id.tv_vin);
        assertEquals("VIN-B2", second.getText().toString());
        second.setChecked(true);
        // Clicks Yes in the popup that is still open from the refused attempt.
        yes("5003");
        uploaded(dialog, "5003");
        assertEquals(List.of("VIN-B2"), stored("5003").getSelectedVins());
    }

    /**
     * Types "7" into the five loading fields and sets a date. It is called twice because the first
     * test pass blanks the fees field in between.
     */
    private void fillLoading(View v) {
        int[] fields = {R.id.et_customs_pn, R.id.et_customs_pn_date, R.id.et_order_recierecieptNumberptNumberpn,
                R.id.receiptNumber, R.id.et_fees_list_no};
        for (int id : fields) type(v, id, "7");
        type(v, R.id.et_date, "05/03/2024");
    }

    @Test
    public void loadingShowsItsCidsChecksEachFieldAndUploads() {
        CargoLoadingFragment dialog = new CargoLoadingFragment();
        dialog.setOnActionListener(listener);
        dialog.setOnResultListener(handler, 4);
        View v = open(dialog, "5001");
        header(v, "5001", "Loading");
        assertEquals("C-501", text(v, R.id.et_first_cid));
        // With a single CID, only the first CID field shows; the second field and its title stay
        // GONE.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), List.of(v.findViewById(R.id.et_first_cid).getVisibility(),
                v.findViewById(R.id.et_second_cid).getVisibility(), v.findViewById(R.id.et_second_cidtitle).getVisibility()));
        // With every field empty the first refusal is the date, with its own message error_date
        // rather than the shared one.
        refused(v, R.id.et_date, R.string.error_date);
        fillLoading(v);
        // With all else filled, a blank fees list number is refused with error_fees, so each field
        // is checked with its own message.
        type(v, R.id.et_fees_list_no, "");
        refused(v, R.id.et_fees_list_no, R.string.error_fees);

        fillLoading(v);
        upload(v);
        yes("5001");
        uploaded(dialog, "5001");
        assertEquals(List.of("C-501"), stored("5001").getCids());

        // sent again, the server answers that it was processed: the dialog shows the two CIDs it names
        told.clear();
        // A second dialog on the same permit, with no listeners set and told cleared. The server
        // now answers that the permit was already processed, and the dialog fills both CID fields
        // from that answer.
        v = open(new CargoLoadingFragment(), "5001");
        fillLoading(v);
        upload(v);
        yes("5001");
        // The first CID shown is the PN and the second the server's reference number, and the
        // second field becomes visible.
        assertEquals(List.of("5001", server.permit("5001").get("REFERENCE_NUMBER").getAsString()),
                List.of(text(v, R.id.et_first_cid), text(v, R.id.et_second_cid)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.et_second_cid).getVisibility());
    }

    @Test
    public void dischargeAsksAgainWhenActionIsRequiredAndResubmitsWithTheFlag() {
        // The device's driver no longer matches the server's, so the first discharge upload is
        // rejected.
        server.permit("5002").addProperty("DRIVERID", 40999); // the server's permit now names another driver
        DischargeFragment dialog = new DischargeFragment();
        dialog.setOperationListener(listener);
        dialog.setActionHandler(handler, 4);
        View v = open(dialog, "5002");
        header(v, "5002", "Discharge");
        // Discharge also shows the truck number and both CIDs of the permit.
        assertEquals(List.of("555002EE", "C-502", "C-503"),
                List.of(text(v, R.id.tvTnNumber), text(v, R.id.et_first_cid), text(v, R.id.et_second_cid)));
        refused(v, R.id.et_date, R.string.all_feilds_required);

        type(v, R.id.et_date, "05/03/2024");
        upload(v);
        yes("5002");
        // the server rejects the device's driver: the dialog asks with the server's words
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup title and message come from the server's rejection.
        assertEquals(List.of("Permit 5002 was rejected", "The driver is not the permit's driver"),
                List.of(((TextView) popup.findViewById(R.id.nafithPopupTitle)).getText().toString(),
                        ((TextView) popup.findViewById(R.id.nafithPopupMessage)).getText().toString()));
        // The rejection leaves the action flag at "0" and calls neither callback.
        assertEquals("0", stored("5002").getActionFlag());
        assertTrue(told.isEmpty());

        // Answering Yes to the rejection stores action flag "1" and resubmits; REQUESTS reaches 2.
        // The driver still differs, so the dialog stays open.
        yes("5002");
        assertEquals("1", stored("5002").getActionFlag());
        assertEquals(2, server.permit("5002").get("REQUESTS").getAsInt());
        assertTrue(dialog.isAdded());

        // meanwhile the server takes the device's driver again: answered again, the discharge goes through
        server.permit("5002").addProperty("DRIVERID", 40161);
        // The driver now matches again, so Yes on the latest popup resubmits and the upload
        // completes like the others.
        yes("5002");
        uploaded(dialog, "5002");
    }
}
