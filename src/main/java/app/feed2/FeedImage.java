/*
 * Describes one feed image by id, filename, path and thumbnail path. Implementing IdProvider
 * exposes the id through getId, and toString prints all four fields.
 */
package app.feed2;

import app.mvp.list.IdProvider;

public class FeedImage implements IdProvider {

    public Long id;
    public String imageFilename;
    public String imageFilepath;
    public String thumbImageFilepath;


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        return String.format("id: %s | imageFilename: %s | imageFilepath: %s | thumbImageFilepath: %s", id, imageFilename, imageFilepath, thumbImageFilepath);
    }
}
