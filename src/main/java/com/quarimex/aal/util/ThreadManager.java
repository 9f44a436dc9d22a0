package com.quarimex.aal.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Internal use only, singleton class that manages background thread pool.
 * By default its core threads match the number of cores a device
 * supports, and its max threads are 2x the cores.
 *
 */

@State(DevelopmentState.UNTESTED)
public final class ThreadManager {

    /**
     * All state is static, so every caller and every Loop share one executor, handler and wrapper
     * set.
     */
    private static ThreadPoolExecutor executor;
    private static Handler handler;
    private static ThreadManager manager;
    private static Set<PoolUIRunner> wrappedRunners;

    /**
     * This is the recommended way to obtain this
     * class. Pass a false to preloadCore if you don't need
     * all the core threads loaded on startup.  Calling this
     * method will initialize the core threads if it hasn't
     * already done so.
     *
     * @param preLoadCore
     * @return instance of this class
     */
    public static ThreadManager getInstance(boolean preLoadCore) {
        // The first call builds the pool. Later calls reset core and max to the device's cores and
        // twice that, overriding counts set through the other overload.
        if (manager == null) {
            manager = new ThreadManager();
            // preLoadCore only matters on the first call. Later calls never prestart threads.
            if (preLoadCore) {
                executor.prestartAllCoreThreads();
            }
        } else {
            int cores = DeviceUtil.getNumberOfCores();
            if (executor.getCorePoolSize() != cores || executor.getMaximumPoolSize() != cores*2)
                manager.setThreadCount(cores, (cores*2));
        }
        return manager;
    }

    /**
     * The counts apply when the manager is created, or replace the current counts on later calls.
     */
    public static ThreadManager getInstance(int coreThreads, int maxThreads, boolean preLoadCore) {
        if (manager == null) {
            manager = new ThreadManager(coreThreads, maxThreads);
            if (preLoadCore) {
                executor.prestartAllCoreThreads();
            }
        } else if (executor.getCorePoolSize() != coreThreads || executor.getMaximumPoolSize() != maxThreads) {
            manager.setThreadCount(coreThreads, maxThreads);
        }
        return manager;
    }

    public void execute(Runnable action) {
        executor.execute(action);
    }

    /**
     * Allows a runnable to tell another runnable to
     * run on the handler when it's finished.
     */
    public void execute(Runnable action, Runnable finished) {
        PoolUIRunner run = new PoolUIRunner(action, finished);
        // Kept so remove() can find the wrapper by its inner action, until it runs or is removed.
        wrappedRunners.add(run);
        execute(run);
    }

    /**
     * Remove the runnable from the queue, doesn't guarantee
     * the runnable won't be executed if it was already removed
     * and provided to a core thread to be run.
     *
     * @param action
     */
    public void remove(Runnable action) {
        // A plain action is removed directly. An action queued through the two-argument execute
        // sits in the queue only as its wrapper, so the wrapper is looked up and removed instead.
        // purge() drops cancelled futures from the queue.
        if (!executor.remove(action)) {
            PoolUIRunner run = getWrappedRunner(action);
            if (run != null) {
                wrappedRunners.remove(run);
                remove(run);
                executor.purge();
            }
        } else {
            executor.purge();
        }
    }

    public void dispose() {
        executor.shutdownNow();
    }

    public boolean disposeBlocking() {
        executor.shutdownNow();
        boolean success;
        try {
            // Waits up to one second. false means threads were still running or the wait was
            // interrupted.
            success = executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * This changes the pool for every user, including all running Loops.
     */
    protected void setThreadCount(int coreThreads, int maxThreads) {
        // The executor refuses a core count above the max at any step, so a growing max is set
        // before the core count, and a shrinking one after it.
        executor.setMaximumPoolSize(Math.max(maxThreads, executor.getCorePoolSize()));
        executor.setCorePoolSize(coreThreads);
        executor.setMaximumPoolSize(maxThreads);
    }

    private PoolUIRunner getWrappedRunner(Runnable action) {
        Iterator<PoolUIRunner> iterator = wrappedRunners.iterator();
        while (iterator.hasNext()) {
            PoolUIRunner runner = iterator.next();
            if (runner.getRun().equals(action))
                return runner;
        }
        return null;
    }

    private ThreadManager() {
        int cores = DeviceUtil.getNumberOfCores();
        // The LinkedBlockingDeque is unbounded, so once the core threads are busy, tasks queue
        // rather than start new threads. The pool never grows past its core count.
        executor = new ThreadPoolExecutor(cores, (cores*2), 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // Idle core threads are kept, so a Loop runner holds one pool thread for as long as it
        // loops.
        executor.allowCoreThreadTimeOut(false);
        handler = new Handler(Looper.getMainLooper());
        wrappedRunners = Collections.newSetFromMap(new ConcurrentHashMap<PoolUIRunner, Boolean>());
    }

    private ThreadManager(int coreThreads, int maxThreads) {
        executor = new ThreadPoolExecutor(coreThreads, maxThreads, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        executor.allowCoreThreadTimeOut(false);
        handler = new Handler(Looper.getMainLooper());
        wrappedRunners = Collections.newSetFromMap(new ConcurrentHashMap<PoolUIRunner, Boolean>());
    }

    /**
     * Runs the action on a pool thread, then posts finished to the main thread. If the action
     * throws, finished is never posted.
     */
    private class PoolUIRunner implements Runnable {

        private final Runnable action;
        private final Runnable finished;

        public PoolUIRunner(Runnable action, Runnable finished) {
            this.action = action;
            this.finished = finished;

        }

        public Runnable getRun() {
            return action;
        }

        @Override
        public void run() {
            wrappedRunners.remove(this);
            action.run();
            handler.post(finished);
        }
    }

    /**
     * Static method to run anything on an async thread.  Short cut to
     * AsyncTask. doInBackground() and anything in doInBackground is run on a separate thread,
     * onPostExecute() is run on the UI thread. onProgressUpdate is not used.
     *
     * @param action
     * @param uiAction
     */
    public static void async(final Runnable action, final Runnable uiAction) {
        // Either runnable may be null and is then skipped. uiAction runs on the main thread after
        // action completes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (action != null)
                    action.run();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (uiAction != null)
                    uiAction.run();
            }
        }.execute();
    }

    /**
     *  Static method to run anything on an async thread.  Short cut to
     *  AsyncTask. All action run is on another thread.
     *
     * @param action
     */
    public static void async(final Runnable action) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Unlike the two-argument version, a null action throws here.
                action.run();
                return null;
            }
        }.execute();
    }

    /**
     * Get the handler that ThreadManager uses to post all
     * actions and runnables to the Ui Thread
     * @return the main thread handler
     */
    public static Handler getHandler() {
        // Created lazily so the handler works before any manager instance exists.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

}
