/*
 * Tests standalone support classes with no login, each using its own JUnit temporary folder and
 * the Robolectric application context. They cover a file-backed event queue and its roll-over into
 * a folder of files to send, and a files manager that refuses to be built on the main thread. The
 * rest check a jittered backoff, a retry timer, crash report files, a marker file, and a kit that
 * reports through a callback and orders itself after the kit it declares.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FabricPiecesTest {
    /**
     * A fresh folder for each test, removed afterwards, so stores and markers never see another
     * test's files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void analyticsQueueAddsRollsOverPeeksAndDeletes() throws Exception {
        File dir = tmp.getRoot();
        FileAnalyticsStore store = new FileAnalyticsStore(context, dir, "session_analytics.tap", "session_analytics_to_send");
        store.add("one".getBytes());
        store.add("two".getBytes());
        assertEquals(2, store.size());
        // hasSpace(10, 100) is true and hasSpace(100, 100) false for this queue of two small
        // entries.
        assertTrue(store.hasSpace(10, 100));
        assertFalse(store.hasSpace(100, 100));

        // Roll-over moves the queue's content into batch1.tap in the to-send folder and empties
        // the queue; peekFiles(5) asks for at most five files and finds the one batch.
        store.rollOver("batch1.tap");
        assertTrue(store.isEmpty());
        List<File> toSend = store.peekFiles(5);
        assertEquals(1, toSend.size());
        assertEquals(new File(dir, "session_analytics_to_send/batch1.tap"), toSend.get(0));
        // Each 3-byte entry is counted with 4 extra bytes: 2 × (4 + 3) = 14 bytes in the batch
        // file.
        assertEquals(2 * (4 + 3), toSend.get(0).length());

        // New events go to a fresh queue, and deleting the peeked batch leaves no file to send.
        store.add("three".getBytes());
        assertEquals(1, store.size());
        store.deleteFiles(toSend);
        assertTrue(store.listFiles().isEmpty());
    }

    @Test
    public void aFailedRollOverKeepsTheQueueOpenWithItsData() throws Exception {
        FileAnalyticsStore store = new FileAnalyticsStore(context, tmp.getRoot(), "session_analytics.tap", "session_analytics_to_send");
        store.add("one".getBytes());
        // the folder of files to send is gone, so the copy cannot open its target
        assertTrue(new File(tmp.getRoot(), "session_analytics_to_send").delete());
        try {
            store.rollOver("batch1.tap");
            throw new AssertionError("rolled over");
        } catch (java.io.FileNotFoundException expected) {
        }
        store.add("two".getBytes());
        // After the failed roll-over the queue still holds "one" and accepts "two": size 2.
        assertEquals(2, store.size());
    }

    @Test
    public void filesManagerIsBuiltOffTheMainThreadOnly() throws Exception {
        // The directory supplier returns the temporary root, under which the manager creates its
        // to-send folder.
        final FilesManagerProvider provider = new FilesManagerProvider(context, () -> tmp.getRoot());
        try {
            // The test thread is Robolectric's main thread, where building the manager throws
            // IllegalStateException.
            provider.getFilesManager();
            throw new AssertionError("built on the main thread");
        } catch (IllegalStateException expected) {
        }
        ExecutorService ex = Executors.newSingleThreadExecutor();
        // Built on a worker thread, it succeeds; get() waits for the result, and the to-send
        // folder exists afterwards.
        FilesManager manager = ex.submit(provider::getFilesManager).get();
        ex.shutdown();
        assertTrue(manager.eventStorage.isEmpty());
        assertTrue(new File(tmp.getRoot(), "session_analytics_to_send").isDirectory());
    }

    @Test
    public void jitteredBackoffStaysWithinItsRange() {
        // Base delay 1000 with jitter 0.2 must give delays in [1000 × 0.8, 1000 × 1.2) = [800,
        // 1200), checked over 200 samples.
        JitteredBackoff backoff = new JitteredBackoff(retries -> 1000L, 0.2);
        for (int i = 0; i < 200; i++) {
            long delay = backoff.getDelay(3);
            assertTrue(String.valueOf(delay), delay >= 800 && delay < 1200);
        }
        try {
            // A jitter of 1.5 is rejected by the constructor.
            new JitteredBackoff(retries -> 1000L, 1.5);
            throw new AssertionError("jitter above 1 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void retryTimerWaitsTheGrowingDelayAndResets() {
        // The delay for n retries is 1000 << n. With no attempt yet, the first retry is due at
        // 1_000_000_000 but not one tick earlier, which is 1000 × 10^6. After an attempt at
        // 5_000_000_000 the delay doubles to 2000, so it is due at 5e9 + 2e9 = 7_000_000_000.
        // reset() returns to the first delay counted from zero.
        RetryTimer timer = new RetryTimer(new RetryState(retries -> 1000L << retries));
        assertFalse(timer.isRetryDue(999_999_999L));
        assertTrue(timer.isRetryDue(1_000_000_000L));
        timer.recordAttempt(5_000_000_000L);
        assertFalse(timer.isRetryDue(6_999_999_999L));
        assertTrue(timer.isRetryDue(7_000_000_000L));
        timer.reset();
        assertTrue(timer.isRetryDue(1_000_000_000L));
    }

    @Test
    public void crashReportsGiveIdsFilesAndRemoveThemselves() throws Exception {
        File empty = tmp.newFile("5E1F.cls");
        JavaCrashReport report = new JavaCrashReport(empty, Collections.singletonMap("k", "v"));
        // The identifier is the file name without its ".cls" extension.
        assertEquals("5E1F", report.getIdentifier());
        assertArrayEquals(new File[]{empty}, report.getFiles());
        // Besides the extra header "1", the given map's entries are kept in the custom headers.
        assertEquals("1", report.getCustomHeaders().get("X-CRASHLYTICS-INVALID-SESSION"));
        assertEquals("v", report.getCustomHeaders().get("k"));
        report.remove();
        assertFalse(empty.exists());

        File a = tmp.newFile("a.cls"), b = tmp.newFile("b.cls");
        // A report over two files takes its identifier as given and its file name from the first
        // file; remove() deletes both.
        JavaReport invalid = new JavaReport("id7", new File[]{a, b});
        assertEquals("id7", invalid.getIdentifier());
        assertEquals("a.cls", invalid.getFileName());
        invalid.remove();
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void markerFileIsCreatedFoundAndRemoved() {
        MarkerFile marker = new MarkerFile("crash_marker", () -> tmp.getRoot());
        // create() returns false when the marker already exists, and also when its folder is
        // missing.
        assertTrue(marker.create());
        assertTrue(marker.isPresent());
        assertFalse(marker.create());
        assertTrue(marker.remove());
        assertFalse(marker.isPresent());
        assertFalse(new MarkerFile("m", () -> new File(tmp.getRoot(), "missing")).create());
    }

    /**
     * Declares BetaKit as the kit it depends on, so it sorts after it.
     */
    @ClassListAnnotation(BetaKit.class)
    static class DependentKit extends BetaKit {
    }

    @Test
    public void kitInitsAndExecutesOnItsExecutor() throws Exception {
        BetaKit kit = new BetaKit();
        ExecutorService ex = Executors.newSingleThreadExecutor();
        // A one-slot array so the anonymous callback can store the outcome while the reference
        // stays final.
        final Object[] result = new Object[1];
        kit.init(context, new AppInfo(ex), new Callback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { result[0] = ok; }
            @Override public void onFailure(Exception e) { result[0] = e; }
        }, null);
        // The kit's context keeps its files in its own subfolder of the app's files dir, named
        // after the kit.
        assertEquals(new File(context.getFilesDir(), ".Fabric/com.crashlytics.sdk.android:beta"), kit.getContext().getFilesDir());
        kit.execute();
        ex.shutdown();
        // Shutting down and awaiting termination waits for the task execute() queued, so result[0]
        // is set before it is read.
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, result[0]);

        // compareTo puts the dependent kit after the kit it depends on: 1 one way, -1 the other.
        assertEquals(1, new DependentKit().compareTo(kit));
        assertEquals(-1, kit.compareTo(new DependentKit()));
    }
}
