/*
 * Holds one effect mode and parcels it as the enum constant's name; the copy constructor and the
 * Parcel constructor each rebuild an equal instance.
 */
package app.collage.effect;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The effect applied to a collage item; kept in its ItemState and parcelled with it.
 */
public class ImageEffect implements Parcelable, Serializable {
    public static final Creator<ImageEffect> CREATOR = new Creator<ImageEffect>() {
        @Override
        public ImageEffect createFromParcel(Parcel in) {
            return new ImageEffect(in);
        }

        @Override
        public ImageEffect[] newArray(int size) {
            return new ImageEffect[size];
        }
    };

    public enum EffectMode {
        NONE
    }

    public EffectMode mode = EffectMode.NONE;

    public ImageEffect() {
    }

    public ImageEffect(ImageEffect other) {
        mode = other.mode;
    }

    public ImageEffect(Parcel in) {
        // Reads back the name that writeToParcel wrote; valueOf throws IllegalArgumentException
        // for a name that is no constant, and NullPointerException for a null string.
        mode = EffectMode.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode.name());
    }
}
