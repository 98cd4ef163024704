package app.pattern;

/**
 * Reports of the pattern pack screens.
 */
public class PatternCallbacks {

    /**
     * DetailCallback in PatternOnlineFragment and the anonymous class in CollageActivity both pass
     * these reports on.
     */
    public interface Callback {
        /**
         * A pack was downloaded and unpacked; iconPath is its icon file.
         */
        void onDownloaded(String iconPath);

        /**
         * The pack folder at path was deleted.
         */
        void onDeleted(String path);
    }
}
