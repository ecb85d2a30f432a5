/*
 * One static four-thread pool shared by every caller submitting background work.
 */
package app.listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
}
