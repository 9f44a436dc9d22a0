package com.quarimex.aal.util;

import android.content.Context;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;
import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.LifecycleListener;
import com.quarimex.aal.context.ServiceLifecycleListener;
import com.quarimex.aal.internal.NonDisplayComponent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the action over and over on a thread of the shared ThreadManager pool, every interval
 * milliseconds, counted from the start of each run.
 */
@State(DevelopmentState.UNTESTED)
public class Loop extends NonDisplayComponent {

    private volatile boolean running = false;
    private int delayTime = 0;
    private int interval = 1000;
    private volatile boolean initialized = false;
    private boolean autoStop = true;
    private boolean wasRunning = false;
    private static ThreadManager manager;
    private final Runner tRunner = new Runner();
    private final Runnable action;
    private Context context;
    private volatile Queue<Runnable> posted;

    /**
     * Loop can be used as a component in your layout or
     * as anonymous class to a View.  System will automatically
     * stop its thread when the app is paused.
     *
     * @param context
     */
    public Loop(Context context, Runnable loopAction) {
        super(context);
        action = loopAction;
        // All Loops share one static manager. getInstance(true) also resets the pool to the
        // default core and max counts, undoing any updateThreadCounts call made by another Loop.
        manager = ThreadManager.getInstance(true);
    }

    public Loop(Runnable loopAction) {
        super(null);
        action = loopAction;
        manager = ThreadManager.getInstance(true);
    }

    /**
     * This changes the shared pool, so it affects every Loop and any other ThreadManager user.
     */
    public void updateThreadCounts(int coreThreads, int maxThreads) {
        manager.setThreadCount(coreThreads, maxThreads);
    }

    /**
     * Initializes the component se we can start timed loop
     * after processing the values set in the UI
     */

    public void initialize() {
        manager.execute(tRunner);
        initialized = true;
    }

    /**
     * After the loop has been initialized, start it.
     */
    public void start() {
        // running is set first, so the queued runner finds it set. A runner is queued only when
        // none is looping; one that is still looping just goes on.
        running = true;
        if (!initialized)
            initialize();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stop the loop if it is running
     */
    public void stop() {
        running = false;
    }

    public void dispose() {
        stop();
        manager.remove(tRunner);
        setDisposed();
    }

    public boolean isAutoStop() {
        return autoStop;
    }

    public void setAutoStop(boolean stop) {
        autoStop = stop;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Values in milliseconds. An interval at or below the action's run time gives back-to-back
     * runs with no sleep.
     */
    public void setInterval(int millis) {
        interval = millis;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Set the number of milliseconds to wait before
     * the first loop is run.  0 means loop as soon
     * as start is run.
     *
     * @param millis
     */
    public void setDelayTime(int millis) {
        // A negative value makes the first sleep throw IllegalArgumentException on the loop
        // thread.
        delayTime = millis;
    }

    /**
     * Posts the runnable to the loop's own thread,
     * once that thread has started; it runs there
     * when the loop stops
     * @param action
     */

    public void post(Runnable action) {
        // posted is only set once the runner starts on its thread, so actions posted before that
        // are dropped, not queued.
        if (posted != null)
            posted.add(action);
    }

    private void dispatchLoopEvent() {
        if (action != null)
            action.run();
    }

    @Override
    protected CoreLifecycleListener getLifecycleListener() {
        return new LifeListener();
    }

    @Override
    protected CoreServiceLifecycleListener getServiceLifecycleListener() {
        return new LifeServiceListener();
    }

    private class LifeListener extends LifecycleListener {

        @Override
        public void onStart() {
            // Resumes only a loop that autoStop paused in onStop. A loop stopped by the caller
            // stays stopped.
            if (autoStop && wasRunning && !running) {
                wasRunning = false;
                running = true;
                start();
            }
        }

        @Override
        public void onStop() {
            if (autoStop && running) {
                wasRunning = true;
                running = false;
            }
        }

        @Override
        public void onDestroy() {
            // Destruction always disposes, whatever autoStop is set to.
            dispose();
            context = null;
        }
    }

    private class LifeServiceListener extends ServiceLifecycleListener {
        @Override
        public void onDestroy() {
            dispose();
            context = null;
        }
    }

    /**
     * Sleeps delayTime once, then runs the action and sleeps the rest of the interval. For
     * example, interval 1000 and an action taking 300 ms gives a 700 ms sleep.
     */
    private class Runner implements Runnable {

        @Override
        public void run() {
            boolean firstrun = true;
            if (posted == null)
                posted = new ConcurrentLinkedQueue<Runnable>();
            while (running) {
                // interrupted() also clears the flag. An interrupt, for example from the pool's
                // shutdownNow, ends the loop and drops the posted actions.
                if (!Thread.interrupted()) {
                    if (firstrun) {
                        try {
                            Thread.sleep(delayTime);
                        } catch (InterruptedException e) {
                            // Set again, so the check above ends the loop.
                            Thread.currentThread().interrupt();
                        }
                        firstrun = false;
                    }
                    long beginTime = System.currentTimeMillis();
                    dispatchLoopEvent();
                    long timeDiff = System.currentTimeMillis() - beginTime;
                    // An action that overruns the interval gives a zero or negative value, so the
                    // next run starts at once.
                    int sleepTime = (int) (interval - timeDiff);
                    if (sleepTime > 0)
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            // Set again, so the check above ends the loop.
                            Thread.currentThread().interrupt();
                        }
                } else {
                    running = false;
                    posted.clear();
                    break;
                }
            }
            // Actions posted meanwhile still run (after an interrupt, none are left), then the pool
            // thread is handed back and the next start queues this runner again, on whichever pool
            // thread it gets.
            initialized = false;
            for (Runnable next = posted.poll(); next != null; next = posted.poll())
                next.run();
        }
    }
}
