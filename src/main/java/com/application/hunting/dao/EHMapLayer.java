/*
 * Holds one map layer's id, name and opacity, which EHMapLayerDao reads and writes as a row of
 * EHMAP_LAYER.
 */
package com.application.hunting.dao;

public class EHMapLayer {

    public Long id;
    public String name;
    /**
     * Kept as a Float; the DAO stores it in a REAL column and reads it back as a float.
     */
    public Float layerOpacity;

    public EHMapLayer() {
    }

    public EHMapLayer(Long id, String name, Float layerOpacity) {
        this.id = id;
        this.name = name;
        this.layerOpacity = layerOpacity;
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

    public Float getLayerOpacity() {
        return layerOpacity;
    }

    public void setLayerOpacity(Float layerOpacity) {
        this.layerOpacity = layerOpacity;
    }

}
