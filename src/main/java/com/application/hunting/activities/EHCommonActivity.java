package com.application.hunting.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.image.util.ShareUtils;

/**
 * Base of the activities that push screens into one content layout with a back stack named by
 * fragment tags, under a toolbar whose navigation icon goes back.
 */
public abstract class EHCommonActivity extends RoboXFragmentActivity {

    public ProgressDialog progressDialog;

    /**
     * The toolbar's navigation icon from the layout, shown while there is somewhere to go back to.
     */
    public Drawable backIcon;

    public boolean fragmentMode;

    public boolean currentUserProfileMode;

    public abstract int getContentLayoutId();

    public abstract Toolbar getToolbar();

    public abstract void setToolbarTitle(String title);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void refreshCurrentTab();

    public abstract void showTurnOffDialog();

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backIcon = toolbar.getNavigationIcon();
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Each change of the back stack refreshes the back button and the screen now on top; of the
     * screens opened over one another only the top one answers the options menu.
     */
    public void setupViews() {
        getSupportFragmentManager().addOnBackStackChangedListener(this::refreshCurrentTab);
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment current = getCurrentFragment();
            for (Fragment opened : getSupportFragmentManager().getFragments()) {
                if (opened.getId() == getContentLayoutId()) {
                    opened.setMenuVisibility(opened == current);
                }
            }
        });
        canNavigateUp();
    }

    public boolean canNavigateUp() {
        boolean canNavigateUp = fragmentMode || getSupportFragmentManager().getBackStackEntryCount() > 0;
        setBackButtonVisible(canNavigateUp);
        return canNavigateUp;
    }

    public void setBackButtonVisible(boolean visible) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(visible ? backIcon : null);
        }
    }

    public void setBackButtonEnabled(boolean enabled) {
        setBackButtonVisible(enabled);
    }

    /**
     * Set while a dialog's content is shown as a screen of its own.
     */
    public void setFragmentMode(boolean fragmentMode) {
        this.fragmentMode = fragmentMode;
        canNavigateUp();
    }

    public void setCurrentUserProfileMode(boolean currentUserProfileMode) {
        this.currentUserProfileMode = currentUserProfileMode;
    }

    public void setToolbarVisible(boolean visible) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarActionsVisible(boolean visible) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                MenuItem item = toolbar.getMenu().getItem(i);
                item.setVisible(visible);
            }
        }
    }

    /**
     * Adds the fragment over the content layout; with addToBackStack the back stack entry is named
     * by the tag, so that popToFragment and removeFragment find it.
     */
    public void openFragment(Fragment fragment, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(getContentLayoutId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        openFragment(fragment, tag, addToBackStack);
    }

    /**
     * Pops the back stack down to the tagged screen, or below it when inclusive. A screen opened
     * without a back stack entry is removed directly.
     */
    public void popToFragment(String tag, boolean inclusive) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStack(tag, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (inclusive && fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void removeFragment(String tag) {
        popToFragment(tag, true);
    }

    public Fragment findCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContentLayoutId());
    }

    public Fragment getCurrentFragment() {
        return findCurrentFragment();
    }

    /**
     * The text becomes the toolbar title.
     */
    public void showMessage(String text) {
        setToolbarTitle(text);
    }

    public void showMessage(String text, boolean error) {
        View content = getWindow().getDecorView().findViewById(android.R.id.content);
        ShareUtils.showSnackbar(content, text, null, null, 0, error ? -48060 : null);
    }

    public void showError(String text, boolean error) {
        showMessage(text, error);
    }

    public void showSuccess() {
        hideLoading();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, null, true, false);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
