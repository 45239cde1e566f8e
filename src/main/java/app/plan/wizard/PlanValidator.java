package app.plan.wizard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Steps the plan wizard. The wizard asks the page shown to validate itself (state carries the
 * page index); the page answers with a ViewStateEvent. It also carries the saving flag that
 * disables next, whether the page shown is scrolled to its top (the app bar is then not lifted)
 * and the app bar's colour while it lifts.
 */
public class PlanValidator {

    /**
     * Index of the page shown. Pages change their loading flag only while they are shown.
     */
    private int page;
    private final MutableLiveData<Integer> state = new MutableLiveData<>();
    private final MutableLiveData<ViewStateEvent> events = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saving = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> appBarLock = new MutableLiveData<>(true);
    private final MutableLiveData<Integer> backgroundColor = new MutableLiveData<>();

    /**
     * Asks the page at this index to validate; it answers through setResult.
     */
    public void validate(int page) {
        this.page = page;
        state.setValue(page);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getStateValue() {
        return page;
    }

    public LiveData<Integer> getState() {
        return state;
    }

    public void setResult(ViewStateEvent event) {
        events.setValue(event);
    }

    public LiveData<ViewStateEvent> getEvents() {
        return events;
    }

    public void setLoading(boolean loading) {
        saving.setValue(loading);
    }

    public LiveData<Boolean> getSaving() {
        return saving;
    }

    public void setScrolledToTop(boolean atTop) {
        appBarLock.setValue(atTop);
    }

    public LiveData<Boolean> getAppBarLock() {
        return appBarLock;
    }

    public void onPageScrolled(int color) {
        backgroundColor.setValue(color);
    }

    public LiveData<Integer> getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A page's answer to a validation request.
     */
    public static class ViewStateEvent {
        private final int page;
        private final boolean valid;

        public ViewStateEvent(int page, boolean valid) {
            this.page = page;
            this.valid = valid;
        }

        public int getPage() {
            return page;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
