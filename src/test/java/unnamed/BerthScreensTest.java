/*
 * Drives the berth, writer and gate screens end to end through real fragments, dialogs and the app
 * database. Each test first logs in one user and fetches that user's permits. Helpers find dialog
 * fragments by tag, read the latest popup's views, type into the home search field and tap through
 * the upload confirmation. waitFor polls until asynchronous saves and network calls show up in
 * stored sync status, toasts or the server's records. row() inserts extra permits directly so the
 * list screen can be given every row kind. Any helper that reads `user` or the DAOs needs logIn to
 * have run first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The berth and gate screens with the real database and the backend stand-in, reached through the
 * login screen and the permits that the panel's "Update data" fetches: berth2 (U200, location 2),
 * writer7 (U700, LBWRITER, location 7) and gate8 (U800, GATEEX, location 8) own the server's
 * permits 2001-2003, 7001-7004 and 8001-8002, which only these tests send.
 */
@RunWith(RobolectricTestRunner.class)
public class BerthScreensTest extends AppTestBase {
    private UserDao permits;
    private AppSettingsDao settings;
    private String user;

    /**
     * The password is the user name plus "-pass". The user id is kept because row and stored
     * filter permits by it.
     */
    private void logIn(String name, String userId) {
        login(name, name + "-pass");
        user = userId;
        permits = NafithDB.getInstance(activity).getPermitDao();
        settings = NafithDB.getInstance(activity).getAppSettingsDao();
    }

    /** A stored permit of the user in this state, with the search keys LoginPermitManager gives a fetched one. */
    private BerthOperation row(String pn, String tn, String status, String type) {
        JsonObject json = new JsonObject();
        String[] keys = {"PN", "TN", "SEARCH_TN_NUMBER", "SEARCH_TN_DIGITS", "USERID", "APPStatusCode", "STATUSCODE",
                "SCREENTYPE", "TYPE", "DRVR", "CARGODESCRIPTION", "CARGOTYPECAPTION"};
        // SEARCH_TN_NUMBER keeps only the plate's digits and SEARCH_TN_DIGITS only its Latin
        // letters. For example, "R1" gives "1" and "R". TYPE and CARGOTYPECAPTION reuse the type
        // argument.
        String[] values = {pn, tn, tn.replaceAll("[^0-9]", ""), tn.replaceAll("[^A-Za-z]", ""), user, status, status,
                type, type, "Driver " + pn, "Cargo of " + pn, type};
        for (int i = 0; i < keys.length; i++) json.addProperty(keys[i], values[i]);
        // DRIVERID and CRN are added as numbers, apart from the string loop above.
        json.addProperty("DRIVERID", 1);
        json.addProperty("CRN", 70);
        permits.insertPermit(new JsonConverter().fromJson(json.toString(), BerthOperation.class));
        // Returns the copy read back from the database rather than the converted object, so
        // callers see what was actually kept.
        return stored(pn);
    }

