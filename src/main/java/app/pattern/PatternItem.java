/*
 * A pattern source: either a drawable resource id or a file path, marked by fromFile.
 */
package app.pattern;

public class PatternItem {
    public boolean fromFile = false;

    public int resId;

    public String path;

    public PatternItem(int id) {
        resId = id;
        fromFile = false;
    }

    public PatternItem(String s) {
        path = s;
        fromFile = true;
    }
}
