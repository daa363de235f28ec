package com.application.hunting.timers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.application.hunting.EasyhuntApp;

import app.error.handler.ErrorFormatter;
import app.tracking.timer.AlarmScheduler;

public class SendIamAliveBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EasyhuntApp.eventBus.post(new ErrorFormatter());
        AlarmScheduler.scheduleIamAlive();
    }
}
