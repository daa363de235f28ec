/*
 * Extends the simple two-button dialog with a checkbox whose text and starting state travel in the
 * fragment arguments. onCreateDialog lets the parent build the dialog from a checkbox layout, then
 * fills in the checkbox. CheckboxDialogCallbacksStub handles both buttons, and after each one it
 * finds the dialog fragment by tag and passes the checkbox state to onSaveNeverShowAgainState.
 */
package com.application.hunting.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.R;

import app.image.util.ShareUtils;

import java.io.Serializable;

public class SimpleCheckboxDialog extends SimpleDialog {

    public static final String TAG2 = SimpleCheckboxDialog.class.getName();

    public static SimpleCheckboxDialog newCheckboxInstance( String title, String message,
                                                            String checkboxText, boolean checked,
                                                            String positiveButton, String negativeButton,
                                                            DialogCallbacks callbacks ) {
        SimpleCheckboxDialog result = new SimpleCheckboxDialog();
        // A margin of -1 keeps the parent from drawing an inset background. HIDDEN_CHECKBOX is not
        // set here, so its false default leaves the checkbox visible.
        Bundle args = SimpleDialog.createArguments( title, message, positiveButton, negativeButton, -1 );
        args.putString( "CHECKBOX_TEXT", checkboxText );
        args.putBoolean( "IS_CHECKED", checked );
        result.setArguments( args );
        result.setCallbacks( callbacks );
        return result;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // The parent inflates getLayoutResId, overridden below, into this.view, so the checkbox
        // can be found only after this call.
        Dialog result = super.onCreateDialog( savedInstanceState );

        Bundle args = getArguments();
        View view = this.view;
        if ( args != null && view != null ) {
            String checkboxText = args.getString( "CHECKBOX_TEXT" );
            boolean isChecked = args.getBoolean( "IS_CHECKED" );
            boolean isHiddenCheckbox = args.getBoolean( "HIDDEN_CHECKBOX", false );

            CheckBox checkBox = view.findViewById( R.id.simpleCheckBox );
            checkBox.setText( checkboxText );
            checkBox.setChecked( isChecked );
            checkBox.setVisibility( isHiddenCheckbox ? View.GONE : View.VISIBLE );
        }

        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_simple_ckeckbox;
    }

    /**
     * Needs the view inflated by onCreateDialog; before that, view is null.
     */
    public boolean isCheckBoxChecked() {
        CheckBox checkBox = view.findViewById( R.id.simpleCheckBox );
        return checkBox.isChecked();
    }

    /**
     * Being Serializable lets setCallbacks store the stub in the arguments, so getCallbacks can
     * restore it after the fragment is recreated.
     */
    public static abstract class CheckboxDialogCallbacksStub implements DialogCallbacks, Serializable {

        public PositiveCallback positiveCallback;

        public abstract void onSaveNeverShowAgainState( boolean isChecked );
        public abstract String getDialogTag();

        public CheckboxDialogCallbacksStub() {
            this( null );
        }

        public CheckboxDialogCallbacksStub( PositiveCallback caller ) {
            positiveCallback = caller;
        }
        @Override
        public void onPositiveAnswer( AlertDialog dialog ) {
            // The positive callback runs before the checkbox state is saved; a null callback is
            // skipped.
            if ( positiveCallback != null ) {
                positiveCallback.onPositiveAnswer();
            }
            saveNeverShowAgainState( dialog );
        }

        @Override
        public void onNegativeAnswer( AlertDialog dialog ) {
            saveNeverShowAgainState( dialog );
        }

        /**
         * getDialogTag must return the tag the dialog was shown under, and that fragment must be a
         * SimpleCheckboxDialog. If neither the activity nor the fragment is found, no state is
         * saved.
         */
        public void saveNeverShowAgainState( AlertDialog dialog ) {
            FragmentActivity activity = ShareUtils.getFragmentActivity( dialog.getContext() );
            if ( activity != null ) {
                SimpleCheckboxDialog checkFrag = (SimpleCheckboxDialog)activity.getSupportFragmentManager().findFragmentByTag( getDialogTag() );
                if ( checkFrag != null ) {
                    onSaveNeverShowAgainState( checkFrag.isCheckBoxChecked() );
                }
            }
        }
    }

}
