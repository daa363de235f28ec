/*
 * Holds one symbol as stored locally: id, type, name, description, an image file name and a
 * nullable latitude and longitude pair. Image links are derived from the file name through
 * ShareUtils. The nested Request class carries the fields sent when a symbol is created or
 * updated.
 */
package com.application.hunting.dao;

import app.image.util.ShareUtils;

public class EHSymbol {

    public Long id;
    public String type;
    public String name;
    public String description;
    public String imageFilename;
    /**
     * Boxed, so a symbol without a position can be stored with NULL coordinates.
     */
    public Double latitude;
    public Double longitude;

    public EHSymbol() {
    }

    public EHSymbol(Long id, String type, String name, String description, String imageFilename, Double latitude, Double longitude) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.imageFilename = imageFilename;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getImageUrl() {
        // Both this URL and the thumbnail URL are built from imageFilename alone, unlike the
        // participant image URL, which also takes a user id.
        return ShareUtils.buildTeamImageUrl(imageFilename);
    }

    public String getThumbnailUrl() {
        return ShareUtils.buildTeamThumbUrl(imageFilename);
    }

    /** Body of the create and update symbol requests. */
    public static class Request {
        public String type;
        public String name;
        public String description;
        /**
         * Request has no image file name field; this flag is the only image-related value it
         * carries.
         */
        public boolean deleteImage;
        /**
         * Primitive doubles, so a request always carries a position; the constructor takes y
         * before x, and swapping the two arguments compiles without error.
         */
        public double y;
        public double x;

        public Request(String type, String name, String description, boolean deleteImage, double y, double x) {
            this.type = type;
            this.name = name;
            this.description = description;
            this.deleteImage = deleteImage;
            this.y = y;
            this.x = x;
        }
    }

}
