/*
 * Holds the context, a translation manager and a map view that serves as the icon source.
 * loadBitmap passes icon names to the map view's loadIcon. The imageCache field must be assigned
 * after construction before loadBitmap can return anything.
 */
package app.map.marker2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.di.AppComponent;
import app.map2.HuntingMapView;
import app.translation.ui.TranslationManager;

public class InfoWindowIconLoader {

    /* Map */
    public HuntingMapView imageCache;


    @javax.inject.Inject
    public TranslationManager translationManager = ((AppComponent) EasyhuntApp.getAppComponent()).translationManagerProvider.get();


    /* Context */
    public Context context;


    /**
     * Throws IllegalArgumentException when the context is null.
     */
    public InfoWindowIconLoader(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 'context' cannot be null");
        }
        this.context = context;

        final Resources resources = context.getResources();
        resources.getDimensionPixelSize(R.dimen.info_window_min_width);
    }

    public final Bitmap loadBitmap(String iconImage) {
        // Returns null when the cache is unset or the name is null.
        if (imageCache != null && iconImage != null) {
            return imageCache.loadIcon(iconImage);
        }
        return null;
    }
}
