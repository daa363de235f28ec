package app.tracking.timer;

import com.application.hunting.EasyhuntApp;

/*
    Task:
    - posts a FetchTickEvent and schedules itself again
 */
public final class MapRefreshTask implements Runnable
{
    @Override
    public void run()
    {
        EasyhuntApp.eventBus.post(new FetchTickEvent());
        // The loop ends only when cancelPositionHandler removes this runnable from
        // positionHandler.
        AlarmScheduler.positionHandler.postDelayed(this, EasyhuntApp.refreshInterval);
    }
}
