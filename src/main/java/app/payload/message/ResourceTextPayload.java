/*
 * Payload holding a string resource id and an enabled flag, and turning that id into display text
 * on demand through the application component's Context.
 */
package app.payload.message;

import android.content.Context;
import android.text.TextUtils;

import com.application.hunting.EasyhuntApp;

import app.di.AppComponent;

public class ResourceTextPayload {
    public int textResId;
    public boolean enabled;

    public ResourceTextPayload(int textResId, boolean enabled) {
        this.textResId = textResId;
        this.enabled = enabled;
    }

    public String resolveText() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }

        // A resource id of zero means there is no resource, so null is returned without the
        // Context ever being fetched.
        if (textResId != 0) {
            // The Context comes from the application-wide component, so this lookup depends on
            // that component being set up.
            Context ctx = ((AppComponent) EasyhuntApp.getComponent()).getContext();
            return ctx.getString(textResId);
        }
        return null;
    }
}
