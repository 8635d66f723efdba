package com.meltabex.ggwqls.util;

import android.os.AsyncTask;

public class AsyncTaskExecutor {

    /**
     * Runs the task on the shared pool, beside other tasks rather than after them.
     */
    public static void executeConcurrently(AsyncTask<Void, ?, ?> task) {
        // Plain execute() would queue the task behind others on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
