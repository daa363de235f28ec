/*
 * Map marker for a dog, built from an EHDog and one EHDogPosition. Latitude and longitude are
 * copied into fields at construction, while heading, bark data, battery and update time are read
 * from the position on each call. The icon name is "eh_icon_dog" plus a suffix. When the marker
 * needs a custom icon (a non-zero rotation or a visible bark rate), the suffix is "_" plus the dog
 * id. Otherwise the suffix is chosen from idle state and battery by BatterySuffixChooser.
 */
package app.map.marker2;

import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.map.etrackers.BarkLevel;
import com.application.hunting.utils.EHDateUtils;
import com.application.hunting.utils.IdleUtils;

import app.image.util.ShareUtils;

import org.joda.time.DateTime;

public class DogMarker extends BaseMapMarker{

    public EHDog dog;
    public EHDogPosition dogPosition;
    public Double latitude;
    public Double longitude;


    /**
     * Throws IllegalArgumentException when the dog or the position is null; iconScale may be null.
     */
    public DogMarker(EHDog dog, EHDogPosition dogPosition, Float iconScale){
        if(dog == null || dogPosition == null){
            throw new IllegalArgumentException("Arguments 'dog' and 'dogPosition' cannot be null");
        }
        this.dog = dog;
        this.dogPosition = dogPosition;
        this.latitude = dogPosition.getLatitude();
        this.longitude =  dogPosition.getLongitude();
        this.iconScale = iconScale;
    }

    @Override
    public String getId(){
        return dog.getId().toString();
    }

    @Override
    public Double getLatitude(){
        return latitude;
    }

    @Override
    public Double getLongitude(){
        return longitude;
    }

    @Override
    public Float getIconOffsetX(){
        return  0f;
    }

    @Override
    public String getIconImage(){
        // Examples: with rotation 90 and dog id 7 the name is "eh_icon_dog_7". With no rotation,
        // no bark rate, an ACTIVE state and battery 20, it is "eh_icon_dog_w_low-battery". With
        // battery 80 or null it is plain "eh_icon_dog".
        String statusSuffix = needsCustomIcon() ? "_" + getId() : new BatterySuffixChooser().choose(idleState(), dogPosition.getBattery());
        return String.format("%s%s", "eh_icon_dog", statusSuffix);
    }

    @Override
    public boolean needsCustomIcon(){
        // A custom icon is needed whenever the marker must show a heading or a bark count, which a
        // shared icon name cannot carry.
        return rotation() != 0f || barkRate() != null;
    }

    public Float rotation(){
        // A missing heading counts as 0 degrees.
        Float degrees = (dogPosition.getDegrees() != null ? dogPosition.getDegrees().floatValue() : 0f);
        // Java's % keeps the sign of the dividend. Heading 350 with offset 20 gives 370 % 360 =
        // 10, while heading -30 gives -30 here.
        degrees = (degrees + (rotationOffset != null ? rotationOffset : 0f)) % 360f;
        // Negative results are wrapped into 0..360, so -30 becomes 330.
        return (degrees >= 0 ? degrees : 360f + degrees);
    }

    /**
     * Returns null unless the dog has a tracker, that tracker allows barks for this user (using
     * the inherited user field), the bark level is occasional or intense, and a barks-per-minute
     * value exists.
     */
    public String barkRate(){
        EHTracker tracker = dog.getTracker();
        if(tracker != null && tracker.isBarksVisible(dog.userIsTrackerOwner(user))){
            BarkLevel barkLevel = BarkLevel.fromString(dogPosition.getBarkLevel());
            if((barkLevel == BarkLevel.BARKS_OCCASIONALLY || barkLevel == BarkLevel.BARKS_INTENSE) && dogPosition.getBarksPerMinute() != null){
                return dogPosition.getBarksPerMinute().toString();
            }
        }
        return null;
    }

    public IdleUtils.IdleState idleState(){
        // The true flag differs from UserMarker, which passes false, so dogs and hunters may reach
        // the idle state under different rules.
        return ShareUtils.getIdleState(dogPosition.getUpdated(), true);
    }

    @Override
    public String toString(){
        // The position's update time is multiplied by 1000 before going to DateTime, which takes
        // milliseconds, so the stored value is in seconds.
        return String.format("%s | title: %s | updated: %s | battery: %s | idleState: %s | rotation: %s", super.toString(),
                dog.getName() != null ? dog.getName() : "",
                EHDateUtils.formatDateTime(new DateTime(dogPosition.getUpdated() * 1000L)),
                dogPosition.getBattery(),
                idleState(),
                rotation());
    }

    /**
     * Active dogs get a low-battery suffix below 25 percent and no suffix otherwise. Idle dogs get
     * the question-mark suffix whatever the battery level.
     */
    private class BatterySuffixChooser extends IdleStateChooser<String>{

        @Override
        public String activeLowBatteryValue(){
            return "_w_low-battery";
        }

        @Override
        public String activeHighBatteryValue(){
            return "";
        }

        @Override
        public String idleLowBatteryValue(){
            return "_w_questionmark";
        }

        @Override
        public String idleHighBatteryValue(){
            return "_w_questionmark";
        }
    }

}
