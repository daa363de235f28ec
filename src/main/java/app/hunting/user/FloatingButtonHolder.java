/*
 * Holds a floating action button together with offset and expansion fields and the screen height
 * in pixels, and receives scroll callbacks. None of the three scroll callbacks change any field,
 * so the fields keep whatever callers set.
 */
package app.hunting.user;

import com.application.hunting.EasyhuntApp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.di.AppComponent;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;

public class FloatingButtonHolder implements ObservableScrollViewCallbacks {
    public int initialOffset;
    // our floating action button
    public final FloatingActionButton fab;

    /**
     * Both flags start false. Nothing in this class changes them.
     */
    public boolean isExpanded = false;
    public boolean isAnimating = false;
    public int currentOffset;

    public final int screenHeight;

    public FloatingButtonHolder(FloatingActionButton fab) {
        this.fab = fab;

        // The height is read once from the app component's context, so the final field does not
        // follow later display changes.
        screenHeight = ((AppComponent) EasyhuntApp.d()).getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {
    }


}
