/*
 * Renders each icon class into a 200 by 200 bitmap and checks three drawings per icon. The fill
 * must paint black over more than a fifth of the area. The outline variant must paint only the red
 * outline colour and no black. The fill drawn in erase mode must clear part of a blue background
 * to transparent. In every drawing the four corners stay untouched and the canvas save count
 * returns to 1. check runs the three drawings through draw, which creates the bitmap, and count,
 * which tallies pixels of an exact colour.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconsTest {
    /**
     * One drawing call that takes a canvas and the erase flag, so that each icon's differently
     * named methods fit the same check.
     */
    interface Draw {
        void run(Canvas canvas, boolean erase);
    }

    private static final int SIZE = 200;

    @Test
    public void eachIconDrawsFilledOutlinedAndErasing() {
        // Both outline colour statics are set to red so that outline pixels can be told apart from
        // black fill. Because they are static, they stay red for any later test in the same
        // process.
        app.icons.base.IconBase.outlineColor = Color.RED;
        app.ui.shapes.IconBase.previewColor = Color.RED;

        IconDrawer drawer = new IconDrawer();
        check("IconDrawer", (c, e) -> drawer.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> drawer.drawOutline(c, SIZE, SIZE, 0, 0, e));
        YinYangIcon yinYang = new YinYangIcon();
        check("YinYangIcon", (c, e) -> yinYang.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> yinYang.drawIconSelected(c, SIZE, SIZE, 0, 0, e));
        HexagonGlyphIcon hexagon = new HexagonGlyphIcon();
        check("HexagonGlyphIcon", (c, e) -> hexagon.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> hexagon.drawIconSelected(c, SIZE, SIZE, 0, 0, e));
        StarBurstIcon star = new StarBurstIcon();
        check("StarBurstIcon", (c, e) -> star.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> star.drawIconSelected(c, SIZE, SIZE, 0, 0, e));
        ScallopSealIcon seal = new ScallopSealIcon();
        check("ScallopSealIcon", (c, e) -> seal.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> seal.drawIconSelected(c, SIZE, SIZE, 0, 0, e));
        ShapeIcon shape = new ShapeIcon();
        check("ShapeIcon", (c, e) -> shape.drawIcon(c, SIZE, SIZE, 0, 0, e), (c, e) -> shape.drawIconShadowed(c, SIZE, SIZE, 0, 0, e));
        IconRenderer renderer = new IconRenderer();
        check("IconRenderer", (c, e) -> renderer.draw(c, SIZE, SIZE, 0, 0, e), (c, e) -> renderer.drawOutlined(c, SIZE, SIZE, 0, 0, e));
        CloudIcon cloud = new CloudIcon();
        check("CloudIcon", (c, e) -> cloud.draw(c, SIZE, SIZE, 0, 0, e), (c, e) -> cloud.drawPreview(c, SIZE, SIZE, 0, 0, e));
    }

    private static void check(String name, Draw fill, Draw outline) {
        Bitmap filled = draw(Color.TRANSPARENT, fill, false);
        // SIZE * SIZE / 5 is 8000 of the 40000 pixels.
        assertTrue(name + " fill", count(filled, Color.BLACK) > SIZE * SIZE / 5);
        assertCornersAre(name + " fill", filled, Color.TRANSPARENT);

        Bitmap outlined = draw(Color.TRANSPARENT, outline, false);
        assertEquals(name + " outline has no fill", 0, count(outlined, Color.BLACK));
        // More than 200 red pixels are needed, while any black at all fails the outline.
        assertTrue(name + " outline", count(outlined, Color.RED) > SIZE);
        assertCornersAre(name + " outline", outlined, Color.TRANSPARENT);

        // The blue background makes erasing visible: erased pixels turn transparent, while the
        // corners outside the icon stay blue.
        Bitmap erased = draw(Color.BLUE, fill, true);
        assertTrue(name + " erase", count(erased, Color.TRANSPARENT) > SIZE * SIZE / 5);
        assertEquals(name + " erase leaves no colour", 0, count(erased, Color.BLACK));
        assertCornersAre(name + " erase", erased, Color.BLUE);
    }

    private static Bitmap draw(int background, Draw draw, boolean erase) {
        // An ARGB_8888 bitmap keeps alpha, which the transparent counts depend on.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        Canvas canvas = new Canvas(bitmap);
        draw.run(canvas, erase);
        // Every save the draw made is restored, so the caller's canvas is unchanged.
        assertEquals(1, canvas.getSaveCount());
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Compares exact packed ARGB values, so blended edge pixels in any other shade
                // count toward neither colour.
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void assertCornersAre(String message, Bitmap bitmap, int color) {
        int last = SIZE - 1;
        assertEquals(message, color, bitmap.getPixel(0, 0));
        assertEquals(message, color, bitmap.getPixel(last, 0));
        assertEquals(message, color, bitmap.getPixel(0, last));
        assertEquals(message, color, bitmap.getPixel(last, last));
    }
}
