package vn.galnodex.istudio.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the UI thread, after an optional delay. Tasks carry an id, so a screen can cancel
 * all of its own (cancelAll) when it goes; tasks of the same serial run one after another in
 * the order given.
 */
public final class BackgroundExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            2 * Runtime.getRuntime().availableProcessors());
    private static final List<Task> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public abstract static class Task implements Runnable {
        private final String id;
        private final long remainingDelay;
        private final String serial;
        private Future<?> future;
        private boolean executionAsked;
        private boolean managed;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.remainingDelay = delay;
            this.serial = serial;
        }

        @Override
        public void run() {
            synchronized (BackgroundExecutor.class) {
                if (managed) {
                    return;
                }
                managed = true;
            }
            try {
                execute();
            } finally {
                postExecute();
            }
        }

        public abstract void execute();

        private void postExecute() {
            synchronized (BackgroundExecutor.class) {
                TASKS.remove(this);
                if (serial != null) {
                    Task next = takeNext(serial);
                    if (next != null) {
                        next.future = schedule(next, next.remainingDelay);
                    }
                }
            }
        }
    }

    public static synchronized void execute(Task task) {
        boolean waitForSerial = task.serial != null && hasSerialRunning(task.serial);
        TASKS.add(task);
        if (!waitForSerial) {
            task.executionAsked = true;
            task.future = schedule(task, task.remainingDelay);
        }
    }

    /**
     * Removes the waiting tasks with this id and cancels the started ones (interrupting them when
     * mayInterruptIfRunning).
     */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (Iterator<Task> it = TASKS.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                it.remove();
                if (task.executionAsked && !task.managed) {
                    task.managed = true;
                    task.postExecute();
                }
            }
        }
    }

    private static Future<?> schedule(Runnable runnable, long delay) {
        return EXECUTOR.schedule(runnable, Math.max(delay, 0), TimeUnit.MILLISECONDS);
    }

    private static boolean hasSerialRunning(String serial) {
        for (Task task : TASKS) {
            if (task.executionAsked && serial.equals(task.serial)) {
                return true;
            }
        }
        return false;
    }

    private static Task takeNext(String serial) {
        for (Task task : TASKS) {
            if (!task.executionAsked && serial.equals(task.serial)) {
                task.executionAsked = true;
                return task;
            }
        }
        return null;
    }
}
