package app.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.AppProviders;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import patternserver.PatternServer;

@RunWith(RobolectricTestRunner.class)
public class PatternOnlineFragmentTest {
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppProviders.start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the online list with the stand-in server running and taps its first pack. */
    PatternDetailFragment openDetail(AppCompatActivity activity, List<String> added) throws Exception {
        server = PatternServer.start(Uri.parse(activity.getString(R.string.pattern_list_url)).getPort());
        PatternOnlineFragment online = new PatternOnlineFragment();
        online.selectionListener = new PatternOnlineFragment.PatternSelectionListener() {
            public void onPathAdded(String path) { added.add(path); }
            public void onPathRemoved(String path) { }
        };
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, online, "PatternOnlineFragment").commitNow();
        waitFor(() -> online.recyclerView.getChildCount() == 1);
        online.recyclerView.getChildAt(0).performClick();
        waitFor(() -> fm.findFragmentByTag("PatternDetailFragment") != null);
        return (PatternDetailFragment) fm.findFragmentByTag("PatternDetailFragment");
    }

    @Test
    public void listsPacksOpensDetailDownloadsAndReports() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> added = new ArrayList<>();
        PatternDetailFragment detail = openDetail(activity, added);
        assertEquals(2, detail.gridAdapter.getItemCount());
        assertEquals("Colours", ((TextView) detail.getView().findViewById(R.id.text_view_name_pattern_detail)).getText().toString());

        detail.downloadButton.performClick();
        waitFor(() -> !added.isEmpty());
        File pack = new File(activity.getFilesDir(), "pattern/colours");
        assertEquals(new File(pack, "icon.png").getPath(), added.get(0));
        assertTrue(new File(pack, "pattern1.png").isFile() && new File(pack, "pattern2.png").isFile());
        assertEquals(100, detail.progressBar.getProgress());
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());

        detail.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("PatternDetailFragment"));
        assertNotNull(fm.findFragmentByTag("PatternOnlineFragment"));
    }

    @Test
    public void downloadFailsWithServerStoppedAndButtonComesBack() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> added = new ArrayList<>();
        PatternDetailFragment detail = openDetail(activity, added);
        server.stop(0);
        server = null;
        detail.downloadButton.performClick();
        assertEquals(View.VISIBLE, detail.progressContainer.getVisibility());
        waitFor(() -> detail.downloadButton.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, detail.progressContainer.getVisibility());
        assertTrue(detail.canDownload);
        assertTrue(added.isEmpty());
        assertFalse(new File(activity.getFilesDir(), "pattern/colours").exists());
    }

    @Test
    public void deleteAsksThenRemovesFolderAndReports() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File pack = new File(activity.getFilesDir(), "pattern/colours");
        pack.mkdirs();
        for (String name : PatternServer.FILES) {
            Files.copy(new File(PatternServer.DIR, name).toPath(), new File(pack, name).toPath());
        }
        PatternHelper.selectedPaths = new ArrayList<>(Arrays.asList("colours"));
        List<String> deleted = new ArrayList<>();
        DeletePatternFragment delete = new DeletePatternFragment();
        delete.deleteCallback = new StickerIds.Callback() {
            public void onDownloaded(String iconPath) { }
            public void onDeleted(String path) { deleted.add(path); }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, delete).commitNow();
        waitFor(() -> delete.recyclerView.getChildCount() == 1);
        delete.recyclerView.getChildAt(0).findViewById(R.id.pattern_delete_row_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(pack.isDirectory());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pack.exists());
        assertEquals(Arrays.asList(pack.getPath()), deleted);
        assertTrue(PatternHelper.selectedPaths.isEmpty());
        assertEquals(0, delete.adapter.getItemCount());
    }
}
