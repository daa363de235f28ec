/*
 * Shows a choice of map marker sizes, each row with a title and a preview of the marker icon
 * shrunk to that size. Scale values and their titles come from two parallel resource arrays. The
 * icon, tint, title and current scale come from the fragment arguments. Row i pairs value i with
 * title i, and the same value list goes to MapIconsSizeSelectListener, so a checked row maps back
 * to its scale by position.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.ui.MenuFormHeaderFragment;

import app.adapters.CheckableListAdapter;
import app.quaterel.MapIconsSizeSelectListener;
import app.hunting.map.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MapIconsSizeFragment extends BaseFragment {

    public static final String SELECTED_SCALE_EXTRA_KEY =
            MapIconsSizeFragment.class.getCanonicalName() + ".EXTRA_SELECTED_SCALE";

    @BindView(R.id.map_icons_size_recycler_view)
    public RecyclerView mapIconsSizeRecyclerView;
    @BindArray(R.array.markers_scale_values)
    public TypedArray markersScaleValueArray;
    @BindArray(R.array.markers_scale_strings)
    public TypedArray markersScaleStringArray;

    public Unbinder unbinder;
    /**
     * Both are read from the arguments in onViewCreated and used by getMarkerDrawable for every
     * preview; a colour of 0 means no tint.
     */
    public int drawableResId, colorResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_icons_size, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The two arrays are read in step by index, so unequal lengths are rejected up front.
        if (markersScaleValueArray.length() != markersScaleStringArray.length()) {
            throw new IllegalArgumentException("Lengths of markersScaleValueArray " +
                    "and markersScaleStringArray must be equal");
        }

        // Defaults apply when a key is missing: the red tower drawable and no tint.
        drawableResId = ensureArguments().getInt("ARG_ICON_DRAWABLE_RES_ID", R.drawable.tower_red);
        colorResId = ensureArguments().getInt("ARG_ICON_COLOR_RES_ID", 0);

        MenuFormHeaderFragment titleFragment = (MenuFormHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        if (titleFragment != null) {
            titleFragment.setTitle(textFormatter.getTranslatedString(ensureArguments().getInt(
                    "ARG_FORM_TITLE_RES_ID", R.string.battery_map_icons_size)));
        }

        List<Float> scaleValueList = AppUtils.toFloatList(markersScaleValueArray, 1f);
        List<String> scaleStringList = AppUtils.toStringList(markersScaleStringArray);

        List<CheckableListAdapter.CheckableRow> rowItems = new ArrayList<>();

        // The last value is taken as the largest scale, and each preview is sized against it; at
        // least one value is needed here.
        final float maxScale = scaleValueList.get(scaleValueList.size() - 1);
        final float width = getMarkerDrawable().getIntrinsicWidth();

        for (int i = 0; i < scaleValueList.size(); ++i) {
            float scale = scaleValueList.get(i);
            String title = scaleStringList.get(i);

            // Inset the icon so it appears scaled relative to the largest size
            Drawable drawable = getMarkerDrawable();
            // An inset d on each side makes the drawable w + 2d wide while the icon stays w wide,
            // so the icon fills scale/maxScale of it. With width 100, scale 0.5 and max 1, d = 100
            // * 0.5 / 1 = 50, and 100 of 200 is half. At the largest scale d is 0.
            float d = width * (1f - scale / maxScale) / (2f * (scale / maxScale));
            // The inset is truncated to whole pixels.
            drawable = new InsetDrawable(drawable, (int) d);

            rowItems.add(new CheckableListAdapter.CheckableRow(title, drawable));
        }

        // The checked row is the one whose value exactly equals the argument (default 1f);
        // otherwise indexOf gives -1 and no row is checked.
        int checkedIndex = scaleValueList.indexOf(
                ensureArguments().getFloat("ARG_SELECTED_SCALE", 1f));

        CheckableListAdapter adapter = new MapIconsSizeAdapter(
                rowItems, checkedIndex,
                new MapIconsSizeSelectListener(this, scaleValueList));

        adapter.showDelimiters = false;
        mapIconsSizeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mapIconsSizeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fragment_map_icons_size_root_layout)
    public void onButtonClick() {
        // No action; the binding only makes the root layout clickable
    }

    public final Drawable getMarkerDrawable() {
        // mutate gives this drawable its own state, so the colour filter does not change other
        // drawables from the same resource.
        Drawable d = AppUtils.getDrawable(EasyhuntApp.appContext, this.drawableResId).mutate();
        if (this.colorResId != 0) {
            // SRC_IN keeps the icon's shape and replaces its colours with the tint.
            d.setColorFilter(AppUtils.getColor(this.colorResId), PorterDuff.Mode.SRC_IN);
        }
        return d;
    }

    // List adapter to display markers scale items.
    public class MapIconsSizeAdapter extends CheckableListAdapter {

        public MapIconsSizeAdapter(List<CheckableListAdapter.CheckableRow> rowItems, int checkedIndex,
                                   CheckableListAdapter.CheckableItemListener listener) {
            super(rowItems, checkedIndex, listener);
        }

        @Override
        public CheckableListAdapter.CheckableRow createRow(Object checkableRow) {
            // Rows are built before the adapter is created, so each item is returned as is.
            return (CheckableListAdapter.CheckableRow) checkableRow;
        }
    }
}
