/*
 * Static view helpers; the one here tints a compound button's icons.
 */
package app.hunting.core.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ViewUtils {

    /**
     * Tints the button's compound drawables with the colour state list of the given resource.
     */
    public static void tintButtonDrawable(int colorStateListResId, PorterDuff.Mode mode, CompoundButton button) {
        // The array holds the four sides left, top, right and bottom, and a side with no drawable
        // is null, hence the check.
        for (Drawable drawable : button.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not reach other views
                // that share the same resource.
                Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
                // The colour state list is resolved against the button's context once per
                // drawable.
                DrawableCompat.setTintList(wrapped, ContextCompat.getColorStateList(button.getContext(), colorStateListResId));
                DrawableCompat.setTintMode(wrapped, mode);
            }
        }
    }
}
