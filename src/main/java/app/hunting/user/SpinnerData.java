/*
 * Holder for one spinner: a CropSpec kept as its type, the items, the selected item and a label.
 */
package app.hunting.user;

import com.application.hunting.common.core.ui.FieldData;

import app.image.circle.CropSpec;

import java.util.List;

public class SpinnerData {

    /**
     * All fields stay null until a caller sets them.
     */
    public SpinnerData() {
        // do nothing
    }
    /**
     * The parameter order (spec, label, list, selected) differs from the field order, so check the
     * order when calling.
     */
    public SpinnerData(CropSpec spec, String labelText, List<FieldData<String>> listData,
                       FieldData<String> selectedItem) {
        this.type = spec;
        this.items = listData;
        this.selected = selectedItem;
        this.label = labelText;
    }
    public CropSpec type;
    public List<FieldData<String>> items;
    public FieldData<String> selected;
    public String label;

}
