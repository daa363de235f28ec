/*
 * Bundles a fragment manager with the application context taken from the app component, so callers
 * get both from one object.
 */
package app.feed.profile;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.application.hunting.EasyhuntApp;
import app.di.AppComponent;

public class FragmentHost {

    public Context context;
    public FragmentManager fragmentManager;

    public FragmentHost(FragmentManager fragmentManager) {
        // Fails fast on a null manager, so a host never exists without one.
        if(fragmentManager == null) throw new IllegalArgumentException("Argument 'fragmentManager' cannot be null");
        this.context = ((AppComponent) EasyhuntApp.getAppComponent()).getContext();
        this.fragmentManager = fragmentManager;
    }
}
