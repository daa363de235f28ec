/*
 * Groups the images of one day, given by the date value, into a list.
 */
package app.hunting.payload.gamecamera;

import java.util.List;

public class DailyImages {
    public Long date;
    public List<ImageInfo> images;
}
