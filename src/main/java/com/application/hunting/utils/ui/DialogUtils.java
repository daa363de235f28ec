/*
 * Wraps dialog display for activities, plain contexts and fragment managers. Message and error
 * dialogs get their button texts through TranslationManager, and plain AlertDialogs are translated
 * after they are shown. Other helpers dismiss a dialog fragment by tag, test whether one is
 * visible, set window insets and find the first EditText in a dialog's view tree. Several methods
 * only forward to another one under a different name.
 */
package com.application.hunting.utils.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.application.hunting.R;
import com.application.hunting.dialogs.ErrorDialogWithSupport;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.network.error.EHAPIError;

import app.translation.ui.TranslationManager;

/**
 * Static helpers to show, find and dismiss dialogs by tag, all texts translated.
 */
public class DialogUtils {

    public static String translate(int stringResId) {
        // Looks the text up through TranslationManager rather than Context.getString, so it
        // follows the app's own translation.
        return TranslationManager.getInstance().getTranslatedString(stringResId);
    }

    public static void styleDialog(Dialog dialog) {
        TranslationManager.getInstance().translateDialog(dialog);
    }

    /**
     * A SimpleDialog with one OK button.
     */
    public static void showMessageDialog(FragmentActivity activity, String title, String message) {
        // Shown under SimpleDialog.TAG, so dismissDialog with that tag can close it later.
        SimpleDialog.newInstance(title, message, translate(R.string.ok_button), "", -1, null)
                .show(activity.getSupportFragmentManager(), SimpleDialog.TAG);
    }

    public static void show(FragmentActivity activity, String title, String message) {
        showMessageDialog(activity, title, message);
    }

    public static void showAlertDialog(FragmentActivity activity, String title, String message) {
        showMessageDialog(activity, title, message);
    }

    /**
     * A plain alert for callers that have only a Context.
     */
    public static void showAlert(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(translate(R.string.ok_button), null)
                .create();
        dialog.show();
        // styleDialog runs after show because an AlertDialog builds its views only when it is
        // shown.
        styleDialog(dialog);
    }

    public static void showDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    /**
     * The error's title and message, with a button that opens a support request.
     */
    public static void showErrorDialog(FragmentManager fragmentManager, EHAPIError error) {
        ErrorDialogWithSupport dialog = new ErrorDialogWithSupport();
        // The support text fills the first button slot and OK the second.
        dialog.setArguments(SimpleDialog.createArguments(error.getErrorTitle(), error.getErrorMessage(),
                translate(R.string.menu_support), translate(R.string.ok_button), -1));
        // Shown under ErrorDialogWithSupport.TAG, which dismissDialog can use to close it.
        dialog.show(fragmentManager, ErrorDialogWithSupport.TAG);
    }

    public static void showServerErrorDialog(FragmentManager fragmentManager, EHAPIError error) {
        showErrorDialog(fragmentManager, error);
    }

    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        dialog.show(fragmentManager, tag);
    }

    public static void showDialogFragment(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        showDialog(fragmentManager, dialog, tag);
    }

    public static void showFragment(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        showDialog(fragmentManager, dialog, tag);
    }

    public static void dismissDialog(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A missing fragment or one that is not a DialogFragment is left alone.
        // dismissAllowingStateLoss also works after the activity has saved its state, where
        // dismiss would throw.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static void dismissFragment(FragmentManager fragmentManager, String tag) {
        dismissDialog(fragmentManager, tag);
    }

    public static boolean isDialogShowing(DialogFragment dialogFragment) {
        // False for a null fragment, for one whose dialog is not created yet or already gone, and
        // for one whose dialog is hidden.
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    public static boolean isDialogShown(DialogFragment dialogFragment) {
        return isDialogShowing(dialogFragment);
    }

    public static boolean isShowing(DialogFragment dialogFragment) {
        return isDialogShowing(dialogFragment);
    }

    /**
     * Insets the dialog's window on a white background, in pixels.
     */
    public static void setMargins(Dialog dialog, int left, int top, int right, int bottom) {
        // A dialog without a window is left unchanged. The insets are undrawn gaps around the
        // white fill, so they act as margins.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new InsetDrawable(new ColorDrawable(Color.WHITE), left, top, right, bottom));
        }
    }

    public static void setDialogMargins(Dialog dialog, int left, int top, int right, int bottom) {
        setMargins(dialog, left, top, right, bottom);
    }

    public static void applyMargins(Dialog dialog, int left, int top, int right, int bottom) {
        setMargins(dialog, left, top, right, bottom);
    }

    /**
     * The first text field in the dialog, or null.
     */
    public static View findInputView(AlertDialog dialog) {
        // Searches from the window's decor view, so fields anywhere in the dialog, custom views
        // included, are found.
        return dialog.getWindow() != null ? findEditText(dialog.getWindow().getDecorView()) : null;
    }

    public static View findCompatInputView(androidx.appcompat.app.AlertDialog dialog) {
        // The same search for the AndroidX AlertDialog.
        return dialog.getWindow() != null ? findEditText(dialog.getWindow().getDecorView()) : null;
    }

    /**
     * Depth first, children in index order: the first EditText met is returned, so of two fields
     * the earlier one in the tree wins. A view that is neither an EditText nor a group gives null.
     */
    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