    private BerthOperation stored(String pn) {
        for (BerthOperation p : permits.getUsersByKey(user)) if (p.getPn().equals(pn)) return p;
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private DialogFragment dialog(String tag) {
        // The dialog's fragment transaction can commit after the click returns, so the tag is
        // polled for before the cast.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View popup() {
        // Always returns the most recently shown dialog, so popup() refers to whichever popup
        // opened last.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the card or plate on the berth or gate home and taps search. */
    private void search(String term) {
        type(R.id.et_card_no, term);
        click(R.id.fab);
    }

    /** Opens the panel over the berth home. */
    private View panel() {
        click(R.id.option);
        return waitForScreen(BreathPanelFragment.class).requireView();
    }

    /** Taps upload, then yes on the confirmation; returns the confirmation's title. */
    private String confirm(DialogFragment f) {
        // The upload button opens a confirmation popup. Its title is read before tapping yes, and
        // idle then lets the resulting work run.
        f.requireView().findViewById(R.id.btn_upload).performClick();
        String title = text(popup(), R.id.nafithPopupTitle);
        popup().findViewById(R.id.nafithPopupYes).performClick();
        idle();
        return title;
    }

    /** In offline mode (the panel's switch), the writer's dialog keeps the permit to sync later. */
    private void uploadOffline(String pn) {
        // One tap on connect switches the user to offline mode (-1). Popping the back stack closes
        // the panel so that the search runs on berth home.
        click(R.id.connect);
        assertEquals(-1, settings.getConnectionMode(user));
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(BreathHomeFragment.class);
        search(pn);
        confirm(dialog("CargoLoadingFragment"));
        // In offline mode, confirming keeps the permit locally as NOTSYNCED instead of sending it.
        waitFor(() -> "NOTSYNCED".equals(stored(pn).getSyncStatus()));
    }

    @Test
    public void aNewUsersFirstLoginWorksOnlineAndBerthHomeFindsAFetchedPermitByPlate() {
        logIn("berth2", "U200");
        // the login screen wrote the user's settings row: online, at the user's location
        assertEquals(1, settings.getConnectionMode("U200"));
        assertEquals(2, settings.getLocationId("U200"));
        fetchPermits(3, BreathHomeFragment.class); // BERTHOP
        assertEquals("discharge", stored("2002").getOperationType());
        // The plate mixes digits and letters. Its permit, 2002, has operation type "discharge",
        // and the discharge dialog opens under its own tag.
        search("222002bb");
        assertTrue(dialog("DisChargeFragment") instanceof DischargeFragment);
    }

    @Test
    public void writerFindsByCardGetsTheBerthOperationDialogLockedWhenApprovedAndUploads() {
        logIn("writer7", "U700");
        View home = fetchPermits(3, BreathHomeFragment.class).requireView();
        // Searching with an empty field sets the login_empty_fields error on the input instead of
        // searching.
        click(R.id.fab);
        assertEquals(activity.getString(R.string.login_empty_fields), ((TextView) home.findViewById(R.id.et_card_no)).getError().toString());
        search("9999");
        assertEquals(activity.getString(R.string.no_data), toast());

        search("7004"); // approved: the writer sees it, and may not send it
        DialogFragment locked = dialog("CargoLoadingFragment");
        assertTrue(locked instanceof BerthOperationFragment);
        assertFalse(locked.requireView().findViewById(R.id.btn_upload).isEnabled());
        assertEquals(activity.getString(R.string.upload), text(locked.requireView(), R.id.btn_upload));
        locked.dismiss();
        idle();

        search("7001");
        DialogFragment writer = dialog("CargoLoadingFragment");
        assertEquals(List.of("7001", "C-702"), List.of(text(writer.requireView(), R.id.tv_pn), text(writer.requireView(), R.id.et_second_cid)));
        ((TextView) writer.requireView().findViewById(R.id.et_notes)).setText("Loaded at berth 7");
        // confirmSync is the confirmation title for a direct upload. After yes, the row becomes
        // COMPLETE and the server reports the processed permit in a toast.
        assertEquals(activity.getString(R.string.confirmSync), confirm(writer));
        waitFor(() -> "COMPLETE".equals(stored("7001").getSyncStatus()));
        waitFor(() -> toast() != null && toast().startsWith("Permit 7001 processed"));
        // A direct upload is recorded on the server as MOBILE_ONLINE, while a permit synced later
        // from the panel is recorded as MOBILE_OFFLINE.
        assertEquals("MOBILE_ONLINE", server.permit("7001").get("MODE").getAsString());
        assertEquals("Loaded at berth 7", stored("7001").getNotes());
        assertFalse(writer.isAdded());
        // home is told: the search field is cleared, and a processed permit is no longer found
        assertEquals("", text(home, R.id.et_card_no));
        search("7001");
        assertEquals(activity.getString(R.string.no_data), toast());
    }

    @Test
    public void panelCountsSwitchesOfflineThenSyncsAllOnlineAndLists() {
        logIn("writer7", "U700");
        fetchPermits(3, BreathHomeFragment.class);
        View panel = panel();
        assertTrue(panel.isClickable() && panel.getBackground() != null); // over berth home: opaque, takes the taps
        // Before any offline upload, all three counts are "0" and the lists caption reads "Lists".
        assertEquals(List.of("0", "0", "0", "Lists"), List.of(text(panel, R.id.NotSyncedCount),
                text(panel, R.id.NotCompleteCount), text(panel, R.id.CompleteCount), text(panel, R.id.listsCaption)));
        Switch online = panel.findViewById(R.id.on_off_line);
        assertTrue(online.isChecked());
        uploadOffline("7002");

        panel = panel();
        assertFalse(((Switch) panel.findViewById(R.id.on_off_line)).isChecked());
        assertEquals("1", text(panel, R.id.NotSyncedCount));
        click(R.id.syncAll); // offline mode
        assertEquals(activity.getString(R.string.no_internet), toast());
        // Tapping connect again puts the user back in online mode (1), so the next syncAll can
        // send.
        click(R.id.connect);
        assertEquals(1, settings.getConnectionMode("U700"));

        click(R.id.syncAll);
        // panel was reassigned above, so an unchanging copy is taken for use inside the lambda.
        View shownPanel = panel;
        waitFor(() -> "0".equals(text(shownPanel, R.id.NotSyncedCount)));
        assertEquals("COMPLETE", stored("7002").getSyncStatus());
        assertEquals("MOBILE_OFFLINE", server.permit("7002").get("MODE").getAsString());
        assertEquals(activity.getString(R.string.upload_success), toast());
        // The sync shows two toasts: the last is upload_success, and the one before it holds the
        // counts. Here that message contains a count of 1 and ends with a count of 0.
        List<Toast> shown = org.robolectric.Shadows.shadowOf(activity.getApplication()).getShownToasts();
        String counts = text(shown.get(shown.size() - 2).getView(), R.id.toast_message);
        assertTrue(counts, counts.contains(": 1 ") && counts.endsWith(": 0"));
        assertEquals("1", text(panel, R.id.CompleteCount));

        // The list opened from the panel holds the one permit just synced.
        click(R.id.toComplete);
        RecyclerView list = waitForScreen(BerthOperationsInquiryFragment.class).requireView().findViewById(R.id.dataList);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void listShowsEachRowKindFiltersSyncsARowAndShowsInfoDeleteAndErrorPopups() {
        logIn("writer7", "U700");
        fetchPermits(3, BreathHomeFragment.class);
        panel();
        uploadOffline("7003");
        panel();
        click(R.id.connect);
        // Six rows in order: on road, not synced (7003 after the offline upload), complete, and
        // three failed. Only F1, at index 3, gets an error message.
        ArrayList<BerthOperation> rows = new ArrayList<>(List.of(
                row("R1", "R1", "ONROAD", "cars"), stored("7003"),
                row("C1", "C1", "COMPLETE", "cars"), row("F1", "F1", "FAILED", "cars"),
                row("F2", "F2", "FAILED", "cars"), row("F3", "F3", "FAILED", "cars")));
        rows.get(3).setErrorMessage("Wrong plate");
        Bundle args = new Bundle();
        // The list fragment is given its rows, user, role and status through arguments, without
        // going through the panel.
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
        // The first four positions give view types 1 to 4, one per row kind in the order listed
        // above.
        for (int i = 0; i < 4; i++) assertEquals(i + 1, adapter.getItemViewType(i));
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof OperationListAdapter.NotSyncedViewHolder);
        assertEquals("Sync", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txtSync));

        SearchView search = f.requireView().findViewById(R.id.svSearchPermit);
        // Filtering by "7003" leaves one row, and clearing the query brings all six back.
        search.setQuery("7003", false);
        waitFor(() -> adapter.getItemCount() == 1);
        search.setQuery("", false);
        waitFor(() -> adapter.getItemCount() == 6);

        // The tap on connect above put the user back online, so syncing this row uploads it
        // directly.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.syncbtn).performClick();
        waitFor(() -> "COMPLETE".equals(stored("7003").getSyncStatus()));
        waitFor(() -> toast() != null && toast().startsWith("Permit 7003 processed"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.infobtn).performClick();
        assertEquals("C1", text(popup(), R.id.tv_pn));
        assertEquals("Cargo of C1", text(popup(), R.id.descriptiontxt));
        ShadowDialog.getLatestDialog().dismiss();

        // Scrolling to position 4 makes sure rows 3 and 4 are bound before their holders are
        // fetched.
        list.scrollToPosition(4);
        idle();
        View failed = list.findViewHolderForAdapterPosition(3).itemView;
        // The fail reason popup shows the row's error message with its yes button hidden, so only
        // cancel closes it.
        failed.findViewById(R.id.failReason).performClick();
        assertEquals("Wrong plate", text(popup(), R.id.nafithPopupMessage));
        assertEquals(View.GONE, popup().findViewById(R.id.nafithPopupYes).getVisibility());
        popup().findViewById(R.id.nafithPopupCancle).performClick();

        // The delete confirmation removes F1 from both the adapter and the database.
        failed.findViewById(R.id.deletebtn).performClick();
        assertEquals(activity.getString(R.string.delete_permit), text(popup(), R.id.nafithPopupMessage));
        popup().findViewById(R.id.nafithPopupYes).performClick();
        idle();
        assertEquals(5, adapter.getItemCount());
        assertNull(stored("F1"));
        // the row below, bound before, moved up: deleting it removes it at its new position
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.deletebtn).performClick();
        popup().findViewById(R.id.nafithPopupYes).performClick();
        idle();
        // With F1 and F2 removed, four rows remain and F3 has moved up to position 3.
        assertEquals(List.of(4, "F3"), List.of(adapter.getItemCount(), text(list.findViewHolderForAdapterPosition(3).itemView, R.id.bor_pn)));
        // a row deleted while a filter is applied stays gone when the filter is cleared
        search.setQuery("F3", false);
        waitFor(() -> adapter.getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deletebtn).performClick();
        popup().findViewById(R.id.nafithPopupYes).performClick();
        search.setQuery("", false);
        // Three rows remain, R1, 7003 and C1, and F3 is gone from the database too.
        waitFor(() -> adapter.getItemCount() == 3);
        assertNull(stored("F3"));
    }

    @Test
    public void gateHomeFindsAReleasedPermitAndItsExitIsCheckedAndUploadedAsGateScreen() {
        logIn("gate8", "U800");
        View home = fetchPermits(4, GateServicesFragment.class).requireView(); // GATE_SRERVICES
        search("9999");
        assertEquals(activity.getString(R.string.no_data), toast());

        // The search term mixes the permit number with letters. It opens the exit dialog for 8001,
        // with cargo type "Loading".
        search("8001gte");
        DialogFragment exit = dialog("GateScreenFragment");
        assertEquals(List.of("8001", "Loading"), List.of(text(exit.requireView(), R.id.pn_tv), text(exit.requireView(), R.id.tvCargoType)));
        // 8001's dialog keeps the receipt section hidden, unlike 8002 below.
        assertEquals(View.GONE, exit.requireView().findViewById(R.id.receiptNumberContianer).getVisibility());
        assertEquals(activity.getString(R.string.confirmExit), confirm(exit));
        // After the exit is uploaded, the home's released count reaches 1. The server marks the
        // permit RELEASED and gives it a reference number.
        waitFor(() -> "1".equals(text(home, R.id.releasedCount)));
        assertEquals("COMPLETE", stored("8001").getSyncStatus());
        assertEquals("RELEASED", server.permit("8001").get("STATUSCODE").getAsString());
        assertTrue(server.permit("8001").has("REFERENCE_NUMBER"));

        // 8002 needs a receipt (the device keeps no ISRECEIPTREQUIRED column, so the dialog is
        // given the server's flag): its customs fields show, and both receipt fields are required
        JsonObject json = JsonParser.parseString(new JsonConverter().toJson(stored("8002"))).getAsJsonObject();
        json.add("ISRECEIPTREQUIRED", server.permit("8002").get("ISRECEIPTREQUIRED"));
        BerthOperation op = new JsonConverter().fromJson(json.toString(), BerthOperation.class);
        // The dialog takes the permit under "param1" and is shown with the tag the gate search
        // uses.
        GateObFragment receipt = new GateObFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", op);
        receipt.setArguments(args);
        receipt.show(activity.getSupportFragmentManager(), "GateScreenFragment");
        idle();
        View form = receipt.requireView();
        assertEquals("CU-8002", text(form, R.id.customsPn));
        // With the receipt number empty, confirming stops at the receiptNumberEmpty error on that
        // field.
        confirm(receipt);
        assertEquals(activity.getString(R.string.receiptNumberEmpty), ((TextView) form.findViewById(R.id.receiptNumber)).getError().toString());
        ((TextView) form.findViewById(R.id.receiptNumber)).setText("R-1");
        confirm(receipt);
        // With the number filled but the value empty, confirming stops at receiptValueEmpty.
        // Nothing has reached the server yet, so 8002 still has no reference.
        assertEquals(activity.getString(R.string.receiptValueEmpty), ((TextView) form.findViewById(R.id.receiptValue)).getError().toString());
        assertFalse(server.permit("8002").has("REFERENCE_NUMBER"));
        ((TextView) form.findViewById(R.id.receiptValue)).setText("25");
        confirm(receipt);
        waitFor(() -> "COMPLETE".equals(stored("8002").getSyncStatus()));
        // The typed receipt number is stored on the row once the upload completes.
        assertEquals("R-1", stored("8002").getReceiptNumber());
        assertTrue(server.permit("8002").has("REFERENCE_NUMBER"));
    }
}
