package app.feed.profile;

import android.content.Context;

import b.l.d.n_2;

import com.application.hunting.EasyhuntApp;
import app.di.AppComponent;

public class FragmentHost {

    public Context context;
    public n_2 fragmentManager;

    public FragmentHost(n_2 fragmentManager) {
        // Fails fast on a null manager, so a host never exists without one.
        if(fragmentManager == null) throw new IllegalArgumentException("Argument 'fragmentManager' cannot be null");
        // The context comes from the app component, not from the fragment manager.
        this.context = ((AppComponent) EasyhuntApp.getAppComponent()).getContext();
        this.fragmentManager = fragmentManager;
    }
}
