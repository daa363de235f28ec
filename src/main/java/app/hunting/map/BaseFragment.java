/*
 * Base screen that forwards its lifecycle and visibility changes to a list of listeners and passes
 * UI requests to the hosting activity. Each forward gives every listener the current user-visible
 * hint. View creation, start and visibility changes go out in registration order, and stop goes
 * out in reverse. Host calls such as loading, toasts, toolbar, navigation and success run only
 * when the activity is an EHCommonActivity and do nothing otherwise. Texts pass through the shared
 * translation manager before they are shown.
 */
package app.hunting.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.application.hunting.activities.EHCommonActivity;
import com.application.hunting.utils.ui.DialogUtils;

import app.image.util.ShareUtils;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;
import app.visibility.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

/***
 * Triggers callbacks when the page changes state.
 */
public abstract class BaseFragment extends Fragment implements TranslationHolder {
    /**
     * Listeners are called from the lifecycle callbacks below, so add them before the events they
     * need to see.
     */
    public List<VisibilityListener> lifecycleListeners = new ArrayList<>();

    public TranslationState pageTracker = new TranslationState();

    public TranslationManager textFormatter = TranslationManager.getInstance();

    public void showErrorDialog(int title, int message) {
        // Both arguments are string resource ids, translated before display; showDialog drops the
        // dialog when there is no context.
        showDialog(textFormatter.getTranslatedString(title), textFormatter.getTranslatedString(message));
    }

    public void showError(String message) {
        showSnackbar(message, true);
    }

    public void showErrorCode(int errorCode) {
        // getString needs the fragment attached to a context, so call this only while the fragment
        // is attached.
        showSnackbar(getString(errorCode), true);
    }

    /**
     * Closes the screen opened under the tag; nothing happens unless the host is an EHCommonActivity.
     */
    public void sendToHost(String tag) {
        if (isHostAttached()) {
            getCommonActivity().removeFragment(tag);
        }
    }

    public EHCommonActivity getCommonActivity() {
        // Throws ClassCastException for any other host, which is why the callers here check
        // isHostAttached first.
        return (EHCommonActivity) getActivity();
    }

    public void setToolbarVisible(boolean visible) {
        // Only the host's current fragment may change the toolbar, so a screen underneath cannot
        // hide or show it.
        if (isHostAttached() && this.equals(getCommonActivity().getCurrentFragment())) {
            getCommonActivity().setToolbarVisible(visible);
        }
    }

    public void showLoading() {
        if (isHostAttached()) {
            getCommonActivity().showLoading();
        }
    }

    public void hideLoading() {
        if (isHostAttached()) {
            getCommonActivity().hideLoading();
        }
    }

    /**
     * Creates an empty Bundle on first use, so callers can always put values into the returned
     * arguments.
     */
    public final Bundle ensureArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }

        return getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();

        boolean visible = getUserVisibleHint();

        for (VisibilityListener visibilityListener : lifecycleListeners) {
            visibilityListener.onShown(visible);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean visible = getUserVisibleHint();

        for (VisibilityListener listener : lifecycleListeners) {
            listener.onPreviewVisible(visible);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        boolean visible = getUserVisibleHint();

        // Walks backwards, so the listener registered last is hidden first, mirroring the order
        // used on start.
        for (int i = lifecycleListeners.size() - 1; i >= 0; i--) {
            VisibilityListener listener = lifecycleListeners.get(i);

            listener.onHidden(visible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);

        for (VisibilityListener visibilityListener : lifecycleListeners) {
            visibilityListener.onVisibilityChanged(isUserVisibleHint);
        }
    }

    public boolean isHostAttached() {
        // Also false when detached, since instanceof is false for null.
        return getActivity() instanceof EHCommonActivity;
    }

    /**
     * Shows the message in a dialog.
     */
    public void showDialog(String header, String message) {
        if (getContext() != null) {
            DialogUtils.showDialog(getContext(), header, message);
        }
    }

    public void openFragment(Fragment fragment, String tag) {
        if (isHostAttached()) {
            getCommonActivity().openFragment(fragment, tag, true);
        }
    }

    public void showSuccess() {
        if (isHostAttached()) {
            getCommonActivity().showSuccess();
        }
    }

    public void showSnackbar(String errorMessage, boolean error) {
        if (getActivity() != null) {
            Activity activity = getActivity();
            Integer duration = 0;
            TranslationManager translator = TranslationManager.getInstance();
            // The snackbar is anchored to the activity's content view.
            View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Error and plain snackbars differ only in the last argument: -48060 here, null
            // otherwise.
            if (error) {
                ShareUtils.showSnackbar(content, translator.translateText(errorMessage), null, null, duration, -48060);
            } else {
                ShareUtils.showSnackbar(content, translator.translateText(errorMessage), null, null, duration, null);
            }
        }
    }

    /**
     * Shows a translated toast if this fragment is the current one.
     */
    public void showToast(String message) {
        if (isHostAttached() && this.equals(getCommonActivity().getCurrentFragment())) {
            getCommonActivity().showToast(textFormatter.translateText(message));
        }
    }

    /**
     * @return The translation state of this fragment.
     */
    @Override
    public TranslationState getState() {
        return pageTracker;
    }
}
