/*
 * Holds one user's id and ordered list of planned sessions, and answers queries over that list by
 * linear scan. A session counts as finished when its done date is set. Every query walks
 * userTrainings in list order and returns the first match or null. Each query needs the list to be
 * non-null, since iterating a null list throws NullPointerException.
 */
package org.brimeria.core.domain.model.userPlan;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserTrainings {

    String userId;

    /**
     * Starts empty, but setUserTrainings or parcel reading can replace it with null.
     */
    List<UserTraining> userTrainings = new ArrayList<>();

    @Exclude
    public int getFinishedUserTrainingsCount() {
        int trainings = 0;
        for (UserTraining ut : this.userTrainings) {
            if (ut.getDone() != null) {
                trainings++;
            }
        }
        return trainings;
    }

    @Exclude
    public UserTraining getNextUserTraining() {
        // Example: sessions [done, open, open] return the second one; an empty or fully done list
        // gives null.
        for (UserTraining ut : userTrainings) {
            if (ut.getDone() == null) {
                return ut;
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    @Exclude
    public UserTraining getUserTrainingByDate(Date trainingDate) {
        for (UserTraining ut : userTrainings) {
            // Matches the done date with Date.equals, which means the exact millisecond, not the
            // calendar day.
            if (ut.getDone() != null && ut.getDone().equals(trainingDate)) {
                return ut;
            }
        }
        return null;
    }

    @Exclude
    public UserTraining getUserTrainingByPlanDate(Date planDate) {
        for (UserTraining ut : userTrainings) {
            if (ut.getDate() != null && ut.getDate().equals(planDate)) {
                return ut;
            }
        }
        return null;
    }

    public List<UserTraining> getUserTrainings() {
        return userTrainings;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTrainings(List<UserTraining> userTrainings) {
        this.userTrainings = userTrainings;
    }
}
