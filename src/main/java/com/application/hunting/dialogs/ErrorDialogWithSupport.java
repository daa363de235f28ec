/*
 * A checkbox dialog whose constructor installs SupportAnswerListener as its callbacks. It declares
 * support and cancel callbacks, each given the dialog and whether its checkbox was ticked.
 */
package com.application.hunting.dialogs;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.SupportAnswerListener;
import app.util.CommonUtils;

import java.io.Serializable;

public class ErrorDialogWithSupport extends SimpleCheckboxDialog {

    public static final String TAG = ErrorDialogWithSupport.class.getName();
    /**
     * Combines SimpleFragmentDialog's TAG with a fixed suffix.
     */
    public static final String SUPPORT_FROM_ERROR_KEY = CommonUtils.appendTwoStrings(new StringBuilder(), SimpleFragmentDialog.TAG, ":SupportFromErrorDialog");

    public ErrorDialogWithSupport() {
        setCallbacks(new SupportAnswerListener(this));
    }

    public interface ErrorDialogCallbacks extends Serializable {

        void onSupport(AlertDialog dialog, boolean checkboxChecked);

        void onCancel(AlertDialog dialog, boolean checkboxChecked);
    }
}
