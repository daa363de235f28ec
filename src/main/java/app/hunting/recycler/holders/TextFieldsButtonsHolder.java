/*
 * Binds a row with two text fields and up to two buttons to a TextFieldsButtonsItem. The
 * constructor finds each optional view, lays out the root once and makes the whole row, both
 * buttons and itself click targets. bind fills the fields and buttons. It applies a minimum width
 * only where field1MinWidth or button1MinWidth has been set above zero.
 */
package app.hunting.recycler.holders;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.TextFieldsButtonsItem;

import app.image.util.ShareUtils;

public class TextFieldsButtonsHolder<T extends TextFieldsButtonsItem> extends ItemHolder<T> implements View.OnClickListener {


    public View rootView;
    public TextView field1View;
    public TextView field2View;
    public Button button1;
    public Button button2;
    public View delimiterView;
    /**
     * Both widths default to 0, which means no minimum is applied. Callers set them in pixels
     * before bind for the width to take effect.
     */
    public int field1MinWidth;
    public int button1MinWidth;

    public TextFieldsButtonsHolder(View itemView) {
        super(itemView);

        this.rootView = itemView;
        this.field1View = (TextView) itemView.findViewById(R.id.text_view_1);
        this.field2View = (TextView) itemView.findViewById(R.id.text_view_2);
        this.button1 = (Button) itemView.findViewById(R.id.button_1);
        this.button2 = (Button) itemView.findViewById(R.id.button_2);
        this.delimiterView = itemView.findViewById(R.id.delimiter_view);

        if (this.rootView != null) {
            // The row itself is the root here, so it is laid out once and a tap anywhere on it
            // reaches onClick.
            ShareUtils.measureAndLayout(this.rootView, 0, 0, 0, 0);
            this.rootView.setOnClickListener(this);
        }

        if (button1 != null) button1.setOnClickListener(this);
        if (button2 != null) button2.setOnClickListener(this);

        // Made visible once per holder; bind does not touch it.
        if (delimiterView != null) delimiterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(T item) {
        this.item = (T) item;
        if (field1View != null) bindField1();
        if (field2View != null) bindField2();
        if (button1 != null) bindButton(button1, ((TextFieldsButtonsItem) this.item).getButton1Text(), ((TextFieldsButtonsItem) this.item).getButton1DrawableId(), button1MinWidth);
        // Button 2 always gets a minimum width of 0, so only button 1 can receive a minimum width.
        if (button2 != null) bindButton(button2, ((TextFieldsButtonsItem) this.item).getButton2Text(), ((TextFieldsButtonsItem) this.item).getButton2DrawableId(), 0);
    }

    public void bindField1() {
        TextView textView = field1View;
        String text = ((TextFieldsButtonsItem) item).getField1Text();
        int width = field1MinWidth;

        if (textView != null) {
            textView.setText(text);
            // A width of 0 or less skips the call, so a minimum set on this view earlier stays in
            // place.
            if (width > 0) textView.setMinimumWidth(width);
        }
    }

    public void bindField2() {
        TextView textView = field2View;
        String text = ((TextFieldsButtonsItem) item).getField2Text();

        if (textView != null) {
            textView.setText(text);
        }
    }

    public void bindButton(Button button, String text, int buttonDrawableId, int minWidth) {
        if (button == null) return;

        boolean textShown = false;
        // When the text is empty and the drawable id is 0, the button is hidden (GONE) and keeps
        // no space in the row. Otherwise its text and drawable are updated.
        if (TextUtils.isEmpty(text) && buttonDrawableId == 0) {
            textShown = false;
        } else {
            textShown = true;
            button.setText(text);
            // The content is aligned to the end edge, with the drawable in the left slot before
            // the text.
            button.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            button.setCompoundDrawablesWithIntrinsicBounds(buttonDrawableId, 0, 0, 0);
            if (minWidth > 0) button.setMinimumWidth(minWidth);
        }

        int visibility = textShown ? View.VISIBLE : View.GONE;
        button.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {

    }
}
