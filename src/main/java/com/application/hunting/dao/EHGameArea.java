/*
 * Holds one EHGAME_AREA row as a plain object: an id plus name, color and geometry strings.
 * EHGameAreaDao fills it through the four-argument constructor or the setters and reads it through
 * the getters.
 */
package com.application.hunting.dao;

public class EHGameArea {

    public Long id;
    public String name;
    public String color;
    public String geometry;

    public EHGameArea() {
    }

    /**
     * Argument order matches the table's column order, which EHGameAreaDao.readEntity relies on.
     */
    public EHGameArea(Long id, String name, String color, String geometry) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.geometry = geometry;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

}
