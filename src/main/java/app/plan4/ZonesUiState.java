/*
 * Holds screen state as LiveData that the fragment writes and observers read: an at-top flag, a
 * loading flag, a step number and a Step result pairing a step with a finished flag. A plain retry
 * counter, which is not observable, gates when the fragment toggles loading.
 */
package app.plan4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ZonesUiState {
    private final MutableLiveData<Boolean> atTop;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Integer> step;
    private final MutableLiveData<Step> result;

    /**
     * Starts at -1, and the fragment changes loading only while this equals 1.
     */
    private int retryCount = -1;

    /**
     * Immutable pair of a step number and whether that step finished, published through result.
     */
    public static class Step {
        private final int step;
        private final boolean finished;

        public Step(int step, boolean finished) {
            this.step = step;
            this.finished = finished;
        }

        public int getStep() {
            return step;
        }

        public boolean isFinished() {
            return finished;
        }
    }

    public ZonesUiState() {
        this.atTop = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.step = new MutableLiveData<>();
        this.result = new MutableLiveData<>();
    }

    public LiveData<Integer> getStepLiveData() {
        return step;
    }

    public LiveData<Step> getResultLiveData() {
        return result;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return this.loading;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public LiveData<Boolean> getAtTopLiveData() {
        return this.atTop;
    }

    public void setStep(int step) {
        // LiveData.setValue must be called on the main thread, and the same holds for every setter
        // here.
        this.step.setValue(step);
    }

    public void setResult(Step result) {
        this.result.setValue(result);
    }

    public void setAtTop(boolean atTop) {
        // Emits only on a real change: the first value, or a flip. Comparing the boxed Boolean
        // with a primitive unboxes it, so the null check has to come first.
        if (this.atTop.getValue() == null || this.atTop.getValue() != atTop) {
            this.atTop.setValue(atTop);
        }
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
