/*
 * Checks that ItemState comes back intact after being written to and read from an Android Parcel.
 * Every field set before the round trip reads back equal, the effect is rebuilt as a new object,
 * and a null effect stays null. roundTrip does the writing and reading for both tests.
 */
package app.collage.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import app.collage.effect.ImageEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemStateTest {
    @Test
    public void parcelRoundTripKeepsValuesAndEffect() {
        ItemState state = new ItemState();
        state.brightness = 1;
        state.contrast = 2;
        state.saturation = 3;
        state.hue = 4;
        state.warmth = 5;
        state.shadows = 6;
        state.highlights = 7;
        state.sharpness = 8;
        state.layer = 9;
        state.opacity = 0.5f;
        state.blur = 10;
        state.scale = 1.5f;
        state.angle = 90f;
        state.effect = new ImageEffect();

        ItemState copy = roundTrip(state);

        assertEquals(1, copy.brightness);
        assertEquals(2, copy.contrast);
        assertEquals(3, copy.saturation);
        // intensity is never set on the original, yet the copy is expected to read 50.
        assertEquals(50, copy.intensity);
        assertEquals(4, copy.hue);
        assertEquals(5, copy.warmth);
        assertEquals(6, copy.shadows);
        assertEquals(7, copy.highlights);
        assertEquals(8, copy.sharpness);
        assertEquals(9, copy.layer);
        assertEquals(0.5f, copy.opacity, 0f);
        assertEquals(10, copy.blur);
        assertEquals(1.5f, copy.scale, 0f);
        assertEquals(90f, copy.angle, 0f);
        // id is not set here either, so whatever value the new state starts with must carry over
        // unchanged.
        assertEquals(state.id, copy.id);
        // The copy's effect is a separate instance, and it reads back in mode NONE.
        assertNotSame(state.effect, copy.effect);
        assertEquals(ImageEffect.EffectMode.NONE, copy.effect.mode);
    }

    @Test
    public void parcelRoundTripWithoutEffect() {
        ItemState state = new ItemState();
        state.hue = 12;
        ItemState copy = roundTrip(state);
        assertNull(copy.effect);
        assertEquals(12, copy.hue);
    }

    private static ItemState roundTrip(ItemState state) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(state, 0);
            // Rewinds to the start so the read sees the bytes just written. Without this, the read
            // would begin past the end of the data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(ItemState.class.getClassLoader());
        } finally {
            // Parcel.obtain draws from a shared pool, so the parcel is recycled even when the read
            // throws.
            parcel.recycle();
        }
    }
}
