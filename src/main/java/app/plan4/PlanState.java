/*
 * Holds the data loaded for one plan, together with a LiveData of its LoadState. setPlanResult
 * stores the plan and trainings from a PlanResult, derives a UserPlan from that plan and publishes
 * success. setError and reset clear those three fields and publish error or idle. Standard zones,
 * user trainings, the ready flag and the last-updated time are set separately and are left
 * untouched by setError and reset.
 */
package app.plan4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.time.Instant;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

import state.LoadState;

public class PlanState {

  @NonNull
  private final MutableLiveData<LoadState> state;

  @NonNull
  private Instant lastUpdated;

  @Nullable
  private Plan plan;
  @Nullable
  private UserPlan userPlan;
  @Nullable
  private Trainings trainings;
  @Nullable
  private StandardZones standardZones;
  @Nullable
  private UserTrainings userTrainings;
  private boolean ready;

  public PlanState() {
    // Starts idle; lastUpdated holds the construction time until setLastUpdated replaces it.
    state = new MutableLiveData<>(LoadState.idle());
    lastUpdated = Instant.now();
  }

  /**
   * Copies only id, category, best name and best description into a new UserPlan; the plan must be
   * non-null.
   */
  private UserPlan toUserPlan(Plan plan) {
    final UserPlan result = new UserPlan();
    result.setPlanId(plan.getPlanId());
    result.setCat(plan.getCat());
    result.setName(plan.getBestPlanName());
    result.setDesc(plan.getBestPlanDescription());
    return result;
  }

  @Nullable
  public Plan getPlan() {
    return plan;
  }

  @NonNull
  public LiveData<LoadState> getState() {
    return state;
  }

  @NonNull
  public Instant getLastUpdated() {
    return lastUpdated;
  }

  @Nullable
  public Trainings getTrainings() {
    return trainings;
  }

  @Nullable
  public UserPlan getUserPlan() {
    return userPlan;
  }

  @Nullable
  public UserTrainings getUserTrainings() {
    return userTrainings;
  }

  @Nullable
  public StandardZones getStandardZones() {
    return standardZones;
  }

  public boolean isReady() {
    return ready;
  }

  public void setError(@NonNull Throwable error) {
    plan = null;
    trainings = null;
    userPlan = null;
    // MutableLiveData.setValue must run on the main thread, so setError, reset and setPlanResult
    // must be called there.
    state.setValue(LoadState.error(error));
  }

  public void reset() {
    plan = null;
    trainings = null;
    userPlan = null;
    state.setValue(LoadState.idle());
  }

  public void setLastUpdated(@NonNull Instant lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public void setUserTrainings(@Nullable UserTrainings userTrainings) {
    this.userTrainings = userTrainings;
  }

  public void setPlanResult(@NonNull PlanResult result) {
    this.plan = PlanResult.extractPlan(result);
    this.trainings = PlanResult.extractTrainings(result);
    // Reads the field just assigned, so a result without a plan fails inside toUserPlan before
    // success is published.
    this.userPlan = toUserPlan(plan);
    this.state.setValue(LoadState.success(result));
  }

  public void setStandardZones(@Nullable StandardZones standardZones) {
    this.standardZones = standardZones;
  }

  public static class PlanResult {

    private final Plan plan;
    
    private final Trainings trainings;
    
    /**
     * Exposed through getStatus; PlanState itself never reads it.
     */
    private final int status;

    public PlanResult(Plan plan, Trainings trainings, int status) {
      this.plan = plan;
      this.trainings = trainings;
      this.status = status;
    }

    /**
     * Package-private; trainings have no public getter here, so outside code reaches them through
     * PlanState.getTrainings.
     */
    static Plan extractPlan(PlanResult result) {
      return result.plan;
    }

    static Trainings extractTrainings(PlanResult result) {
      return result.trainings;
    }

    public int getStatus() {
      return status;
    }

    public Plan getPlan() {
      return plan;
    }
  }

}
