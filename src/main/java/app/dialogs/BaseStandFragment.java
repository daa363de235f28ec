/*
 * Base for the stand dialogs. It holds a translation state and the shared TranslationManager, and
 * returns a view built by a subclass, either as dialog content or as the fragment's own layout. A
 * subclass must assign view before onCreateView runs, as StandDialog does in onCreateDialog. In
 * dialog mode the view tree is translated first.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.application.hunting.activities.EHCommonActivity;

import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;

public abstract class BaseStandFragment extends DialogFragment implements TranslationHolder {
    public TranslationState contextHelper = new TranslationState();
    public TranslationManager dialogHelper = TranslationManager.getInstance();
    public View view;

    /**
     * Creates an empty Bundle only when none is set, so callers can put values without a null
     * check.
     */
    public final Bundle ensureArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public void showMessage(String text) {
        // When the host is not an EHCommonActivity the message is dropped silently.
        if (getActivity() instanceof EHCommonActivity) {
            ((EHCommonActivity) getActivity())
                    .showMessage(dialogHelper.translateText(text));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // in dialog mode the view built for the dialog is translated here
            dialogHelper.translateViewTree(view);
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // Outside dialog mode the prepared view is returned as is, without the
            // translateViewTree pass.
            return view;
        }
    }

    @Override
    public TranslationState getState() {
        return contextHelper;
    }

}
