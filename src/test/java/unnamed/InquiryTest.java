/*
 * Robolectric tests that log in, open a tile on the home grid and check the permit inquiry screen
 * and the status summary as a user sees them. Helpers find a grid tile by its caption and click
 * it, read the inquiry list into "caption=value" strings, submit a search and wait for the view
 * model to stop loading, and map the voice button's drawable back to a resource id. openInquiry
 * installs a media info provider that appends each data source the media player is given to
 * played, so tests can compare the clips actually played. Tests that change a permit's status on
 * the server set it back to ONROAD in a finally block, so a failed assertion does not leave that
 * status behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The permit inquiry (InquiryFragment) and the status summary, opened from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest extends AppTestBase {
    /**
     * Filled by the provider set in openInquiry, one entry per source the shadow media player is
     * asked about, in order; it stays empty in tests that never call openInquiry.
     */
    private final List<DataSource> played = new ArrayList<>();

    /**
     * Only the grid's attached children are scanned, so a tile that is not laid out is not found
     * and the call fails with AssertionError. The idle() after the click lets the screen change
     * run before the caller waits for the next screen.
     */
    void openTile(String caption) {
        RecyclerView grid = screen().requireView().findViewById(R.id.gvServices);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (caption.equals(text(tile.findViewById(R.id.tvServiceCaption)))) {
                tile.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + caption);
    }

    /**
     * Casts to TextView, so any other kind of view throws ClassCastException.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A row on screen: "caption=value" for a field, "SEP" for a separator line, "?" before it is bound. */
    static String row(ViewGroup row) {
        // The first child holds the caption and value views and the second is the separator line;
        // a bound row shows exactly one of them.
        ViewGroup field = (ViewGroup) row.getChildAt(0);
        boolean separator = row.getChildAt(1).isShown();
        // If both or neither are shown the row is not bound yet. For example, field hidden and
        // separator shown gives "SEP".
        return field.isShown() == separator ? "?" : separator ? "SEP" : text(field.getChildAt(0)) + "=" + text(field.getChildAt(1));
    }

    /**
     * Counts only attached children, so it can return fewer rows than the adapter's item count.
     */
    static List<String> rows(InquiryFragment inquiry) {
        RecyclerView list = inquiry.requireView().findViewById(R.id.inquaryPermitsList);
        List<String> rows = new ArrayList<>();
        // Each poll clears and re-reads the rows, so readings never pile up. It finishes only when
        // at least one row exists and none is still unbound.
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) rows.add(row((ViewGroup) list.getChildAt(i)));
            return !rows.isEmpty() && !rows.contains("?");
        });
        return rows;
    }

    /**
     * The provider is installed after the screen opens and answers every source with
     * MediaInfo(200, 0): a 200 ms clip with no preparation delay. The timing in the playback test
     * depends on this.
     */
    InquiryFragment openInquiry(String user, String password) {
        login(user, password);
        openTile("Permit inquiry");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        return waitForScreen(InquiryFragment.class);
    }

    static void search(InquiryFragment inquiry, String query) {
        ((SearchView) inquiry.requireView().findViewById(R.id.inquirySearch)).setQuery(query, true);
        // Boolean.FALSE.equals is false for a null value, so a loading flag that was never set
        // keeps the wait going.
        waitFor(() -> Boolean.FALSE.equals(inquiry.getViewModel().getLoading().getValue()));
    }

    /**
     * The resource URI a raw clip id is expected to play from, built so it can be compared with
     * the entries in played.
     */
    static DataSource clip(int raw) {
        return DataSource.toDataSource("android.resource://com.cynebex.client/" + raw);
    }

    /** The button's icon as its drawable id. */
    static int icon(View fab) {
        // Matches the drawable by the identity of its constant state against the three button
        // icons; 0 means none of them matched.
        for (int id : new int[]{R.drawable.pause_w, R.drawable.sound_on_w, R.drawable.sound_off_w}) {
            if (((ImageView) fab).getDrawable().getConstantState() == fab.getContext().getDrawable(id).getConstantState()) return id;
        }
        return 0;
    }

    @Test
    public void driverSearchesOwnIdOnOpen() {
        InquiryFragment inquiry = openInquiry("40123", "driver-pass");
        assertEquals("40123", ((SearchView) inquiry.requireView().findViewById(R.id.inquirySearch)).getQuery().toString());
        // Only the first seven rows are checked, because rows reads just the rows on screen, while
        // the item count below covers every item.
        List<String> rows = rows(inquiry);
        // 1001 and 2001 are both the driver's: five fields and a separator each
        assertEquals(12, ((RecyclerView) inquiry.requireView().findViewById(R.id.inquaryPermitsList)).getAdapter().getItemCount());
        // Five captioned fields of permit 1001, its separator, then the first field of permit
        // 2001.
        assertEquals(Arrays.asList("Permit number=1001", "Truck number=111001AA", "Driver=Sami Driver", "Cargo=Containers",
                "Status=ONROAD", "SEP", "Permit number=2001"), rows.subList(0, 7));
    }

    @Test
    public void searchListsCaptionedFieldsAndSeparators() {
        login("berth1", "berth-pass");
        // The captions map is read from the default preferences under "CaptionsMap", and its "TN"
        // entry is removed before the inquiry screen opens.
        HashMap<?, ?> captions = (HashMap<?, ?>) AppUtils.getObject(PreferenceManager.getDefaultSharedPreferences(activity), "CaptionsMap", HashMap.class);
        captions.remove("TN");
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        AppUtils.putObject(editor, "CaptionsMap", captions);
        // commit() writes synchronously, so the changed map is saved before the tile is opened.
        editor.commit();
        openTile("Permit inquiry");
        InquiryFragment inquiry = waitForScreen(InquiryFragment.class);
        search(inquiry, "40124");
        // the truck number has no caption now, so it is left out
        assertEquals(Arrays.asList("Permit number=1002", "Driver=Omar Driver", "Cargo=Mixed cargo", "Status=ONROAD", "SEP"),
                rows(inquiry));
    }

    @Test
    public void eachStatusQueuesItsClipsAndTheButtonPlaysPausesAndResumes() {
        InquiryFragment inquiry = openInquiry("berth1", "berth-pass");
        View status = inquiry.requireView().findViewById(R.id.inquiryStatus);
        // one status of each kind: unknown, one clip, revoked (shows the notice), the intro and a clip
        Object[][] cases = {{"CANCELLED", new int[0]}, {"PLND", new int[]{R.raw.plnd}},
                {"RVKD_BLUE", new int[]{R.raw.permit_status, R.raw.rvkd_blue}},
                {"ONROAD", new int[]{R.raw.permit_status, R.raw.on_road}}};
        try {
            for (Object[] c : cases) {
                server.permit("1002").addProperty("STATUSCODE", (String) c[0]);
                search(inquiry, "40124");
                List<Integer> expected = new ArrayList<>();
                for (int raw : (int[]) c[1]) expected.add(raw);
                // Compares the whole queued list, so a missing, extra or reordered clip fails the
                // case.
                assertEquals((String) c[0], expected, inquiry.getViewModel().getIconResIds());
                // Lets the view apply the new answer before the revoked notice's visibility is
                // read.
                idle();
                // The notice is expected only for codes that start with "RVKD", here only
                // RVKD_BLUE.
                assertEquals((String) c[0], ((String) c[0]).startsWith("RVKD") ? View.VISIBLE : View.GONE, status.getVisibility());
            }
        } finally {
            server.permit("1002").addProperty("STATUSCODE", "ONROAD");
        }
        View fab = inquiry.requireView().findViewById(R.id.playVoice);
        // After the last case (ONROAD) the button shows sound_off_w until play is pressed.
        assertEquals(R.drawable.sound_off_w, icon(fab));
        fab.performClick();
        assertEquals(R.drawable.pause_w, icon(fab));
        // 50 ms into the first 200 ms clip, the next click pauses it and the icon turns to
        // sound_on_w.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        fab.performClick();
        assertEquals(R.drawable.sound_on_w, icon(fab));
        fab.performClick();
        assertEquals(R.drawable.pause_w, icon(fab));
        // After resuming, 150 ms of the first clip and 200 ms of the second are left, so 500 ms is
        // enough for the queue to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each clip appears once, so pausing and resuming did not load the first clip again.
        assertEquals(Arrays.asList(clip(R.raw.permit_status), clip(R.raw.on_road)), played);
        assertEquals(R.drawable.sound_on_w, icon(fab));
    }

    @Test
    public void audioFocusChangesBeforeAnyPlaybackAreIgnored() {
        // This player has never played anything; the test passes if neither focus change throws.
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    }

    @Test
    public void noPermitAnswerShowsItsMessageAndTheButtonSaysNoPermit() {
        InquiryFragment inquiry = openInquiry("berth1", "berth-pass");
        // Pressing play here is expected to play only the no-permit clip.
        inquiry.requireView().findViewById(R.id.playVoice).performClick();
        assertEquals(Arrays.asList(clip(R.raw.there_is_no_permit)), played);
        search(inquiry, "99999");
        assertEquals("No permit was found", toast());
    }

    @Test
    public void aNoPermitAnswerAfterAPermitQueuesOnlyTheNoPermitClipAndClearsThatPermit() {
        InquiryFragment inquiry = openInquiry("berth1", "berth-pass");
        // A revoked status makes the first answer show the revoked notice, which the no-permit
        // answer must later clear.
        server.permit("1002").addProperty("STATUSCODE", "RVKD_BLUE");
        try {
            search(inquiry, "40124");
        } finally {
            server.permit("1002").addProperty("STATUSCODE", "ONROAD");
        }
        search(inquiry, "99999");
        // A second search for the same unknown id still leaves exactly one clip in the queue.
        search(inquiry, "99999");
        assertEquals(Arrays.asList(R.raw.there_is_no_permit), inquiry.getViewModel().getIconResIds());
        // Lets the list and the notice update before they are checked.
        idle();
        // neither the earlier permit's rows nor its revoked notice stay beside the no-permit message
        assertEquals(0, ((RecyclerView) inquiry.requireView().findViewById(R.id.inquaryPermitsList)).getAdapter().getItemCount());
        assertEquals(View.GONE, inquiry.requireView().findViewById(R.id.inquiryStatus).getVisibility());
    }

    @Test
    public void backFromAPushedScreenEachMessageShowsOnce() {
        InquiryFragment inquiry = openInquiry("berth1", "berth-pass");
        // A "FirebaseMsg" local broadcast pushes the letters and notifications screen on top of
        // the inquiry.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FirebaseMsg"));
        waitForScreen(LettersNotificationsFragment.class);
        activity.getSupportFragmentManager().popBackStack();
        // Going back returns the same fragment instance, not a new one.
        assertEquals(inquiry, waitForScreen(InquiryFragment.class));
        search(inquiry, "99999");
        int shown = 0;
        // Counts shown toasts whose custom view carries the message text; a toast without a view
        // is skipped.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && "No permit was found".equals(text(t.getView().findViewById(R.id.toast_message)))) shown++;
        }
        // Exactly one toast, so the message is not shown again for the view created when the
        // screen came back.
        assertEquals(1, shown);
    }

    @Test
    public void statusSummaryListsCaptionsValuesAndImages() {
        login("berth1", "berth-pass");
        openTile("Permit summary");
        ListView list = waitForScreen(StatusSummaryFragment.class).requireView().findViewById(R.id.lvSummaryList);
        List<String> captions = new ArrayList<>();
        // A one-element array because the lambda below can only change a captured variable through
        // an object.
        int[] sum = {0};
        // Picasso hands on finished images in batches after a delay: the clock moves on while waiting
        waitFor(() -> {
            // Each poll moves the main looper clock on 100 ms, so the delayed image batches are
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            captions.clear();
            sum[0] = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The poll fails while any attached row still has no image.
                if (((ImageView) row.findViewById(R.id.ivImage)).getDrawable() == null) return false;
                captions.add(text(row.findViewById(R.id.tvCaption)));
                sum[0] += Integer.parseInt(text(row.findViewById(R.id.tvValue)));
            }
            // An empty list also keeps the wait going.
            return !captions.isEmpty();
        });
        // the nine permits of berth1's location, counted by status
        assertEquals(9, sum[0]);
        assertTrue(captions.toString(), captions.contains("On the road"));
    }

    @Test
    public void statusSummaryErrorAnswerShowsItsMessage() {
        login("berth1", "berth-pass");
        // Replacing CFID with "0" makes the summary request end in the session-ended answer whose
        // toast is awaited below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("CFID", "0").commit();
        openTile("Permit summary");
        waitFor(() -> "Your session has ended, log in again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
