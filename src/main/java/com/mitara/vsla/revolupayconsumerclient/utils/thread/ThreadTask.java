package com.mitara.vsla.revolupayconsumerclient.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a worker thread, then hands its result to onPostExecute on the main
 * thread, where views may be touched.
 */
public abstract class ThreadTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void run(Params... params) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        }).start();
    }
}
