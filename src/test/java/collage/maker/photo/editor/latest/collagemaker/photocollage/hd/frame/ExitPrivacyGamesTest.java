/*
 * Checks navigation from the exit screen and from the image-selection start screen. Each button
 * click is followed by reading the next started intent from the activity's shadow. Where the
 * target screen matters, that intent is used to build the target activity, so it starts with
 * exactly what was sent.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.collage.creationlibrary.MyPhotos;
import com.collage.startscreen.ImageSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitPrivacyGamesTest {

    @Before
    public void setUp() throws Exception {
        AppProviders.start();
    }

    @Test
    public void exitButtonsFinishOrReturnToImageSelection() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.Exitapps).performClick();
        // Exitapps only finishes the screen.
        assertTrue(exit.isFinishing());

        // A second, fresh activity is used because the first is already finishing.
        ExitActivity back = Robolectric.buildActivity(ExitActivity.class).setup().get();
        back.findViewById(R.id.Reteunsapps).performClick();
        Intent next = shadowOf(back).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void startScreenButtonsOpenPrivacyGamesAndMyPhotos() {
        ImageSelectActivity start = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        start.findViewById(R.id.button_privacy).performClick();
        Intent privacyIntent = shadowOf(start).getNextStartedActivity();
        // The privacy screen's WebView loads the page bundled in the app's assets.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacyIntent).setup().get();
        assertEquals("file:///android_asset/privacymaker.html", shadowOf(privacy.webView).getLastLoadedUrl());

        start.findViewById(R.id.button_games).performClick();
        Intent gamesIntent = shadowOf(start).getNextStartedActivity();
        GameAd games = Robolectric.buildActivity(GameAd.class, gamesIntent).setup().get();
        // GameAd shows a loading dialog as it starts. Robolectric's WebView loads nothing, so the
        // test calls the client's onPageFinished itself with the last requested URL, and the
        // dialog closes.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        WebView web = games.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());

        // The MyPhotos intent is only checked by class name here.
        start.findViewById(R.id.button_my_photos).performClick();
        assertEquals(MyPhotos.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
