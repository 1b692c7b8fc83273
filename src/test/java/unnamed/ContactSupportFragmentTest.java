/*
 * Drives the suggestions and complaints screen from the home grid. open() logs in and clicks the
 * tile whose caption matches, and pick() answers the gallery request with a clip of local files.
 * send() types a note, confirms it and reads the note's number from the reply toast. The tests
 * then ask the server what it stored for that number: the note text, the sizes of uploaded images
 * and how many emails went out. They also check validation errors and the offline path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ContactSupportFragmentTest extends AppTestBase {

    /** Logs in and opens the suggestions tile of the home grid. */
    private ContactSupportFragment open() {
        login("berth1", "berth-pass");
        RecyclerView grid = screen().requireView().findViewById(R.id.gvServices);
        String caption = activity.getString(R.string.suggestionsandcomplaints);
        // The loop has no bound: each position is scrolled into view so its holder exists. If the
        // caption is never found, the lookup past the last tile returns null and the test fails
        // with a NullPointerException.
        for (int i = 0; ; i++) {
            grid.scrollToPosition(i);
            idle();
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the String with the TextView's CharSequence without
            // converting it.
            if (caption.contentEquals(((TextView) tile.findViewById(R.id.tvServiceCaption)).getText())) {
                tile.performClick();
                break;
            }
        }
        return waitForScreen(ContactSupportFragment.class);
    }

    /** Picks these files through the gallery choice of the chooser dialog. */
    private void pick(File... files) {
        // The chooser dialog's gallery button must start a GET_CONTENT request for a result. The
        // test answers it with RESULT_OK and a clip whose first item is files[0] and whose later
        // items follow in order, so at least one file is required.
        click(R.id.attach_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.PopupGellary).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private File jpeg(String name, int width) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Writes a black width×width RGB square as JPEG into the activity cache, using desktop
        // ImageIO, which runs on the JVM under Robolectric.
        ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Sends the typed note through the confirm dialog; returns its number from the reply toast. */
    private int send(String note) {
        type(R.id.et_note, note);
        click(R.id.btn_send_note);
        ShadowDialog.getLatestDialog().findViewById(R.id.nafithPopupYes).performClick();
        waitFor(() -> reply() != null);
        // The number is the text after the last space of the reply; a reply not ending in digits
        // fails with NumberFormatException.
        return Integer.parseInt(reply().substring(reply().lastIndexOf(' ') + 1));
    }

    private static String reply() {
        // Scans every toast shown so far and skips those without a custom view. It returns the
        // first whose toast_message starts with "Your note was received", or null, which send()
        // polls on.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_message);
            if (text != null && text.getText().toString().startsWith("Your note was received")) return text.getText().toString();
        }
        return null;
    }

    @Test
    public void emptyAndTooLongNotesAreRefused() {
        open();
        int dialogs = ShadowDialog.getShownDialogs().size();
        EditText note = screen().requireView().findViewById(R.id.et_note);
        click(R.id.btn_send_note);
        assertEquals(activity.getString(R.string.enter_text_error), note.getError().toString());
        // A 300-character string of 'a', built by replacing the NUL chars of a new char array.
        type(R.id.et_note, new String(new char[300]).replace('\0', 'a'));
        click(R.id.btn_send_note);
        assertEquals(activity.getString(R.string.long_text), note.getError().toString());
        // Neither refusal opened a dialog: the count equals the one taken before the clicks.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noteWithoutImagesIsSentAndMailed() {
        open();
        int id = send("  The light at gate 4 is out  ");
        waitForScreen(HomeFragment.class);
        // Surrounding spaces are trimmed before the note is stored.
        assertEquals("The light at gate 4 is out", server.note(id));
        // With no attachments the server has no image list for the note, yet one email is still
        // sent.
        assertNull(server.images(id));
        assertEquals(1, server.emailCount(id));
    }

    @Test
    public void twoImagesAreEachUploadedOnceThenMailedOnce() throws Exception {
        open();
        File first = jpeg("first.jpg", 400);
        File second = jpeg("second.jpg", 200);
        pick(first, second);
        RecyclerView attached = screen().requireView().findViewById(R.id.attacedImages);
        // Both clip items were attached, in one adapter with two rows.
        assertEquals(2, attached.getAdapter().getItemCount());
        int id = send("Two pictures of the broken barrier");
        waitForScreen(HomeFragment.class);
        // each picked file is uploaded once, in order, as its shrunk copy
        assertEquals(Arrays.asList((int) first.length(), (int) second.length()), server.images(id));
        assertEquals(1, server.emailCount(id));
    }

    @Test
    public void offlineShowsNoInternetAndDropsTheLoader() throws Exception {
        open();
        pick(jpeg("offline.jpg", 100));
        // The network disappears after the image is picked but before sending.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The note still gets a number from its reply, but the image step ends with no_internet.
        int id = send("Sent while offline");
        waitFor(() -> activity.getString(R.string.no_internet).equals(toast()));
        Dialog loader = ShadowDialog.getLatestDialog();
        // The loader is dismissed, nothing is uploaded or mailed, and the screen stays open
        // instead of returning home.
        assertFalse(loader.isShowing());
        assertNull(server.images(id));
        assertEquals(0, server.emailCount(id));
        assertTrue(screen() instanceof ContactSupportFragment);
    }
}
