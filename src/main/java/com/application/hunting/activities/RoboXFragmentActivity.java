/*
 * Fills its fields from a RoboGuice injector and relays each Android lifecycle callback to an
 * EventManager as a matching event object. onCreate must run before the other callbacks: it takes
 * the EventManager from the injector and injects non-view members before calling super. View
 * members follow in onContentChanged once a layout exists. scopedObjects serves as this activity's
 * scope map, and onStop and onDestroy use finally so cleanup still runs if a listener throws.
 */
package com.application.hunting.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.inject.Key;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.activity.event.OnActivityResultEvent;
import roboguice.activity.event.OnContentChangedEvent;
import roboguice.activity.event.OnNewIntentEvent;
import roboguice.activity.event.OnPauseEvent;
import roboguice.activity.event.OnRestartEvent;
import roboguice.activity.event.OnResumeEvent;
import roboguice.activity.event.OnSaveInstanceStateEvent;
import roboguice.activity.event.OnStopEvent;
import roboguice.context.event.OnConfigurationChangedEvent;
import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.context.event.OnStartEvent;
import roboguice.event.EventManager;
import roboguice.inject.ContentViewListener;
import roboguice.inject.RoboInjector;
import roboguice.util.RoboContext;

/**
 * FragmentActivity that injects its members with RoboGuice and fires
 * the lifecycle events through the event manager.
 */
public class RoboXFragmentActivity extends AppCompatActivity implements RoboContext
{
    /**
     * Runs once at class load, before any instance calls getInjector.
     */
    static
    {
        // Inject by reflection instead of generated annotation databases
        RoboGuice.setUseAnnotationDatabases(false);
    }

    /**
     * Returned by getScopedObjectMap as the RoboContext scope map; each activity instance starts
     * with its own empty map.
     */
    public HashMap<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();

    /**
     * Null until onCreate assigns it; every lifecycle override below dereferences it.
     */
    public EventManager eventManager;

    /**
     * Never read here; it is injected along with the other non-view members in onCreate.
     */
    @Inject
    public ContentViewListener ignored;

    @Override
    public Map<Key<?>, Object> getScopedObjectMap()
    {
        return scopedObjects;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Most callbacks here call super first and then fire the event; only onStop and onDestroy
        // fire before calling super.
        eventManager.fire(new OnActivityResultEvent(this, requestCode, resultCode, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Read before super.onConfigurationChanged, so the event carries the value read at that
        // point alongside newConfig.
        Configuration originalConfig = getResources().getConfiguration();
        super.onConfigurationChanged(newConfig);
        eventManager.fire(new OnConfigurationChangedEvent(this, originalConfig, newConfig));
    }

    @Override
    public void onContentChanged()
    {
        super.onContentChanged();
        // Runs after every content change, so view fields are injected against the current layout
        // before OnContentChangedEvent listeners see them.
        RoboGuice.getInjector(this).injectViewMembers(this);
        eventManager.fire(new OnContentChangedEvent(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        RoboInjector injector = RoboGuice.getInjector(this);
        eventManager = injector.getInstance(EventManager.class);
        // Injection happens before super.onCreate so injected fields are set while the superclass
        // creates the activity; views are left out because no layout exists yet.
        injector.injectMembersWithoutViews(this);

        super.onCreate(savedInstanceState);
        // Views are injected in onContentChanged()

        eventManager.fire(new OnCreateEvent(this, savedInstanceState));

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The event fires while the injector still exists; the nested finally blocks destroy
            // the injector and call super.onDestroy even if a listener or the destroy step throws.
            eventManager.fire(new OnDestroyEvent(this));
        } 
        finally
        {
            try
            {
                RoboGuice.destroyInjector(this);
            } 
            finally
            {
                super.onDestroy();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        eventManager.fire(new OnNewIntentEvent(this));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        eventManager.fire(new OnPauseEvent(this));
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        eventManager.fire(new OnRestartEvent(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        eventManager.fire(new OnResumeEvent(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        eventManager.fire(new OnSaveInstanceStateEvent(this, outState));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        eventManager.fire(new OnStartEvent(this));
    }

    @Override
    public void onStop()
    {
        try
        {
            eventManager.fire(new OnStopEvent(this));
        } 
        finally
        {
            super.onStop();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(parent, name, context, attrs);
    }
}
