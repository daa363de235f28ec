/*
 * Pairs an id with text. The no-argument constructor leaves id at 0 and text null.
 */
package app.feed2;

public class TextItem {
    public long id;
    public String text;

    public TextItem() {
    }

    public TextItem(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
