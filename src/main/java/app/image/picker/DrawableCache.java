/*
 * Keeps one drawable with the key string it was stored for; reading it compares that key with the
 * logged user's image URL and clears both when they differ.
 */
package app.image.picker;

import android.graphics.drawable.Drawable;

import app.core.AppPreferences;
import app.hunting.payload.UserProfile;

/**
 * Простой обработчик кэша для временных данных
 */

public class DrawableCache {
    public Drawable drawable = null;
    public String cachedLocale = null;

    /**
     * Возвращает элемент из кэша; сбрасывает его, если ключ пользователя изменился
     */
    public Drawable getLocalizedDrawable () {
        if (drawable != null) {
            UserProfile user = AppPreferences.getLoggedUser();
            if (user != null) {
                String locale = user.getImageUrl();

                // Case is ignored; a null key with a non-null URL also clears, while no logged
                // user keeps the drawable.
                if ((cachedLocale != null && !cachedLocale.equalsIgnoreCase(locale))
                        || (cachedLocale == null && locale != null)) {
                    drawable = null;
                    cachedLocale = null;
                }
            }
        }
        return drawable;
    }
}
