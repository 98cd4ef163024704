package app.layout;

import java.util.List;

/**
 * A set of collage templates, in the order they are offered.
 */
public class BaseLayout {
    /**
     * One template per entry; an entry's index becomes its CellSpec index in
     * CollageView.buildLayouts.
     */
    public List<LayoutSpec> layouts;
}
