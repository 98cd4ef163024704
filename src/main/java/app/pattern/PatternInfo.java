/*
 * Holds one online pattern pack: its title, description, thumbnail address and the image paths
 * shown in its detail view.
 */
package app.pattern;

public class PatternInfo {

    public String[] imagePaths;
    public String title;
    public String url;
    public String description;


    public PatternInfo(String url, String title, String description, String[] imagePaths) {
        this.url = url;
        this.title = title;
        this.imagePaths = imagePaths;
        this.description = description;
    }
}
