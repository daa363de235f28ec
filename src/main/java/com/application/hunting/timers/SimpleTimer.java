/*
 * Runs a callback on a Handler once every periodMillis until cancelled.
 */
package com.application.hunting.timers;

import android.os.Handler;

public class SimpleTimer {

    public enum Type
    {
       EVENT,
       RUNNABLE
    };

    public Handler handler;
    public Runnable callback;
    public long periodMillis;
    public Runnable tick;
    public Type type = Type.RUNNABLE;
    public boolean repeating;
    public String tag;
    public boolean active;

    public SimpleTimer(Runnable callback, long periodMillis, String tag, boolean active){
        this.callback = callback;
        this.periodMillis = periodMillis;
        this.repeating = true;
        this.tag = tag;
        this.active = active;
    }

    public void stop() {
        this.active = false;
        cancel();
    }

    /**
     * Runs only when active and not already scheduled. new Handler() binds to the calling thread's
     * Looper, so start must be called on a thread that has one. The first run comes one full
     * period after start.
     */
    public void start(){
        if (!(this.active && handler == null))
            return;

        handler = new Handler();
        tick = new Runnable() {
            @Override
            public void run(){

                switch (type)
                {
                    case EVENT:
                        // event timers have no target and always fail
                        try
                        {
                            throw new NullPointerException();
                        }
                        catch (Exception e)
                        {
                            throw new NullPointerException();
                        }
                    case RUNNABLE:
                        if (callback != null)
                            callback.run();
                        break;
                }

                // The tick == this check stops a runnable left over from an earlier start from
                // rescheduling itself after cancel or restart has replaced tick.
                if(repeating && handler != null && tick == this){
                    handler.postDelayed(this, periodMillis);
                }
            }
        };

        handler.postDelayed(tick, periodMillis);
    }

    /**
     * Nulling handler lets a later start schedule again. Unlike stop, this leaves active
     * unchanged.
     */
    public void cancel(){
        if(handler != null){
            handler.removeCallbacks(tick);
            handler = null;
        }
    }

    /**
     * Counts a full period again from now, also after stop.
     */
    public void restart() {
        active = true;
        cancel();
        start();
    }
}
