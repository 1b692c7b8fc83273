/*
 * Logs in as berth1 and drives the home screen: the services grid, whose tiles open their screens,
 * and the image slider. It also covers logout, which is refused while the local database holds an
 * unsynced permit, and the letters and notifications tabs down to a letter's detail screen. Each
 * test starts from the login and finds views on the current screen through list() and text().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynebex.client.AppConfig;
import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;
import com.cynebex.client.database.NafithDB;
import com.cynebex.client.database.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home: the services grid, the slider, logout; and the letters and notifications tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    private RecyclerView list(int id) {
        // Looks the view up on whichever screen is current, so callers get the list of the
        // fragment shown now.
        return screen().requireView().findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheEnabledServicesAndATileOpensItsScreen() {
        login("berth1", "berth-pass");
        RecyclerView grid = list(R.id.gvServices);
        // the server's five keys, then MYPROFILE, SUGGESTIONS_AND_COMPLEMENTS and SETTINGS always
        assertEquals(8, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is the first server key's tile, captioned "Permit inquiry".
        assertEquals("Permit inquiry", text(first, R.id.tvServiceCaption));

        // Position 7 is scrolled into view first so its view holder exists before the click.
        grid.scrollToPosition(7);
        idle();
        grid.findViewHolderForAdapterPosition(7).itemView.performClick(); // SETTINGS
        idle();
        // The settings tile opens the multi-page screen with type 2.
        assertEquals(2, waitForScreen(MultiPageFragment.class).requireArguments().getInt("MultiPageType"));
        activity.getSupportFragmentManager().popBackStack();
        waitForScreen(HomeFragment.class);
        // The grid is looked up again after returning home, and tile 2 opens the letters and
        // notifications screen.
        list(R.id.gvServices).findViewHolderForAdapterPosition(2).itemView.performClick(); // NOTIFICATIONS
        waitForScreen(LettersNotificationsFragment.class);
    }

    @Test
    public void sliderLoadsTheServersImages() {
        login("berth1", "berth-pass");
        ViewPager pager = screen().requireView().findViewById(R.id.pager);
        // The adapter is set only once the server's images arrive, so the test waits for it.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The first pending item is the first image path the server listed.
        assertTrue(AppConfig.getInstance().pendingItems.get(0).endsWith("/images/port-1.png"));
        assertTrue(pager.getChildCount() > 0);
    }

    @Test
    public void logoutIsRefusedWhileUnsyncedPermitsAreStoredThenLogsOut() {
        login("berth1", "berth-pass");
        UserDao dao = NafithDB.getInstance(activity).getPermitDao();
        // A permit stored for user U100 with status NOTSYNCED is what makes logout refuse.
        BerthOperation unsynced = new JsonConverter().fromJson("{\"PN\":\"P-OFFLINE\",\"USERID\":\"U100\",\"APPStatusCode\":\"NOTSYNCED\"}", BerthOperation.class);
        dao.insertPermit(unsynced);

        click(R.id.toolbar_Logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.offline_logout_confirm), text(dialog.getWindow().getDecorView(), R.id.nafithPopupMessage));
        // With unsynced permits the popup offers only Cancel, and cancelling keeps the home
        // screen.
        assertEquals(View.GONE, dialog.findViewById(R.id.nafithPopupYes).getVisibility());
        dialog.findViewById(R.id.nafithPopupCancle).performClick();
        assertTrue(screen() instanceof HomeFragment);

        // Once the unsynced permit is deleted, logout confirms normally and returns to the main
        // screen.
        dao.deleteByKey("U100");
        click(R.id.toolbar_Logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.nafithPopupYes).performClick();
        waitForScreen(MainFragment.class);
        // Defaults are chosen so a missing key fails: true for IsLoggedIn, null for CFID, which
        // must be cleared to "".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsLoggedIn", true));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("CFID", null));
    }

    @Test
    public void lettersAndNotificationsTabsListTheirItemsAndALetterOpens() {
        login("berth1", "berth-pass");
        list(R.id.gvServices).findViewHolderForAdapterPosition(2).itemView.performClick();
        LettersNotificationsFragment tabs = waitForScreen(LettersNotificationsFragment.class);
        // The letters tab builds its list asynchronously, so the test waits for both the view and
        // its adapter.
        waitFor(() -> activity.findViewById(R.id.rvLetters) != null
                && ((RecyclerView) activity.findViewById(R.id.rvLetters)).getAdapter() != null);
        RecyclerView letters = activity.findViewById(R.id.rvLetters);
        idle();
        assertEquals(1, letters.getAdapter().getItemCount());
        assertEquals("Berth 3 closed", text(letters.findViewHolderForAdapterPosition(0).itemView, R.id.tvLetterSubject));

        tabs.requireView().findViewById(R.id.tvNotifications).performClick();
        // The notifications tab swaps letters_container to NotificationsFragment, whose list
        // reuses the id rvLetters, so the wait needs both the new fragment and its adapter.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.letters_container) instanceof NotificationsFragment
                && ((RecyclerView) activity.findViewById(R.id.rvLetters)).getAdapter() != null);
        RecyclerView notifications = activity.findViewById(R.id.rvLetters);
        idle();
        View row = notifications.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gate 2 opens at 6", text(row, R.id.tvLetterSubject));

        // Tapping a notification row opens the letter detail screen with the full text and date.
        row.performClick();
        LetterDetailFragment letter = waitForScreen(LetterDetailFragment.class);
        assertEquals("From Sunday gate 2 opens at 6:00.", text(letter.requireView(), R.id.tvContent));
        assertEquals("2024-03-02", text(letter.requireView(), R.id.tvDate));
    }
}
