/*
 * A form where the user types a guest code into a child GuestCodeFragment and sends it. The send
 * button starts enabled only if every digit is filled, and a GuestCodeListener on this fragment is
 * given to the child as its digit-complete listener. Sending calls useGuestCode with a silent
 * callback that wraps GuestCodeCallback. hideLoading and showSuccess either go through AppUtils or
 * toggle the local loadingView, depending on SHOW_HEADER_ARG. The ScrollController is registered
 * while the fragment is resumed or visible and released in onDestroy.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.ui.GuestCodeFragment;

import api.callback.ApiRequests;
import app.hunting.map.BaseFragment;
import app.quaterel.GuestCodeCallback;
import app.quaterel.GuestCodeListener;
import app.image.util.ShareUtils;
import app.hunting.ui.support.ScrollController;

public class ConnectWithGuestCodeFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.send_button)
    public Button sendButton;
    @BindView(R.id.loadingView)
    public View loadingView;

    public Unbinder unbinder;
    public ScrollController scrollHelper;
    public GuestCodeFragment guestCodeFragment;
    /**
     * The fully qualified class name, usable as a fragment tag.
     */
    public static final String TAG = ConnectWithGuestCodeFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_with_guest_code, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Bindings and the scroll controller are released in onDestroy rather than in
        // onDestroyView.
        scrollHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollHelper.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollHelper.register();
    }

    public final boolean shouldShowHeader() {
        // When the argument is absent, the header defaults to shown.
        return ensureArguments().getBoolean("SHOW_HEADER_ARG", true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        scrollHelper = new ScrollController(getActivity(), scrollView);
        Bundle args = getArguments();
        Fragment headerFragment = getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        // The header is passed to ShareUtils.hideFragmentByTag along with the show-header flag
        // only when arguments were supplied and the header fragment exists.
        if (args != null && headerFragment != null) {
            ShareUtils.hideFragmentByTag(getChildFragmentManager(), headerFragment, shouldShowHeader());
        }
        guestCodeFragment = (GuestCodeFragment) getChildFragmentManager().findFragmentById(R.id.guest_code_fragment);
        if (guestCodeFragment != null) {
            guestCodeFragment.digitCompleteListener = new GuestCodeListener(this);
        }
        // If there is no child fragment, the button starts disabled.
        sendButton.setEnabled(guestCodeFragment != null && guestCodeFragment.allDigitsFilled());
        // Removes loadingView's background drawable.
        ViewCompat.setBackground(loadingView, null);
    }

    @Override
    public void hideLoading() {
        // With the header, loading state goes through AppUtils. Without it, only the local loadingView
        // is changed.
        if (shouldShowHeader()) {
            AppUtils.showFirstDialog();
        } else if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // scrollHelper is null until onViewCreated runs, and a pager can call setUserVisibleHint
        // before that, so the null check is needed.
        if (scrollHelper != null) {
            if (isVisibleToUser) {
                scrollHelper.register();
            } else {
                scrollHelper.unregister();
            }
        }
    }

    @Override
    public void showSuccess() {
        if (shouldShowHeader()) {
            // Without the header, showSuccess makes loadingView visible, while hideLoading hides
            // it.
            AppUtils.showSecondDialog();
        } else if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send_button) {
            String code = null;
            if (guestCodeFragment != null) {
                // When no guest code fragment exists, code stays null and null is sent to
                // useGuestCode.
                code = guestCodeFragment.getCode();
            }
            // AppUtils.showSecondDialog is called before the request starts, the same call
            // showSuccess makes when the header is shown.
            AppUtils.showSecondDialog();
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            GuestCodeCallback callback = new GuestCodeCallback(this);
            apiRequests.api.useGuestCode(code,
                    apiRequests.createSilentCallback(callback));
        }
    }
}
