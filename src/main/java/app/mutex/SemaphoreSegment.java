/*
 * Stores one segment of semaphore waiter slots in an atomic array sized by SemaphoreKt's segment
 * size, the same count that getNumberOfSlots reports. On cancellation the slot is overwritten with
 * the cancelled marker, and Segment is told through onSlotCleaned so it can count the cleaned
 * slots.
 */
package app.mutex;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.SemaphoreKt;

final class SemaphoreSegment extends Segment {

    private final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment previous, int i) {
        super(id, previous, i);
        // Each segment owns its own slot array, allocated at full segment size when the segment is
        // built.
        this.slots = new AtomicReferenceArray(SemaphoreKt.access$getSEGMENT_SIZE$p());
    }

    @Override
    public int getNumberOfSlots() {
        return SemaphoreKt.access$getSEGMENT_SIZE$p();
    }

    @Override
    public void onCancellation(int i, Throwable cause, CoroutineContext context) {
        Symbol cancelledMarker = SemaphoreKt.access$getCANCELLED$p();
        getSlots().set(i, cancelledMarker);
        onSlotCleaned();
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }

    @Override
    public String toString() {
        long j = this.id;
        return "SemaphoreSegment[id=" + j + ", hashCode=" + hashCode() + "]";
    }
}
