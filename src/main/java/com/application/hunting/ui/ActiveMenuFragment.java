/*
 * Hosts a NavigationView whose menu, header layout and header title come from XML attributes.
 * These are read when the fragment is inflated from a layout, stored as arguments and applied once
 * the view exists. A child container shows one form at a time: showFormFragment replaces it and
 * pushes a back-stack entry. The other form methods count a form as present only while that child
 * back stack is non-empty. ButterKnife binds the view fields in onViewCreated, and they are
 * unbound in onDestroy.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.google.android.material.navigation.NavigationView;


/**
 * Fragment with a navigation view. Supports inflating of initial menu and header view.
 */

public class ActiveMenuFragment extends Fragment {

    /**
     * Argument keys written by onInflate and read back in onViewCreated; a resource id of 0 or a
     * null text means the item was not set.
     */
    private static final String MENU_RES_ID_ARG = "MENU_RES_ID_ARG";
    private static final String HEADER_VIEW_RES_ID_ARG = "HEADER_VIEW_RES_ID_ARG";
    private static final String HEADER_TEXT_ARG = "HEADER_TEXT_ARG";

    /**
     * Tag under which showFormFragment adds the current form, so getFormFragment can find it
     * again.
     */
    private static final String FORM_FRAGMENT_TAG = "FORM_FRAGMENT_TAG";

    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    @BindView(R.id.menu_header_container)
    public ViewGroup menuHeaderContainer;
    @BindView(R.id.menu_progress_bar)
    public View progressBar;

    /**
     * Assigned in onViewCreated and released in onDestroy, which expects it to have been set.
     */
    public Unbinder unbinder;


    /**
     * Returns null whenever the child back stack is empty; each showFormFragment adds exactly one
     * entry, so the count tracks the forms shown.
     */
    public final Fragment getFormFragment() {
        return getChildFragmentManager().getBackStackEntryCount() > 0 ? getChildFragmentManager().findFragmentByTag(FORM_FRAGMENT_TAG) : null;
    }

    /**
     * Does nothing when no form is present; otherwise one call removes the newest form and brings
     * back the one beneath it, if any.
     */
    public void popFormFragment() {
        if (getFormFragment() != null) {
            getChildFragmentManager().popBackStack();
        }
    }

    public void showFormFragment(final Fragment formFragment) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The first two animations play on replace and the last two on back-stack pop, so a new
        // form slides in from the right and a popped form slides back out to the right.
        transaction.setCustomAnimations(
                R.anim.menu_form_slide_in_right, R.anim.menu_form_slide_out_left,
                R.anim.menu_form_slide_in_left, R.anim.menu_form_slide_out_right
        );
        transaction.replace(R.id.menu_form_fragment_container, formFragment, FORM_FRAGMENT_TAG);
        // An unnamed entry per form gives popFormFragment exactly one step to undo.
        transaction.addToBackStack(null);
        // commit is asynchronous, so getFormFragment may not see the new form until the
        // transaction has executed.
        transaction.commit();
    }


    public boolean hasFormFragment() {
        return getFormFragment() != null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_menu, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // attribute indices within the ActiveMenuFragment styleable
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActiveMenuFragment, 0, 0);
        // Index 2 is read as the menu, 1 as the header layout and 0 as the title; an absent
        // attribute gives 0 for a resource id and null for the text.
        int menuResId = styledAttrs.getResourceId(2, 0);
        int headerViewResId = styledAttrs.getResourceId(1, 0);
        String headerText = styledAttrs.getString(0);
        // Recycled only after all three values have been copied out, because a recycled TypedArray
        // must not be read.
        styledAttrs.recycle();


        Bundle args = new Bundle();
        args.putInt(MENU_RES_ID_ARG, menuResId);
        args.putInt(HEADER_VIEW_RES_ID_ARG, headerViewResId);
        args.putString(HEADER_TEXT_ARG, headerText);
        // Because onInflate runs for fragments declared in a layout before their view is created,
        // these arguments are in place when onViewCreated reads them; any arguments set earlier
        // are replaced.
        setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because the steps below use navigationView and menuHeaderContainer.
        unbinder = ButterKnife.bind(this, view);

        final Bundle args = getArguments();
        if (args != null) {
            int menuResId = args.getInt(MENU_RES_ID_ARG, 0);
            int headerViewResId = args.getInt(HEADER_VIEW_RES_ID_ARG, 0);
            String headerText = args.getString(HEADER_TEXT_ARG, null);


            if (menuResId != 0) {
                navigationView.inflateMenu(menuResId);
            }

            if (headerViewResId != 0) {

                // With a null parent, layout parameters on the header layout's root are not
                // applied; addView then gives the header the container's default parameters.
                View header = getActivity().getLayoutInflater().inflate(headerViewResId, null);
                if (header != null) {

                    // Existing header content is cleared so that only the inflated header remains.
                    menuHeaderContainer.removeAllViews();
                    menuHeaderContainer.addView(header);
                }
            }


            // Runs after any header replacement, so it targets the new header; the text is dropped
            // if the header has no TextView with id title_text_view.
            if (!TextUtils.isEmpty(headerText)) {
                View titleTextView = menuHeaderContainer.findViewById(R.id.title_text_view);
                if (titleTextView instanceof TextView) {
                    ((TextView) titleTextView).setText(headerText);
                }
            }
        }
    }

    /**
     * Empty handler that the binding attaches to the header container; attaching a click listener
     * makes the container clickable, so taps on it trigger nothing else.
     */
    @OnClick
    public void onButtonClick() {

    }
}
