/*
 * Shared cached thread pool for background work that creates threads on demand and reuses idle
 * ones. runTask discards any result, while submitTask returns a Future for the caller to wait on.
 */
package com.dradadex.sdk;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Future submitTask(final Callable callable) {
        return executor.submit(callable);
    }

    public static void runTask(final Runnable command) {
        executor.execute(command);
    }
}
