/*
 * Keeps at most one pending delayed launch per work id and hands each spec to the GreedyScheduler
 * when its time comes. schedule first cancels any runnable already stored for the same id, then
 * stores and posts a new one. Its delay is the spec's next run time minus the current wall-clock
 * time. unschedule removes and cancels the stored runnable. A runnable that has run stays in the
 * map until the next schedule or unschedule for its id.
 */
package scheduling;

import work.Logger;
import work.RunnableScheduler;

import workmodel.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final GreedyScheduler launcher;
    private final RunnableScheduler runnableScheduler;
    // This is <WorkID, Runnable that launches the work>.
    private final Map scheduledRunnables;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, RunnableScheduler runnableScheduler) {
        this.launcher = greedyScheduler;
        this.runnableScheduler = runnableScheduler;
        this.scheduledRunnables = new HashMap();
    }

    public void schedule(WorkSpec workSpec) {
        // Removing and cancelling first ensures that rescheduling an id replaces its launch rather
        // than adding a second one.
        Runnable remove = (Runnable) this.scheduledRunnables.remove(workSpec.id);
        if (remove != null) {
            this.runnableScheduler.cancel(remove);
        }
        Runnable workLauncherRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                launcher.schedule(workSpec);
            }
        };

        this.scheduledRunnables.put(workSpec.id, workLauncherRunnable);
        long rightNow = System.currentTimeMillis();
        // Both values are in wall-clock milliseconds. For example, a next run time 5000 ms after
        // now gives a delay of 5000.
        long delay = workSpec.calculateNextRunTime() - rightNow;
        this.runnableScheduler.scheduleWithDelay(delay, workLauncherRunnable);
    }

    public void unschedule(String workSpecId) {
        // An id with no stored runnable is ignored.
        Runnable remove = (Runnable) this.scheduledRunnables.remove(workSpecId);
        if (remove != null) {
            this.runnableScheduler.cancel(remove);
        }
    }
}
