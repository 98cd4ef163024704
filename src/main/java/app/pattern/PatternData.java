package app.pattern;

import android.app.Activity;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The built-in pattern groups and the category list shown in the pattern grid.
 */
public class PatternData {

    /**
     * Each row is one built-in group. Its first entry stands for the group in the grid and the tab
     * row, so no row may be empty.
     */
    public static int[][] patternResIds = {
            {R.drawable.pattern_red_1, R.drawable.pattern_red_2, R.drawable.pattern_red_3},
            {R.drawable.pattern_green_1, R.drawable.pattern_green_2, R.drawable.pattern_green_3},
            {R.drawable.pattern_blue_1, R.drawable.pattern_blue_2, R.drawable.pattern_blue_3}};

    /**
     * The grid's categories in PatternHelper's adapter order: "no pattern", the tab row, the icon
     * of each pack downloaded under files/pattern (recorded in PatternHelper.selectedPaths), then
     * the first pattern of each built-in group.
     */
    public static ArrayList<PatternItem> createItems(Activity activity) {
        ArrayList<PatternItem> items = new ArrayList<>();
        items.add(new PatternItem(R.drawable.pattern_none));
        items.add(new PatternItem(R.drawable.pattern_tabs));
        // listFiles returns null when the folder is missing or unreadable; then no pack entries
        // are added.
        File[] packs = PatternDetailFragment.getPatternDir(activity, "").listFiles();
        if (packs != null) {
            for (File pack : packs) {
                String[] names = pack.list();
                for (int i = 0; names != null && i < names.length; i++) {
                    // The first file whose name contains "icon" stands for the pack; a pack
                    // without one is left out.
                    if (names[i].contains("icon")) {
                        String iconPath = pack.getAbsolutePath() + File.separator + names[i];
                        items.add(new PatternItem(iconPath));
                        // Records the pack folder name, once, even when the grid is rebuilt.
                        PatternOnlineFragment.addPath(PatternHelper.selectedPaths, iconPath);
                        break;
                    }
                }
            }
        }
        // These stay last. BackgroundPatternListener.selectPosition counts back from the end of
        // the list to find them.
        for (int[] group : patternResIds) {
            items.add(new PatternItem(group[0]));
        }
        return items;
    }
}
