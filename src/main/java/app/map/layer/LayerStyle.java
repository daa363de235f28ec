/*
 * Mutable bag of style settings that layer constructors fill in and createLayer reads. Unset
 * fields stay null, except autoHide and sortOrder, which default to false and 0.
 */
package app.map.layer;

public class LayerStyle {

    //global
    public String sourceName;
    public boolean autoHide;

    //symbols
    public Float iconSize;
    public String iconAnchor;
    public Boolean iconAllowOverlap;
    public Float iconOpacity;

    //lines
    public Float lineOpacity;
    public String lineCap;
    public String lineJoin;
    public Float[] dashArray;

    //text
    public Float textSize;
    public Float textOffsetX;
    public Float textOffsetY;
    public String textFont;
    public String textColor;
    public Float textOpacity;
    public Float haloWidth;
    public Float haloBlur;

    public Integer zIndex;
    public String textFields[] ;
    public Boolean iconOffset;
    public int sortOrder;
}
