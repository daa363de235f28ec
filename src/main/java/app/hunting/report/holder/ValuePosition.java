package app.hunting.report.holder;

/**
 * A list row: its value and the view type it is shown with.
 */
public class ValuePosition {
    public Object value;
    public int position;

    public ValuePosition(Object value, int position) {
        this.value = value;
        this.position = position;
    }
}
