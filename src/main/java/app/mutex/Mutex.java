package app.mutex;

import app.coroutines.Resumable;

/**
 * Lock contract keyed by an owner object; owner checks belong to implementations.
 */
public interface Mutex {

    void unlock(Object owner);

    Object lock(Object owner, Resumable resumable);
}
