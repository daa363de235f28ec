/*
 * Groups a list of CountryInfo entries with a list of language strings.
 */
package app.feed2;

import java.util.List;

public class CountriesLanguages {
    public List<CountryInfo> countries;
    public List<String> languages;
}
