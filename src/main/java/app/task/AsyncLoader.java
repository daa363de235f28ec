/*
 * Base for one-shot background loads. A subclass supplies load, and the constructor creates an
 * AsyncTask and registers it in a shared list. execute runs the task on the thread pool, and
 * onPostExecute passes the result to the callback on the main thread. Tasks leave the list when
 * doInBackground ends or on cancellation, and cancelAll cancels the running ones and empties the
 * list.
 */
package app.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AsyncLoader<T> {

    /**
     * Iterating this synchronized list requires holding its lock, which cancelAll does.
     */
    public static final List<AsyncTask> runningTasks = Collections.synchronizedList(new ArrayList<>());

    public AsyncTask<Void, Void, T> task;

    public ResultCallback<T> callback;

    public AsyncLoader(ResultCallback<T> callback) {
        this.callback = callback;
        task = new LoaderTask();
        // A loader that is built but never executed stays listed until cancelAll clears it.
        runningTasks.add(task);
    }

    public abstract T load();

    public boolean isTaskCancelled() {
        return task.isCancelled();
    }

    public class LoaderTask extends AsyncTask<Void, Void, T> {

        @Override
        public T doInBackground(Void... voids) {
            try {
                return load();
            } catch (Exception e) {
                // After cancellation a thrown exception yields null; otherwise it is rethrown into
                // the AsyncTask.
                if (isCancelled()) {
                    return null;
                } else {
                    throw e;
                }
            } finally {
                // The finally block removes the task after success, cancellation and error alike.
                runningTasks.remove(this);
            }
        }

        @Override
        public void onCancelled(T result) {
            super.onCancelled(result);
            runningTasks.remove(this);
            if (callback instanceof NoopResultCallback) {
                // only NoopResultCallback takes cancellations, and it ignores them
                NoopResultCallback<T> cancelledCallback = (NoopResultCallback<T>) callback;
            }
        }

        @Override
        public void onPostExecute(T result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    public static void cancelAll() {
        synchronized (runningTasks) {
            for (AsyncTask task : runningTasks) {
                // Only running tasks not yet cancelled are cancelled, with interruption; pending
                // tasks are just dropped from the list.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
            runningTasks.clear();
        }
    }

    public abstract static class NoopResultCallback<T> implements ResultCallback<T> {
    }

    /**
     * Each loader wraps a single AsyncTask, which can run only once, so a second execute throws.
     */
    public void execute() {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
