package app.slots;

/**
 * Fixed-size map of ten <code>int</code> slots, with a bit mask that records
 * which slots have been set.
 */
public final class SlotArray {

    /**
     * Holds no state and has a private constructor, so DEFAULT is the only Holder instance.
     */
    public static final Holder DEFAULT = new Holder();

    private final int[] mSlots = new int[10];
    private int mPresentMask;

    /**
     * Reads the raw slot even if it was never set (then 0); slots outside 0..9 throw
     * ArrayIndexOutOfBoundsException.
     */
    public int valueAt(int slot) {
        return mSlots[slot];
    }

    /**
     * Each getter returns its own default when the slot is unset, so a stored value equal to that
     * default looks the same as an unset slot.
     */
    public int getSlot1() {
        return isSet(1) ? mSlots[1] : -1;
    }

    public int getSlot7() {
        return isSet(7) ? mSlots[7] : 65535;
    }

    public int getSlot4() {
        return isSet(4) ? mSlots[4] : Integer.MAX_VALUE;
    }

    public int getSlot5(int fallbackValue) {
        return isSet(5) ? mSlots[5] : fallbackValue;
    }

    public boolean isSet(int slot) {
        return (mPresentMask & 1 << slot) != 0;
    }

    /**
     * Copies every slot that is set in {@code other} into this array.
     */
    public void copyFrom(SlotArray other) {
        // Slots unset in other keep their current value here; copying merges rather than replaces.
        for (int slot = 0; slot < 10; slot++) {
            if (other.isSet(slot)) {
                this.set(slot, other.valueAt(slot));
            }
        }
    }

    public SlotArray set(int slot, int value) {
        // Out-of-range slots are ignored, so the mask never has bits above 9.
        if (slot >= 0 && slot < mSlots.length) {
            mPresentMask |= (1 << slot);
            mSlots[slot] = value;
        }
        return this;
    }

    public int size() {
        // Counts set slots, so setting the same slot twice still counts once.
        return Integer.bitCount(mPresentMask);
    }

    public static final class Holder {
        private Holder() {
        }
    }
}
