/*
 * Builds kotlinx coroutine mutexes and holds owner marker symbols; createMutexDefault fills in the
 * default for locked before delegating to createMutex.
 */
package app.mutex;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

public abstract class MutexKt {

    private static final Symbol noOwner = new Symbol("NO_OWNER");

    private static final Symbol alreadyLockedByOwner = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    // Default-argument form: bit 0 of mask means `locked` was not given.
    public static Mutex createMutexDefault(boolean locked, int mask, Object marker) {
        // For example, mask 1 with locked true yields an unlocked mutex, while mask 0 keeps the
        // given value.
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final Symbol getNoOwner() {
        return noOwner;
    }
}
