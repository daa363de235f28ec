/*
 * Works out, once in the constructor, the hit rectangle of each listed child view in the parent
 * view's coordinates, after measuring and laying out the parent with ShareUtils.measureAndLayout.
 * Views that are missing or disabled are skipped, so hitRects may hold fewer entries than viewIds.
 * The rectangles are not recomputed if the layout changes later.
 */
package app.map.marker2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import app.image.util.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewHitRects implements InfoWindowData.HitRegionSource {

    public View parentView;
    public Map<Integer, RectF> hitRects;
    public List<Integer> viewIds;


    public ViewHitRects(View parentView, List<Integer> viewIds) {
        this.parentView = parentView;
        this.viewIds = viewIds;

        // Layout must run first, since getHitRect reports zero-size rectangles for views that have
        // not been laid out.
        ShareUtils.measureAndLayout(parentView, 0, 0, 0, 0);

        hitRects = new HashMap<Integer, RectF>();
        // viewIds must be non-null; a repeated id overwrites its earlier entry.
        for (Integer viewId : this.viewIds) {
            View v = this.parentView.findViewById(viewId);
            if (v == null || !v.isEnabled())
                continue;

            Rect rect = new Rect();
            v.getHitRect(rect);

            // Shift the hit rect into parentView's coordinates
            RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
            ViewParent vp = v.getParent();
            // Adds each ancestor's left and top until parentView is reached. Example: a button at
            // (10,20) inside a container at (5,40) inside the parent ends at (15,60).
            while (vp instanceof View && !vp.equals(this.parentView)) {
                ((View) vp).getHitRect(rect);
                rectF.offset(rect.left, rect.top);
                vp = vp.getParent();
            }

            hitRects.put(viewId, rectF);
        }
    }

}
