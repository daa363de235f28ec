/*
 * Builds a flat copy of an EHHuntingReport. The constructor copies the scalar fields straight
 * across and turns the report's dogs and hunters into ReportDog and ReportHunter entries of id and
 * name. When forVoiceCommand is true, the report id is left null. An empty dog or hunter
 * collection leaves the matching list null rather than empty.
 */
package app.hunting;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportMember;

import java.util.ArrayList;
import java.util.List;

public class HuntingReportData {

    public HuntingReportData(EHHuntingReport report, Boolean forVoiceCommand) {
        // forVoiceCommand is a Boolean, so unboxing a null value here throws NullPointerException.
        if (!forVoiceCommand) {
            this.id = report.getId();
        }

        this.huntType = report.getHuntType();
        this.title = report.getTitle();
        this.text = report.getText();
        this.startDate = report.getStartDate();
        this.endDate = report.getEndDate();
        this.temperature = report.getTemperature();
        this.airPressure = report.getAirPressure();
        this.windSpeed = report.getWindSpeed();
        this.weather = report.getWeather();
        this.windDirection = report.getWindDirection();

        // getDogs() and getHunters() must not return null, because size() is called on each of
        // them directly.
        if (report.getDogs().size() != 0) {
            this.dogs = new ArrayList<>();
            for (EHHuntingReportDog dog : report.getDogs())
                this.dogs.add(new ReportDog(dog.getId(), dog.getName()));
        }

        if (report.getHunters().size() != 0) {
            this.hunters = new ArrayList<>();
            for (EHHuntingReportMember member : report.getHunters())
                this.hunters.add(new ReportHunter(member.getId(), member.getFullName()));
        }
    }

    public Long id;
    public String huntType;
    public String title;
    public String text;
    public Long startDate;
    public Long endDate;
    public Long temperature;
    public Long airPressure;
    public Long windSpeed;
    public String weather;
    public String windDirection;
    public List<ReportDog> dogs;
    public List<ReportHunter> hunters;

    public static class ReportId {
        public Long id;
    }

    public static class ReportHunter {
        public Long id;
        public String name;

        public ReportHunter(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The dog's name goes into the field fullName, whereas ReportHunter stores the name in a field
     * called name.
     */
    public static class ReportDog {

        public Long id;
        public String fullName;

        public ReportDog(Long id, String fullName) {
            this.id = id;
            this.fullName = fullName;
        }
    }
}
