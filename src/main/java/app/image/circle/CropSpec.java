/*
 * Mutable holder of an image path set at construction, plus width and height that start at zero.
 */
package app.image.circle;

public class CropSpec {

    public CropSpec(String path) {
        this.path = path;
    }

    public String path;

    public int width;

    public int height;

}
