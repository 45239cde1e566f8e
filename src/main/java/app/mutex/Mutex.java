/*
 * Declares owner-tagged lock and unlock, where lock takes a coroutine Continuation to resume.
 */
package app.mutex;

import kotlin.coroutines.Continuation;

public interface Mutex {

    void unlock(Object owner);

    Object lock(Object owner, Continuation resumable);
}
