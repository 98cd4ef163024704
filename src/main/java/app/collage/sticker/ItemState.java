/*
 * Holds one item's edit values (tone adjustments, opacity, blur, scale, angle, layer, id and an
 * optional ImageEffect) and moves them through Android Parcels. The no-argument constructor starts
 * from reset() defaults and takes a fresh id from a static counter, while the Parcel and copy
 * constructors take the id from their source. writeToParcel and the Parcel constructor must handle
 * fields in the same order for a round trip to rebuild the state.
 */
package app.collage.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import app.collage.effect.ImageEffect;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class ItemState implements Serializable, Parcelable {
    public static final Creator<ItemState> CREATOR = new ItemStateCreator();
    /**
     * Shared by all instances; only the no-argument constructor advances it, handing out 0, 1, 2
     * and so on atomically.
     */
    public static AtomicInteger idCounter = new AtomicInteger();
    public int brightness;
    public int shadows;
    public int highlights;
    public int intensity;
    public int warmth;
    public int saturation;
    public int contrast;
    public int sharpness;
    public int hue;

    public float opacity = 0;
    public int blur = 0;

    public float scale = 0;
    public float angle = 0;
    public int layer = 0;
    public int id;
    public ImageEffect effect;

    public ItemState() {
        // effect is still null here, so reset() only sets the numeric defaults.
        reset();
        id = idCounter.getAndIncrement();
        layer = 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: nine adjustment ints, layer, opacity, blur,
     * scale, angle, id, then the effect.
     */
    public ItemState(Parcel in) {
        brightness = in.readInt();
        contrast = in.readInt();
        saturation = in.readInt();
        intensity = in.readInt();
        hue = in.readInt();
        warmth = in.readInt();
        shadows = in.readInt();
        highlights = in.readInt();
        sharpness = in.readInt();
        layer = in.readInt();
        opacity = in.readFloat();
        blur = in.readInt();
        scale = in.readFloat();
        angle = in.readFloat();
        id = in.readInt();
        effect = (ImageEffect) in.readParcelable(ImageEffect.class.getClassLoader());
    }

    public ItemState(ItemState other) {
        // The copy keeps the source's id, so both states report the same id.
        copyFrom(other);
    }

    /**
     * Restores neutral defaults: intensity 50, every other adjustment and transform 0; layer and
     * id are left unchanged, and an existing effect object is kept but switched to NONE.
     */
    public void reset() {
        brightness = 0;
        contrast = 0;
        saturation = 0;
        intensity = 50;
        hue = 0;
        warmth = 0;
        shadows = 0;
        highlights = 0;
        sharpness = 0;
        opacity = 0;
        blur = 0;
        scale = 0;
        angle = 0;
        if (effect != null) {
            effect.mode = ImageEffect.EffectMode.NONE;
        }
    }

    public void copyFrom(ItemState other) {
        this.brightness = other.brightness;
        this.saturation = other.saturation;
        this.contrast = other.contrast;
        this.intensity = other.intensity;
        this.hue = other.hue;
        this.warmth = other.warmth;
        this.shadows = other.shadows;
        this.highlights = other.highlights;
        this.sharpness = other.sharpness;
        this.opacity = other.opacity;
        this.blur = other.blur;
        this.scale = other.scale;
        this.angle = other.angle;
        this.layer = other.layer;
        this.id = other.id;
        // A new ImageEffect is built from the source's so the two states do not hold the same
        // effect object; a null source effect clears this one.
        if (other.effect != null) {
            this.effect = new ImageEffect(other.effect);
        } else {
            this.effect = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brightness);
        dest.writeInt(contrast);
        dest.writeInt(saturation);
        dest.writeInt(intensity);
        dest.writeInt(hue);
        dest.writeInt(warmth);
        dest.writeInt(shadows);
        dest.writeInt(highlights);
        dest.writeInt(sharpness);
        dest.writeInt(layer);
        dest.writeFloat(opacity);
        dest.writeInt(blur);
        dest.writeFloat(scale);
        dest.writeFloat(angle);
        dest.writeInt(id);
        // The effect goes last, matching the Parcel constructor's final readParcelable.
        dest.writeParcelable(effect, flags);
    }

    /**
     * Raw Creator that Android uses to rebuild ItemState objects from a Parcel and to size arrays
     * of them.
     */
    public static class ItemStateCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ItemState(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ItemState[size];
        }
    }
}
