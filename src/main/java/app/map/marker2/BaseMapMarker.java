/*
 * Abstract base for map markers that implements MarkerGroup.MarkerItem with defaults: each text
 * getter and both icon-offset getters return null, needsCustomIcon returns false, and the icon
 * size is read from the iconScale field. Subclasses supply the id, the coordinates and the icon
 * image name, and override only the styling getters they use. A bitmap passed to setIcon is kept
 * in the icon field and returned unchanged by getBitmap.
 */
package app.map.marker2;

import android.graphics.Bitmap;

import com.application.hunting.dao.EHUser;

public abstract class BaseMapMarker implements MarkerGroup.MarkerItem{

    /**
     * Reported as the icon size; null means no size is reported, and toString then leaves it out.
     */
    public Float iconScale;
    /**
     * Read by DogMarker.barkRate to decide whether bark data is visible to this user. UserMarker
     * declares its own field with this name, which hides this one inside UserMarker.
     */
    public EHUser user;
    /**
     * Degrees added to a dog's heading in DogMarker.rotation; null counts as 0.
     */
    public Float rotationOffset;
    public Bitmap icon;

    public BaseMapMarker(){
    }

    @Override
    public Float getIconSize(){
        return iconScale;
    }

    @Override
    public String getText(){
        return null;
    }

    @Override
    public Float getTextOffsetX(){
        return null;
    }

    @Override
    public Float getTextOffsetY(){
        return null;
    }

    @Override
    public String getTextColor(){
        return null;
    }

    @Override
    public Float getTextSize(){
        return null;
    }

    @Override
    public String getTextAnchor(){
        return null;
    }

    @Override
    public String getTextHaloColor(){
        return null;
    }

    @Override
    public Float getTextHaloWidth(){
        return null;
    }

    @Override
    public Float getIconOffsetX(){
        return null;
    }

    @Override
    public Float getIconOffsetY(){
        return null;
    }

    @Override
    public boolean needsCustomIcon(){
        return false;
    }

    @Override
    public void setIcon(Bitmap icon){
        this.icon = icon;
    }

    @Override
    public Bitmap getBitmap(){
        return icon;
    }

    @Override
    public String toString(){
        // Id, coordinates, icon name and the custom-icon flag are always written. Scale and the
        // text fields are appended only when non-null, so a subclass that overrides the text
        // getters gets them logged. The anchor, halo and icon offsets are never logged.
        StringBuilder builder = new StringBuilder(String.format("id: %s | latitude: %s | longitude: %s | iconImage: %s | iconImageDynamic: %s", getId(), getLatitude(), getLongitude(), getIconImage(), needsCustomIcon()));
        if(iconScale != null){
            builder.append(String.format(" | iconScale: %s", iconScale));
        }
        if(getText() != null){
            builder.append(String.format(" | text: %s", getText()));
        }
        if(getTextSize() != null){
            builder.append(String.format(" | textSize: %s", getTextSize()));
        }
        if(getTextOffsetX() != null){
            builder.append(String.format(" | textHOffset: %s", getTextOffsetX()));
        }
        if(getTextOffsetY() != null){
            builder.append(String.format(" | textVOffset: %s", getTextOffsetY()));
        }
        if(getTextColor() != null){
            builder.append(String.format(" | textColor: %s", getTextColor()));
        }
        return builder.toString();
    }

}
