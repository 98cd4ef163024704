/*
 * Groups an array of cells with an index that starts at -1 and a visibility flag that starts true.
 */
package app.collage.ui;

public class CellSpec {
    public Cell[] cells;
    public int index = -1;
    public boolean visible = true;

    public CellSpec() {}

    public CellSpec(Cell[] cells) {
        this.cells = cells;
    }
}
