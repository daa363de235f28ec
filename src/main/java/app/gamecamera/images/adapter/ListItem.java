package app.gamecamera.images.adapter;

/**
 * One row of the image grid: a date header string or an ImageInfo.
 */
public class ListItem {
    /**
     * date text or image
     */
    public Object content;

    /**
     * 0 - date item, 1 - image item
     */
    public int viewType;

    public ListItem(Object content, int viewType) {
        this.content = content;
        this.viewType = viewType;
    }
}
