package app.pattern;

import java.util.ArrayList;

/**
 * The category row: one tab per built-in pattern group, whose position goes to the listener.
 */
public class PatternTabAdapter extends IconAdapter {

    public PatternTabAdapter(SelectionListener listener, int normalColor, int selectedColor) {
        super(new ArrayList<PatternItem>(), listener, normalColor, selectedColor, false, true);
        // Same order as the built-in groups at the end of PatternData.createItems, so tab n maps
        // to the n-th of those entries.
        for (int[] group : PatternData.patternResIds) {
            items.add(new PatternItem(group[0]));
        }
    }
}
