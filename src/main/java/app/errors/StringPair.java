/*
 * Holds two strings as mutable public fields, assigned in constructor argument order.
 */
package app.errors;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second)  {
        this.first = first; this.second = second;
    }
}
