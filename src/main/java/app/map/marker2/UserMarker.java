/*
 * Marker for a hunter. Coordinates are read from the EHUserPosition on every call. The icon name
 * combines the color of the hunter role with an idle suffix, and the user's initials are drawn as
 * white, centred text of size 14. While the user is idle, the question-mark icon is used and
 * shifted by (3.8, -1.8). Idle state comes from ShareUtils.getIdleState with false, unlike
 * DogMarker.
 */
package app.map.marker2;

import android.graphics.Color;

import app.image.util.ShareUtils;
import app.utils.AppUtils;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.network.model.UserPosition$HunterRole;
import com.application.hunting.utils.EHDateUtils;
import com.application.hunting.utils.IdleUtils;

import org.joda.time.DateTime;

public class UserMarker extends BaseMapMarker{

    /**
     * Hides BaseMapMarker.user; the constructor sets only this field.
     */
    public EHUser user;
    public EHUserPosition position;

    /**
     * Nothing is checked here, so a null user or position fails later in getId or in the
     * coordinate getters.
     */
    public UserMarker(EHUser user, EHUserPosition position, Float iconScale){
        super();
        this.user = user;
        this.position = position;
        this.iconScale = iconScale;
    }
    @Override
    public String getId(){
        return user.getId().toString();
    }

    @Override
    public Double getLatitude(){
        return position.getLatitude();
    }

    @Override
    public Double getLongitude(){
        return position.getLongitude();
    }

    @Override
    public String getIconImage(){
        // Gives "hunter_<role color>" when active and "hunter_<role color>_w_questionmark" when
        // idle.
        String idleSuffix = idleState() == IdleUtils.IdleState.ACTIVE ? "" : "_w_questionmark";
        UserPosition$HunterRole hunterRole = UserPosition$HunterRole.toHunterRole(position.getHuntRole());
        String hunterColor = hunterRole.getColorString();
        return String.format("hunter_%s%s", hunterColor, idleSuffix);
    }

    @Override
    public String getTextAnchor(){
        return "center";
    }

    @Override
    public String getTextColor(){
        return AppUtils.intToHexColor(Color.WHITE);
    }

    @Override
    public String getText(){
        return user.getInitials();
    }

    @Override
    public Float getTextSize(){
        return 14f;
    }

    @Override
    public Float getTextOffsetY(){
        return 0.1f;
    }

    @Override
    public Float getIconOffsetX(){
        // The offset follows the idle state, so the marker shifts when the question-mark icon
        // replaces the plain one.
        return idleState() == IdleUtils.IdleState.ACTIVE ? 0f : 3.8f;
    }

    @Override
    public Float getIconOffsetY(){
        return idleState() == IdleUtils.IdleState.ACTIVE ? 0f : -1.8f;
    }

    public IdleUtils.IdleState idleState(){
        return ShareUtils.getIdleState(position.getUpdated(), false);
    }

    @Override
    public String toString(){
        // The update time is stored in seconds, so it is multiplied by 1000 before being turned
        // into a DateTime.
        return String.format("%s | title: %s | updated: %s | huntRole: %s | idleState: %s", super.toString(),
                user.getFullName() != null ? user.getFullName() : "",
                EHDateUtils.formatDateTime(new DateTime(position.getUpdated() * 1000L)),
                position.getHuntRole(),
                idleState());
    }
}
