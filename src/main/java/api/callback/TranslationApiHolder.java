/*
 * Holds the translation API instance and declares the callback types passed along with translation
 * downloads. None of these nested types declares any methods.
 */
package api.callback;

import com.application.hunting.network.TranslationApi;

public class TranslationApiHolder {

    public TranslationApi api;

    public TranslationApiHolder(TranslationApi api2) {
        api = api2;
    }

    public static class SimpleTranslationCallback<T> implements TranslationCallback<T> {


    }


    public static interface TranslationCallback<T> extends Callback {

    }

    /**
     * The listener passed with a translation download, as TranslationDbHelper sees it.
     */
    public interface Callback {
    }

    public interface UpdateCallback extends Callback {
    }
}
