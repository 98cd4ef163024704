/*
 * Drives the online pattern-pack flow of the collage editor under Robolectric. Each test opens the
 * editor's pattern panel, starts PatternServer on the port of the pattern_list_url resource, and
 * goes from the online list to the detail of its only pack. The tests check four outcomes: a
 * download unzips the pack into files/pattern/colours and adds a grid category whose patterns
 * paint the collage; a stopped server leaves the pack downloadable with the grid unchanged; a
 * truncated zip does the same; and an installed pack is deleted after confirmation. Background
 * work is awaited with waitFor, which alternates running the main looper with real sleeps.
 */
package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.collage.collagelibrary.CollageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import patternserver.PatternServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternOnlineFragmentTest {
    /**
     * Set by openDetail or replaced inside a test; tearDown stops whatever is left, so a test that
     * stops it itself sets it to null.
     */
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The manifest's content providers must exist before any activity is built in a test.
        AppProviders.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls up to 500 times, each time advancing the main looper's clock by 20 ms and sleeping 20
     * ms of real time so other threads, such as the HTTP server's, can progress; 500 × 20 ms gives
     * about 10 s of each before the final assertTrue fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** From the editor's pattern panel, with the stand-in server running, opens the first pack. */
    PatternDetailFragment openDetail(CollageActivity activity) throws Exception {
        // The port comes from the URL the app requests its pack list from, so that request reaches
        // this server.
        server = PatternServer.start(Uri.parse(activity.getString(R.string.pattern_list_url)).getPort());
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.button_pattern_online).performClick();
        // The fragment appears only after the transaction commits on the main looper, hence
        // waiting rather than a direct lookup.
        waitFor(() -> fm.findFragmentByTag("PatternOnlineFragment") != null);
        PatternOnlineFragment online = (PatternOnlineFragment) fm.findFragmentByTag("PatternOnlineFragment");
        // The list is expected to hold exactly one row, the pack that the click below opens.
        waitFor(() -> online.recyclerView.getChildCount() == 1);
        online.recyclerView.getChildAt(0).performClick();
        waitFor(() -> fm.findFragmentByTag("PatternDetailFragment") != null);
        return (PatternDetailFragment) fm.findFragmentByTag("PatternDetailFragment");
    }

    @Test
    public void downloadedPackBecomesCategoryWhosePatternsApply() throws Exception {
        CollageActivity activity = PatternHelperTest.openPatterns();
        PatternDetailFragment detail = openDetail(activity);
        // The detail shows the served pack's two patterns and its name, "colours".
        assertEquals(2, detail.gridAdapter.getItemCount());
        assertEquals("colours", ((TextView) detail.getView().findViewById(R.id.text_view_name_pattern_detail)).getText().toString());

        // The first click starts the download; the editor grid then grows from 2 +
        // patternResIds.length entries to one more, the new pack.
        detail.downloadButton.performClick();
        IconAdapter grid = activity.patternHelper.gridAdapter;
        waitFor(() -> grid.getItemCount() == 3 + PatternData.patternResIds.length);
        File pack = new File(activity.getFilesDir(), "pattern/colours");
        // The new category sits at index 2, after the two leading entries, and its icon path
        // points into the unpacked folder.
        assertEquals(new File(pack, "icon.png").getPath(), grid.items.get(2).path);
        assertTrue(new File(pack, "pattern1.png").isFile() && new File(pack, "pattern2.png").isFile());
        // After a finished download the bar reads 100 and the button is visible again, now with
        // the behaviour tested below.
        assertEquals(100, detail.progressBar.getProgress());
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());

        // Once downloaded, the button pops the detail and the list, back to the editor.
        detail.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PatternDetailFragment"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PatternOnlineFragment"));
        // Clicking the category at index 2 fills the pattern list with the pack's two patterns.
        PatternHelperTest.layout(activity, R.id.pattern_grid).getChildAt(2).performClick();
        RecyclerView patterns = PatternHelperTest.layout(activity, R.id.pattern_list);
        assertEquals(2, patterns.getChildCount());
        patterns.getChildAt(0).performClick();
        String first = ((IconAdapter) patterns.getAdapter()).items.get(0).path;
        // List order decides which pattern comes first, so the expected corner colour is picked
        // from the first item's file name: pattern1.png gives 0xFF8E24AA, any other name gives
        // 0xFF00897B.
        int colour = first.endsWith("pattern1.png") ? 0xFF8E24AA : 0xFF00897B;
        assertEquals(colour, PatternHelperTest.corner(activity.collageView));
    }

    @Test
    public void downloadFailsWithServerStoppedAndButtonComesBack() throws Exception {
        CollageActivity activity = PatternHelperTest.openPatterns();
        PatternDetailFragment detail = openDetail(activity);
        // With no server on the port, the download request fails.
        server.stop(0);
        server = null;
        detail.downloadButton.performClick();
        // The progress container is shown at once by the click itself, before any background work
        // runs.
        assertEquals(View.VISIBLE, detail.progressContainer.getVisibility());
        waitFor(() -> detail.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, detail.progressContainer.getVisibility());
        // After the failure canDownload stays true, no pack folder is left, and the grid keeps its
        // 2 + patternResIds.length entries.
        assertTrue(detail.canDownload);
        assertFalse(new File(activity.getFilesDir(), "pattern/colours").exists());
        assertEquals(2 + PatternData.patternResIds.length, activity.patternHelper.gridAdapter.getItemCount());
    }

    @Test
    public void packCutShortFailsToUnpackAndCanBeDownloadedAgain() throws Exception {
        CollageActivity activity = PatternHelperTest.openPatterns();
        PatternDetailFragment detail = openDetail(activity);
        // Builds a zip holding the pack's real icon and keeps only its first 50 bytes, so the
        // archive is cut off mid-entry.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("icon.png"));
            zip.write(Files.readAllBytes(new File(PatternServer.DIR, "colours/icon.png").toPath()));
        }
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), 50);
        int port = server.getAddress().getPort();
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The "/" context matches every request path; each answer is a 200 whose declared length
        // equals the 50 bytes sent, so the HTTP response itself is complete and the failure comes
        // from reading the zip.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, cut.length);
            exchange.getResponseBody().write(cut);
            exchange.close();
        });
        server.start();
        detail.downloadButton.performClick();
        waitFor(() -> detail.downloadButton.getVisibility() == View.VISIBLE);
        assertTrue(detail.canDownload);
        assertEquals(View.INVISIBLE, detail.progressContainer.getVisibility());
        assertEquals(2 + PatternData.patternResIds.length, activity.patternHelper.gridAdapter.getItemCount());
    }

    @Test
    public void deleteAsksThenRemovesFolderAndCategory() throws Exception {
        // Installs the pack before the activity starts by copying the served pack's files into
        // files/pattern/colours, so the editor lists it at startup with 3 + patternResIds.length
        // entries.
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pattern/colours");
        pack.mkdirs();
        for (File file : new File(PatternServer.DIR, "colours").listFiles()) {
            Files.copy(file.toPath(), new File(pack, file.getName()).toPath());
        }
        CollageActivity activity = PatternHelperTest.openPatterns();
        IconAdapter grid = activity.patternHelper.gridAdapter;
        assertEquals(3 + PatternData.patternResIds.length, grid.getItemCount());
        activity.findViewById(R.id.button_pattern_delete).performClick();
        // Running the looper lets the delete fragment's transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DeletePatternFragment delete = (DeletePatternFragment) activity.getSupportFragmentManager().findFragmentByTag("DeletePatternFragment");
        waitFor(() -> delete.recyclerView.getChildCount() == 1);
        delete.recyclerView.getChildAt(0).findViewById(R.id.pattern_delete_row_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row's button only asks first: the dialog is showing while the folder still exists.
        assertTrue(dialog.isShowing() && pack.isDirectory());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive button removes the folder, empties the delete list and drops the
        // category, leaving the grid at 2 + patternResIds.length.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pack.exists());
        assertEquals(0, delete.adapter.getItemCount());
        assertEquals(2 + PatternData.patternResIds.length, grid.getItemCount());
    }
}
