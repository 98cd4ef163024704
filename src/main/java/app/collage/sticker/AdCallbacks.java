package app.collage.sticker;

/**
 * Holds the callback type through which ad events reach the editor.
 */
public class AdCallbacks {
    /**
     * Declares no methods, so implementing it requires no code.
     */
    public interface AdCallback {
    }
}
