/*
 * Holds a plan's trainings together with plan and user ids, plus static helpers that total or
 * average over a list of trainings. Distance helpers pass the four speed values through to
 * Training.getTrainingDistance, and duration helpers add up Training.getTrainingDuration. Averages
 * return 0 instead of dividing by zero.
 */
package org.brimeria.core.domain.model.plan;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * Trainings in plan.
 */
@Parcel
public class Trainings {
    List<Training> trainings = new ArrayList<>();
    String planId;
    String userId;

    @Exclude
    public static float getAvgTrainingPace(
            List<Training> ts, float vFast, float vMid, float vSlow, float vRest) {
        // Pace is total duration divided by total distance; for example 3600 over 10000 gives
        // 0.36.
        final int totalDur = Trainings.getTotalTrainingDuration(ts);
        final int totalDist = Trainings.getTotalTrainingDistance(
                ts, vFast, vMid, vSlow, vRest);
        return totalDist == 0 ? 0 : ((float) totalDur / totalDist);
    }

    @Exclude
    public static int getTotalTrainingDistance(
            List<Training> ts, float vFast, float vMid, float vSlow, float vRest) {
        int total = 0;
        // Unlike getTotalTrainingDuration, a null list throws here.
        for (int i = 0; i < ts.size(); i++) {
            total += Training.getTrainingDistance(ts.get(i), vFast, vMid, vSlow, vRest);
        }
        return total;
    }

    @Exclude
    public static int getTotalTrainingDuration(List<Training> ts) {
        if (ts == null || ts.isEmpty()) {
            return 0;
        }
        int total = 0;
        for (int i = 0; i < ts.size(); i++) {
            total += ts.get(i).getTrainingDuration();
        }
        return total;
    }

    @Exclude
    public static int getAvgTrainingDistance(
            List<Training> ts, float vFast, float vMid, float vSlow, float vRest) {
        // Rounds the mean; for example 1000 over 3 trainings gives 333.
        return ts.isEmpty()
                ? 0
                : Math.round((float) getTotalTrainingDistance(ts, vFast, vMid, vSlow, vRest) / ts.size());
    }

    @Exclude
    public static int getAvgTrainingDuration(List<Training> ts, int r) {
        int total = 0;
        if (ts != null && !ts.isEmpty()) {
            int total0 = getTotalTrainingDuration(ts);
            int count = ts.size();
            // r is the rounding step, and r = 0 makes the result 0. Example: 1000 over 3 is
            // 333.33, and with r = 60 that becomes round(5.56) * 60 = 360.
            if (r != 0) {
                float res = (float) total0 / count;
                total = Math.round(res / r) * r;
            }
        }
        return total;
    }

    public List<Training> getTrainings() {
        return trainings;
    }

    public void setTrainings(List<Training> trainings) {
        this.trainings = trainings;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
