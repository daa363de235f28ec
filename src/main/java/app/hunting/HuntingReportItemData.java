/*
 * Copies one EHHuntingReportItem into public fields. Most values are copied as they are.
 * showInTeamUnion is set only when hasOldAPI is true and the item is a shot or not-found game, and
 * weight is set only for shots, so other items leave both null. With mVoiceCommand true the item
 * id stays null, and reportId is never set here.
 */
package app.hunting;

import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

public class HuntingReportItemData {

    public HuntingReportItemData(EHHuntingReportItem reportItem, Boolean mVoiceCommand, Boolean hasOldAPI) {
        // mVoiceCommand is unboxed here and hasOldAPI is unboxed below, so a null value for either
        // throws NullPointerException.
        if (!mVoiceCommand) {
            this.id = reportItem.getId();
        }

        this.person = reportItem.getPerson();
        this.dog = reportItem.getDog();
        this.stand = reportItem.getStand();
        this.lon = reportItem.getLon();
        this.lat = reportItem.getLat();
        this.num = reportItem.getNum();
        this.animalCode = reportItem.getAnimalCode();
        this.comment = reportItem.getComment();

        this.image = reportItem.getImage();

        this.time = reportItem.getTime();
        this.type = reportItem.getType();



        // showInTeamUnion only for hunted and not found game
        if (hasOldAPI && (reportItem.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME
                || reportItem.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_SHOT)) {
            this.showInTeamUnion = reportItem.getShowInTeamUnion();
        }

        // Only shot items keep a weight. For example, a not-found game item gets showInTeamUnion
        // when the old API flag is set, but it gets no weight.
        if (reportItem.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_SHOT) {
            this.weight = reportItem.getWeight();
        }

        this.direction = reportItem.getDirection();

        // result is not used
        HuntingReportHelper.getInstance().isMaleGameKey(reportItem.getAnimalCode()).booleanValue();

        this.numTines = reportItem.getNumTines();
    }

    public Long reportId;
    public Long id;
    public String person;
    public String dog;
    public String stand;
    public String lon;
    public String lat;
    public Long num;
    public String animalCode;
    public String comment;
    public String image;
    public String time;
    public String type;
    public Boolean showInTeamUnion;
    public String weight;
    public String direction;
    public Long numTines;

    /**
     * Pairs an id with an image string. It is a separate type from the image field of the outer
     * class.
     */
    public static class HuntingReportItemImage {
        public Long id;
        public String image;
    }
}
