/*
 * Keeps a map controller, a Long-keyed value map and a hidden placeholder view built from the
 * fragment's context. When a dialog it listens to is dismissed, it asks the controller's renderer
 * to refresh.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.application.hunting.R;

import app.dialogs.DismissListener;
import app.maps.sdk.map.MapContext;

import java.util.Map;

public class ProviderItemView implements MapContext.Binder, DismissListener {

    public View placeholderView;
    public Context context;

    public MapContext controller;

    public Map<Long, Object> valueMap;

    public ProviderItemView(Fragment fragment, MapContext controller, Map<Long, Object> valueMap) {
        this.controller = controller;
        this.valueMap = valueMap;
        // The fragment must be attached here, because the lines that follow use this context to
        // build a view and to read resources.
        context = fragment.getContext();

        // The placeholder is GONE, so it takes no layout space wherever it is added.
        placeholderView = new View(context);
        placeholderView.setVisibility(View.GONE);

        final Resources res = context.getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.s_padding);
        int borderSize = res.getDimensionPixelSize(R.dimen.s_border);
        int borderRadius = res.getDimensionPixelSize(R.dimen.s_radius);
        int spinnerHeight = res.getDimensionPixelSize(R.dimen.xxs_padding);

    }

    @Override
    public void onDismissed() {
        // The controller and its renderer must be non-null by the time a dismissal arrives.
        controller.renderer.refresh();
    }
}
