/*
 * Bounded object pool whose acquire and release both hold one private lock, letting several
 * threads take and return instances without interleaved updates.
 */
package app.pool;

import androidx.core.util.Pools;

public class SynchronizedPool extends Pools.SimplePool {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
