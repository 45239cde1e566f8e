package app.mutex;

import java.util.concurrent.atomic.AtomicReferenceArray;

import app.concurrent.ConcurrentSegment;
import app.concurrent.NamedMarker;
import app.coroutines.ExecutionContext;

final class SemaphoreSegment extends ConcurrentSegment {

    private final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment previous, int i) {
        super(id, previous, i);
        // One slot per segment position, sized like getSize, so valid indices are 0 to segmentSize
        // - 1.
        this.slots = new AtomicReferenceArray(SemaphoreKt.segmentSize());
    }

    @Override
    public int getSize() {
        return SemaphoreKt.segmentSize();
    }

    @Override
    public void onCancellation(int i, Throwable cause, ExecutionContext context) {
        NamedMarker cancelledMarker = SemaphoreKt.cancelledMarker();
        // Slot i holds the cancelled marker before onSlotCleaned runs, so anything reacting to the
        // cleanup already finds it marked.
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
