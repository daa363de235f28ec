/*
 * Maps hunting-report values to display text through TranslationManager, and getInstance lazily
 * creates and returns one cached instance. Stored weather and wind-direction keys are strings such
 * as "weather.dry" or "dirrection.N". LinkedHashMaps built on first use turn these keys into
 * string resource ids, which are then translated. getReportRow uses the maps to build the five
 * label/value pairs of a report's weather block. getDirectionLabels and getDirectionKey convert
 * between a list position and a stored direction key, and the male-game key list is also built on
 * first use.
 */
package com.application.hunting.team.reports.helpers;

import android.util.Pair;

import com.application.hunting.R;
import com.application.hunting.dao.EHHuntType;
import com.application.hunting.dao.EHHuntingReport;

import app.dao.DaoAccess;
import app.translation.ui.TranslationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HuntingReportHelper {

    /**
     * Taken once at construction; every label below is translated through it.
     */
    public TranslationManager resources;
    /**
     * Filled by getInstance.
     */
    public static HuntingReportHelper instance = null;
    /**
     * These three stay null until getDirectionNames, getWeatherNames or isMaleGameKey first fills
     * them, so read them through those methods rather than directly.
     */
    public LinkedHashMap<String, Integer> directionNames;
    public LinkedHashMap<String, Integer> weatherNames;
    public List<String> maleGameKeys;


    public HuntingReportHelper() {
        this.resources = TranslationManager.getInstance();
        directionNames = null;
        weatherNames = null;
        maleGameKeys = null;
    }

    /**
     * Synchronized so two threads can't both see null and create separate instances.
     */
    public static synchronized HuntingReportHelper getInstance() {
        if (instance == null) {
            instance = new HuntingReportHelper();
        }
        return instance;
    }

    public enum WeatherItem {
        WEATHER_DRY,
        WEATHER_HUMID,
        WEATHER_SUNNY,
        WEATHER_SNOWING,
        WEATHER_CLOUDY,
        WEATHER_PARTLY_CLOUDY,
        WEATHER_WET,
        WEATHER_NONE
    }

    public enum ReportItemType {
        HUNT_ITEM_SHOT,
        HUNT_ITEM_OBSERVED,
        HUNT_ITEM_NOT_FOUND_GAME
    }

    /**
     * Its order matches the position argument of getReportRow: WEATHER_TYPE is row 0 and
     * WEATHER_WIND_SPEED is row 4.
     */
    public enum WeatherRowEnum {
        WEATHER_TYPE,
        WEATHER_TEMPERATURE,
        WEATHER_AIR_PRESSURE,
        WEATHER_WIND_DIRECTION,
        WEATHER_WIND_SPEED
    }

    /**
     * Ordinals 0 to 8 follow the insertion order of getDirectionNames, so a position in
     * getDirectionLabels is also a valid argument to getDirectionKey.
     */
    public enum ReportItemDirection {
        DIRECTION_N,
        DIRECTION_NW,
        DIRECTION_W,
        DIRECTION_SW,
        DIRECTION_S,
        DIRECTION_SE,
        DIRECTION_E,
        DIRECTION_NE,
        DIRECTION_NONE
    }

    /**
     * A null type makes the switch throw NullPointerException; every declared constant has a case,
     * so n is never left at 0 for a non-null type.
     */
    public String getReportItemLabel(ReportItemType type) {
        int n = 0;
        switch (type) {
            case HUNT_ITEM_SHOT:
                n = R.string.shot_game;
                break;
            case HUNT_ITEM_OBSERVED:
                n = R.string.observation;
                break;
            case HUNT_ITEM_NOT_FOUND_GAME:
                n = R.string.not_found_game;
                break;
        }
        return this.resources.getTranslatedString(n);
    }

    /**
     * Reads all hunt types from the DAO on every call, with no caching, and keeps their order.
     */
    public List<String> getHuntTypeNames() {
        List<EHHuntType> huntTypes = DaoAccess.getHuntTypes();
        ArrayList<String> types = new ArrayList<String>();
        for (EHHuntType item : huntTypes) {
            types.add(item.getName());
        }
        return types;
    }

    /**
     * Indexes the enum by ordinal: for example, 2 gives DIRECTION_W and then "dirrection.W". 8
     * (DIRECTION_NONE) gives the empty key, which getDirectionNames maps to the "none" text. A
     * null value throws NullPointerException, and a value outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getDirectionKey(Integer value) {
        switch (ReportItemDirection.values()[value.intValue()]) {
            case DIRECTION_N:
                return "dirrection.N";
            case DIRECTION_NW:
                return "dirrection.NW";
            case DIRECTION_W:
                return "dirrection.W";
            case DIRECTION_SW:
                return "dirrection.SW";
            case DIRECTION_S:
                return "dirrection.S";
            case DIRECTION_SE:
                return "dirrection.SE";
            case DIRECTION_E:
                return "dirrection.E";
            case DIRECTION_NE:
                return "dirrection.NE";
            default:
                return "";
        }
    }

    /**
     * Null or empty input falls back to the "none" resource. Any other string is looked up in
     * getDirectionNames; a key that isn't there gives null, and unboxing that to int throws
     * NullPointerException.
     */
    public int getDirectionResource(String direction) {
        if (direction == null || direction.length() == 0) {
            return R.string.action_tracking_mode_none;
        }
        return getDirectionNames().get(direction);
    }

    /**
     * Rows 0 to 4 are weather type, temperature, air pressure, wind direction and wind speed, and
     * any other position gives a pair of empty strings. Numeric fields are shown as whole numbers
     * through longValue, with null shown as "0": a null temperature yields the translated
     * temperature label paired with "0".
     */
    public Pair<String, String> getReportRow(int position, EHHuntingReport report) {
        String itemText = "";
        String value = "";

        if (position == 0) {
            itemText = this.resources.getTranslatedString(R.string.weather);
            value = this.resources.getTranslatedString(this.getWeatherTypeString(report.getWeather()));
            return new Pair(itemText, value);
        } else if (position == 1) {
            itemText = this.resources.getTranslatedString(R.string.temperature);
            value = String.format("%d", new Object[]{Long.valueOf(report.getTemperature() != null ? report.getTemperature().longValue() : 0)});
            return new Pair(itemText, value);
        } else if (position == 2) {
            itemText = this.resources.getTranslatedString(R.string.air_pressure);
            value = String.format("%d", new Object[]{Long.valueOf(report.getAirPressure() != null ? report.getAirPressure().longValue() : 0)});
            return new Pair(itemText, value);
        } else if (position == 3) {
            itemText = this.resources.getTranslatedString(R.string.wind_direction);
            value = this.resources.getTranslatedString(this.getDirectionResource(report.getWindDirection()));
            return new Pair(itemText, value);
        } else if (position == 4) {
            itemText = this.resources.getTranslatedString(R.string.wind_speed);
            value = String.format("%d", new Object[]{Long.valueOf(report.getWindSpeed() != null ? report.getWindSpeed().longValue() : 0)});
            return new Pair(itemText, value);
        }
        return new Pair(itemText, value);
    }

    /**
     * Uses the same fallback and lookup rule as getDirectionResource, but over getWeatherNames.
     */
    private int getWeatherTypeString(String weatherType) {
        if (weatherType == null || weatherType.length() == 0) {
            return R.string.action_tracking_mode_none;
        }
        return getWeatherNames().get(weatherType);
    }

    /**
     * LinkedHashMap keeps insertion order. The "" entry maps to the same "none" text that null or
     * empty input gets.
     */
    public Map<String, Integer> getWeatherNames() {
        if (this.weatherNames == null) {
            this.weatherNames = new LinkedHashMap();
            this.weatherNames.put("weather.dry", Integer.valueOf(R.string.dry));
            this.weatherNames.put("weather.humid", Integer.valueOf(R.string.humid));
            this.weatherNames.put("weather.sunny", Integer.valueOf(R.string.sunny));
            this.weatherNames.put("weather.snowing", Integer.valueOf(R.string.snow));
            this.weatherNames.put("weather.cloudy", Integer.valueOf(R.string.cloudy));
            this.weatherNames.put("weather.partly-cloudy", Integer.valueOf(R.string.partly_cloudy));
            this.weatherNames.put("weather.wet", Integer.valueOf(R.string.wet));
            this.weatherNames.put("", Integer.valueOf(R.string.action_tracking_mode_none));
        }
        return this.weatherNames;
    }

    /**
     * Values come out in insertion order, so the result holds nine labels: N, NW, W, SW, S, SE, E,
     * NE, then none. Each call translates them again.
     */
    public List<String> getDirectionLabels() {
        Collection<Integer> directions = getDirectionNames().values();
        ArrayList<String> labels = new ArrayList();
        for (Integer direction : directions) {
            labels.add(this.resources.getTranslatedString(direction.intValue()));
        }
        return labels;
    }

    public Map<String, Integer> getDirectionNames() {
        if (this.directionNames == null) {
            this.directionNames = new LinkedHashMap();
            this.directionNames.put("dirrection.N", Integer.valueOf(R.string.direction_N));
            this.directionNames.put("dirrection.NW", Integer.valueOf(R.string.direction_NW));
            this.directionNames.put("dirrection.W", Integer.valueOf(R.string.direction_W));
            this.directionNames.put("dirrection.SW", Integer.valueOf(R.string.direction_SW));
            this.directionNames.put("dirrection.S", Integer.valueOf(R.string.direction_S));
            this.directionNames.put("dirrection.SE", Integer.valueOf(R.string.direction_SE));
            this.directionNames.put("dirrection.E", Integer.valueOf(R.string.direction_E));
            this.directionNames.put("dirrection.NE", Integer.valueOf(R.string.direction_NE));
            this.directionNames.put("", Integer.valueOf(R.string.action_tracking_mode_none));
        }
        return this.directionNames;
    }

    /**
     * Exact, case-sensitive match against five keys; a null or unknown key returns false.
     */
    public Boolean isMaleGameKey(String gameKey) {
        if (this.maleGameKeys == null) {
            this.maleGameKeys = new ArrayList();
            this.maleGameKeys.add("moose.male");
            this.maleGameKeys.add("red-deer.male");
            this.maleGameKeys.add("roe-deer.male");
            this.maleGameKeys.add("deer.sika.male");
            this.maleGameKeys.add("deer.key.male");
        }
        return Boolean.valueOf(this.maleGameKeys.contains(gameKey));
    }
}
