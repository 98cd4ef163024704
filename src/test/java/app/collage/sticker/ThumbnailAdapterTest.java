/*
 * Drives ThumbnailAdapter inside a RecyclerView laid out at 400 by 400 pixels to check how clicks
 * and selectItem move the highlighted row. A click reaches both the click callback and the
 * selection listener, and selectItem also reaches the selection listener. The selected row takes
 * the second colour given to the constructor (black), and the other rows take the first (white).
 * layout must run again after each scroll so that the children match the new positions.
 */
package app.collage.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailAdapterTest {
    @Test
    public void clickAndSelectItemMoveTheSelection() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> clicked = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        // 48 ids, cycling through the emoji table, which makes the list long enough to scroll to
        // position 16.
        int[] ids = new int[48];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = EmojiResources.emojiIds[i % EmojiResources.emojiIds.length];
        }
        ThumbnailAdapter adapter = new ThumbnailAdapter(ids, clicked::add,
                android.R.color.white, android.R.color.black, 100, false);
        adapter.selectionListener = selected::add;

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        layout(recyclerView);

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ImageView image = recyclerView.getChildAt(i).findViewById(R.id.filter_image);
            assertNotNull(image.getDrawable());
        }

        // Before any scroll, child index and adapter position are the same, so child 1 is position
        // 1 and both lists record 1.
        recyclerView.getChildAt(1).performClick();
        assertEquals(List.of(1), clicked);
        assertEquals(List.of(1), selected);
        assertEquals(Color.BLACK, background(recyclerView, 1));
        assertEquals(Color.WHITE, background(recyclerView, 0));

        adapter.selectItem(0);
        assertEquals(List.of(1, 0), selected);
        // The previously selected row goes back to white, so only one row is black at a time.
        assertEquals(Color.BLACK, background(recyclerView, 0));
        assertEquals(Color.WHITE, background(recyclerView, 1));

        // Scrolled, selectItem takes adapter positions, and highlights no row that is off screen.
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(16, 0);
        layout(recyclerView);
        // The first child now shows position 16, so child i holds position 16 + i, and position 17
        // is child 1.
        assertEquals(16, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)));
        adapter.selectItem(17);
        assertEquals(Color.BLACK, background(recyclerView, 1));
        assertEquals(Color.WHITE, background(recyclerView, 0));
        adapter.selectItem(1);
        // Position 1 is now off screen. The listener still receives it, yet no visible row turns
        // black, and row 17 goes back to white.
        assertEquals(List.of(1, 0, 17, 1), selected);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            assertEquals(Color.WHITE, background(recyclerView, i));
        }
    }

    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 400);
    }

    private static int background(RecyclerView recyclerView, int index) {
        // Each row is expected to carry a ColorDrawable background; any other background makes
        // this cast fail.
        return ((ColorDrawable) recyclerView.getChildAt(index).getBackground()).getColor();
    }
}
