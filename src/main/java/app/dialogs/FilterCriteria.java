/*
 * Groups a search target, a radius in metres and a result limit with a family of filter types that
 * share a string key through BaseFilter. The nested filters only hold data; nothing here applies
 * them.
 */
package app.dialogs;

import app.map.marker2.DogMarker;

import java.util.List;

public class FilterCriteria {

    /**
     * Has no fields or methods and is not a BaseFilter subclass, so it carries no key.
     */
    public static class Filter {

    }

    public static class BaseFilter {
        public String key;

        public BaseFilter(String key) {
            this.key = key;
        }
    }

    public static class FlagFilter extends BaseFilter {
        public boolean enabled;

        public FlagFilter(String key, boolean enabled) {
            super(key);
            this.enabled = enabled;
        }
    }

    public static class NameFilter extends BaseFilter {
        public NameFilter(String key) {
            super(key);
        }
    }

    public static class NumberFilter extends BaseFilter {
        public NumberFilter(String key) {
            super(key);
        }
    }

    /**
     * Every code and value pair and each extra setting is a boxed or reference type left null
     * until assigned, so a caller can tell an unset field from zero or an empty string.
     */
    public static class DetailedFilter extends BaseFilter {
        public Integer typeCode = null;
        public String typeValue = null;

        public Integer nameCode = null;
        public String nameValue = null;

        public Integer numberCode = null;
        public String numberValue = null;

        public List<Long> ids;

        public Integer transmissionInterval;
        public String barkIndicator;
        public Integer barkSensitivity;
        public Integer dogWeight;
        public String dogType;
        public String trackColor;
        public List<Long> changedTeamIds;

        public DetailedFilter(String key) {
            super(key);
        }
    }

    public DogMarker target;
    /**
     * Stored as given; the constructor does no range check, so zero or negative radius and limit
     * pass through unchanged.
     */
    public long radiusMeters;
    public int limit;

    public FilterCriteria(DogMarker target, long radiusMeters, int limit) {
        this.target = target;
        this.radiusMeters = radiusMeters;
        this.limit = limit;
    }
}
