/*
 * Binds the create screen's two text fields, its attach button and its attachment grid. The attach
 * button also gets a debouncing click handler that opens a popup menu of photo sources. Menu
 * choices go to a CreateMenuItemClickListener built with the fragment, and the menu titles are
 * translated through the fragment's textFormatter before the popup is shown. unbind nulls all four
 * fields, removes the click listener, and throws if called again.
 */
package com.application.hunting.syledor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

import app.syledor.CreateMenuItemClickListener;

public class SyledorCreateFragment_ViewBinding implements Unbinder {
    public SyledorCreateFragment target;

    public View attachButtonView;

    public SyledorCreateFragment_ViewBinding(final SyledorCreateFragment target, View source) {
        this.target = target;

        View view;
        target.subjectEditText = Utils.findRequiredViewAsType(source, R.id.new_subject_edit_text, "field 'subjectEditText'", EditText.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.new_message_edit_text, "field 'messageEditText'", EditText.class);
        // The attach button is fetched once as a plain View, then cast to Button for the field.
        // attachButtonView keeps the same view so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.attach_syledor_file_button, "field 'attachButton' and method 'onButtonClick'");
        target.attachButton = Utils.castView(view, R.id.attach_syledor_file_button, "field 'attachButton'", Button.class);
        attachButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The listener is only ever set on the attach button, so any other id throws
                // instead of opening the menu.
                if (clicked.getId() != R.id.attach_syledor_file_button) {
                    throw new IllegalStateException("Unexpected value: " + clicked.getId());
                }
                // getContext returns null once the fragment is detached, and a click then does
                // nothing.
                if (target.getContext() != null) {
                    // Let the user choose where the attachment comes from
                    PopupMenu popupMenu = new PopupMenu(target.getContext(), target.attachButton);
                    popupMenu.inflate(R.menu.menu_get_photo);
                    popupMenu.setOnMenuItemClickListener(new CreateMenuItemClickListener(target));
                    target.textFormatter.translateMenu(popupMenu.getMenu());
                    popupMenu.show();
                }
            }
        });
        target.attachmentGrid = Utils.findRequiredViewAsType(source, R.id.pictures_grid, "field 'attachmentGrid'", GridView.class);
    }

    @Override
    public void unbind() {
        SyledorCreateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectEditText = null;
        target.messageEditText = null;
        target.attachButton = null;
        target.attachmentGrid = null;

        attachButtonView.setOnClickListener(null);
        attachButtonView = null;
    }
}
