package org.brimeria.core.domain.model.userPlan;

import android.content.Context;

import com.google.firebase.firestore.Exclude;

import org.brimeria.core.domain.model.shared.WorkoutCategories;

/**
 * The plan a user follows, stored as the user's plan document: the plan id, its category and the
 * name and description in the user's language at the time it was chosen.
 */
public class UserPlan {

    private String planId;
    private String userId;
    private String name;
    private String desc;
    private int cat;

    public String getPlanId() {
        return planId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getCat() {
        return cat;
    }

    /**
     * cat indexes the category name array, as in Plan.
     */
    @Exclude
    public String getPlanCategoryName(Context context) {
        return WorkoutCategories.getCategoryNames(context)[cat];
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }
}
