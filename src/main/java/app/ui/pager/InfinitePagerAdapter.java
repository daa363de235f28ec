package app.ui.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter wrapper to allow a ViewPager to scroll infinitely.
 */
public class InfinitePagerAdapter extends b.c0.a.a_2 {

    public b.c0.a.a_2 delegate;

    public InfinitePagerAdapter(b.c0.a.a_2 adapter) {
        this.delegate = adapter;
    }

    @Override public int f() {
        // The wrapper reports the largest int, so paging never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override public void m(ViewGroup container) {
        delegate.m(container);
    }

    @Override public Object h(ViewGroup container, int position) {
        // Maps to a delegate position by remainder: 7 % 3 = 1. If delegate.f() returns 0, this
        // throws ArithmeticException.
        int newUnderlyingPosition = position % delegate.f();
        return delegate.h(container, newUnderlyingPosition);
    }

    @Override public void d(ViewGroup container, int position, Object object) {
        // Uses the same mapping as h so that an item is removed at the position it was created
        // for.
        int newUnderlyingPosition = position % delegate.f();
        delegate.d(container, newUnderlyingPosition, object);
    }

    @Override public void e(ViewGroup container) {
        delegate.e(container);
    }

    @Override public boolean i(View view, Object object) {
        return delegate.i(view, object);
    }

    @Override public void j(Parcelable bundle, ClassLoader classLoader) {
        delegate.j(bundle, classLoader);
    }

    @Override public Parcelable k() {
        return delegate.k();
    }
}
