/*
 * Background work that starts or stops SendPositionToServerService to match its current allowed
 * state, then reports success.
 */
package com.application.hunting.timers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class KeepAppAliveWorker extends Worker {

    public KeepAppAliveWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        SendPositionToServerService.syncRunningState();
        return Result.success();
    }
}
