/*
 * Summarizes the images for one id: the total count, today's count and the newest image. The
 * nested LastImage has the same fields as ImageInfo.
 */
package app.hunting.payload.gamecamera;

public class ImageCountSummary {
    public Long id;
    public LastImage lastImage;
    public Long totalCount;
    public Long countToday;

    public static class LastImage {
        public Long id;
        public Long created;
        public String title;
        public String imageFilepath;
        public String thumbImageFilepath;
    }
}
