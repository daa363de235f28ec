/*
 * Lets the user write a note and send it with a map location taken from the fragment's arguments.
 * onCreateDialog binds the layout, starts the characters-left counter and builds a dialog whose
 * Send button does nothing yet. Once the dialog is shown, onStart replaces that handler with one
 * that posts either a translated error or a NamedLocation to the app event bus. The
 * ScrollController is created with the dialog, registered in onStart, unregistered in onStop and
 * released in onDestroy.
 */
package com.application.hunting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dialogs.BaseStandFragment;
import app.dialogs.NamedLocation;
import app.errors.StringPair;
import app.image.util.ShareUtils;
import app.hunting.ui.support.ScrollController;

public class NoteDialog extends BaseStandFragment {

    public static final String TAG = NoteDialog.class.getName();

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;

    @BindView(R.id.noteEditText)
    public EditText noteEditText;

    @BindView(R.id.characters_left_text_view)
    public TextView charactersLeftTextView;

    public Unbinder unbinder;
    /**
     * Read when the fragment is constructed, so EasyhuntApp.instance must already be set.
     */
    public final int maxLength = EasyhuntApp.instance.getResources().getInteger( //
            R.integer.note_max_length //
    );

    public ScrollController keyboardHelper;

    public final void updateCharactersLeft() {
        // For example, a maximum of 500 with 12 characters typed shows 488.
        int charactersLeft = maxLength - noteEditText.getText().length();
        charactersLeftTextView.setText(String.valueOf(charactersLeft));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only once onCreateDialog has run; adjust-nothing stops the keyboard
        // from resizing or panning it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        view = layoutInflater.inflate(R.layout.dialog_note, null);
        unbinder = ButterKnife.bind(this, view);

        keyboardHelper = new ScrollController(getActivity(), scrollView);

        // Shows the starting count before any edit; later updates come from the text watcher
        // attached by the binding.
        updateCharactersLeft();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) //
                .setView(view) //
                .setTitle(dialogHelper.getTranslatedString(R.string.map_context_menu_note)) //
                .setPositiveButton(dialogHelper.getTranslatedString(R.string.send_button), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty onClickListener to be overridden in onStart
                    }
                }) //
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // The dialog is returned unshown, and its buttons exist only after it is shown, which is
        // why the Send handler is set in onStart.
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        keyboardHelper.release();
    }

    @Override
    public void onStart() { // Should be called after onCreateDialog is
                            // executed
        super.onStart();

        final AlertDialog dialog = (AlertDialog) getDialog();


        if (dialog != null) {
            // getButton returns the button only after the dialog is shown, which DialogFragment
            // does inside super.onStart.
            final Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the Button's own listener bypasses AlertDialog's automatic dismiss, so an
            // empty note keeps the dialog open.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String note = noteEditText.getText().toString();

                    if (ShareUtils.isNullOrBlank(note)) {
                        // A rejected note posts a StringPair of translated title and message
                        // instead of the location.
                        EasyhuntApp.eventBus.post( //
                                new StringPair( //
                                        dialogHelper.getTranslatedString( //
                                                R.string.dialog_note_error_title //
                                        ), //
                                        dialogHelper.getTranslatedString(R.string.dialog_note_error_empty_note_message) //
                                ) //
                        );
                    } else {
                        Bundle args = ensureArguments();

                        // Null if the caller put no location under this key; the note is posted
                        // with it regardless.
                        LatLng location = args.getParcelable("LOCATION_ARG");
                        EasyhuntApp.eventBus.post( //
                                new NamedLocation( //
                                        location, //
                                        note //
                                ) //
                        );

                        dismiss();
                    }

                }
            });
        }

        // Registered on every start and unregistered in onStop, so the two calls stay paired
        // across repeated start and stop cycles.
        keyboardHelper.register();

    }

    @Override
    public void onStop() {
        super.onStop();
        keyboardHelper.unregister();
    }
}
