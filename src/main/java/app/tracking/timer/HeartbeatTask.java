package app.tracking.timer;

import com.application.hunting.EasyhuntApp;

import app.events.feed.KeepAliveEvent;

/*
  Task posts a keep alive event every two minutes.
 */
public final class HeartbeatTask implements Runnable
{
    @Override
    public void run() {
        EasyhuntApp.eventBus.post(new KeepAliveEvent());
        // Keeps rescheduling until cancelKeepAliveHandler removes it from keepAliveHandler.
        AlarmScheduler.keepAliveHandler.postDelayed(this, 120000L);
    }
}
