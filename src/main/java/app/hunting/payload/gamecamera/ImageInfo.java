/*
 * Describes one image by its id, created value, title, path and thumbnail path.
 */
package app.hunting.payload.gamecamera;

public class ImageInfo {
    public Long id;
    public Long created;
    public String title;
    public String imageFilepath;
    public String thumbImageFilepath;
}
