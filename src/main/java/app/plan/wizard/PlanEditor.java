/*
 * Holds the plan being edited, its trainings and a chosen image URI, and publishes each change as
 * a LoadState on a LiveData that starts in loading. setPlanAndTrainings supplies the data. Every
 * setter then mutates the shared Plan or Trainings in place and emits a new success wrapping the
 * same objects, or emits an error state when either object is missing. showError and clear drop
 * both objects, so later setters fail until setPlanAndTrainings runs again. Because it uses
 * LiveData.setValue, callers must be on the main thread.
 */
package app.plan.wizard;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import state.LoadState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;

public class PlanEditor {
    /**
     * Kept outside the published state: setImageUri emits nothing, and neither clear nor showError
     * resets it.
     */
    private Uri imageUri;
    private Plan plan;
    private Trainings trainings;

    /**
     * Observers first see loading until a plan and trainings arrive or an error is set.
     */
    private final MutableLiveData<LoadState<PlanWithTrainings>> state = new MutableLiveData<>(LoadState.loading());

    public Uri getImageUri() {
        return imageUri;
    }

    public Plan getPlan() {
        return plan;
    }

    public LiveData<LoadState<PlanWithTrainings>> getState() {
        return state;
    }

    public Trainings getTrainings() {
        return trainings;
    }

    public void showError(Throwable throwable) {
        plan = null;
        trainings = null;
        state.setValue(LoadState.error(throwable));
    }

    public void clear() {
        plan = null;
        trainings = null;
        state.setValue(LoadState.loading());
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setCategory(int category) {
        // A missing plan does not throw here; it replaces whatever state was shown with an error,
        // and the change is dropped.
        if (plan == null || trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        plan.setCat(category);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setDescription(String description) {
        if (plan == null || trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        // The plan's whole description map is replaced by a single entry under "basic", so any
        // other keys it held are lost. setName does the same for names.
        Map<String, String> description1 = new HashMap<>();
        description1.put("basic", description);
        plan.setDescription(description1);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setImage(Image image) {
        if (plan == null || trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        plan.setImage(image);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setName(String name) {
        if (plan == null || trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        Map<String, String> name1 = new HashMap<>();
        name1.put("basic", name);
        plan.setName(name1);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setWeeklyCount(int weeklyCount) {
        if (plan == null || trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        plan.setWkly(weeklyCount);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setPlanAndTrainings(Plan plan, Trainings trainings) {
        this.plan = plan;
        this.trainings = trainings;
        state.setValue(LoadState.success(new PlanWithTrainings(plan, trainings)));
    }

    public void setTrainingList(List trainings) {
        if (plan == null || this.trainings == null) {
            state.setValue(LoadState.error(new IllegalStateException("Plan or Trainings not available")));
            return;
        }
        // Replaces the list on the existing Trainings object, so earlier PlanWithTrainings
        // snapshots see the new list too.
        this.trainings.setTrainings(trainings);
        state.setValue(LoadState.success(new PlanWithTrainings(plan, this.trainings)));
    }

    /**
     * Pairs the two objects for one state emission. It stores the references it is given, so later
     * setter calls on PlanEditor change what an older instance returns.
     */
    public static class PlanWithTrainings {
        private final Plan plan;
        private final Trainings trainings;

        public PlanWithTrainings(Plan plan, Trainings trainings) {
            this.plan = plan;
            this.trainings = trainings;
        }

        public Plan getPlan() {
            return plan;
        }

        public Trainings getTrainings() {
            return trainings;
        }
    }
}
