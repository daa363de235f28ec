/*
 * Binds NoteDialog's scroll view, note field and counter from the inflated layout. It attaches a
 * TextWatcher whose afterTextChanged calls updateCharactersLeft, so the counter refreshes after
 * every edit, whether typed or set by code. unbind nulls the three fields, removes that watcher
 * and drops its own references; a second unbind throws IllegalStateException.
 */
package com.application.hunting.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class NoteDialog_ViewBinding implements Unbinder {
    public NoteDialog target;

    public View noteEditTextView;
    public TextWatcher noteEditTextViewTextWatcher;
    public NoteDialog_ViewBinding(NoteDialog target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.noteEditText, "field 'noteEditText' and method 'onTextChanged'");
        target.noteEditText = Utils.castView(view, R.id.noteEditText, "field 'noteEditText'", EditText.class);
        // Kept apart from target.noteEditText because unbind nulls that field but still needs the
        // view to remove the watcher.
        noteEditTextView = view;
        noteEditTextViewTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Only this callback does work; target here is the constructor parameter, not the
                // field that unbind clears.
                target.updateCharactersLeft();
            }
        };
        ((TextView) view).addTextChangedListener(noteEditTextViewTextWatcher);
        target.charactersLeftTextView = Utils.findRequiredViewAsType(source, R.id.characters_left_text_view, "field 'charactersLeftTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.noteEditText = null;
        target.charactersLeftTextView = null;

        ((TextView) noteEditTextView).removeTextChangedListener(noteEditTextViewTextWatcher);
        // The watcher is removed before the references are dropped, so the field stops calling
        // into the dialog.
        noteEditTextViewTextWatcher = null;
        noteEditTextView = null;
    }
}
