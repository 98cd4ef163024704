package app.collage.touch;

/**
 * Marks the listener the collage view keeps for its touches.
 */
public interface TouchListener {
}
