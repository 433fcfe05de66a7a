/*
 * Receives the position of a clicked image.
 */
package zeka.aesthetic.wallpapers.Interfaces;

public interface SliderInterface {
    void onImageClicked(int position);
}
