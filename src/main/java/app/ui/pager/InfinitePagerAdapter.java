package app.ui.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter wrapper to allow a ViewPager to scroll infinitely.
 */
public class InfinitePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public androidx.viewpager.widget.PagerAdapter delegate;

    public InfinitePagerAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        this.delegate = adapter;
    }

    @Override public int getCount() {
        // The wrapper reports the largest int, so paging never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // Maps to a delegate position by remainder: 7 % 3 = 1. If delegate.getCount() returns 0, this
        // throws ArithmeticException.
        int newUnderlyingPosition = position % delegate.getCount();
        return delegate.instantiateItem(container, newUnderlyingPosition);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same mapping as instantiateItem so that an item is removed at the position it was created
        // for.
        int newUnderlyingPosition = position % delegate.getCount();
        delegate.destroyItem(container, newUnderlyingPosition, object);
    }

    @Override public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        delegate.restoreState(bundle, classLoader);
    }

    @Override public Parcelable saveState() {
        return delegate.saveState();
    }
}
