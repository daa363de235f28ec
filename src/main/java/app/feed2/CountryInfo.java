/*
 * Describes one country by its id, name, ISO code, phone code and default language.
 */
package app.feed2;

public class CountryInfo {
        public long id;
        public String name;
        public String isoCode;
        public String phoneCode;
        public String defaultLang;
}
