/*
 * Holds a user's profile as a mutable bean with package-visible fields and a getter and setter for
 * each field. Each of the seven VAR_ constants holds the exact name of one field, so code that
 * refers to fields by string can stay in step with the Java names. The shoes map and pace zones
 * are stored and returned by reference, with no copy.
 */
package org.brimeria.core.domain.model.user;

import java.util.Map;

import org.brimeria.core.domain.model.zone.StandardZones;

public class UserProfile {
    public final static String VAR_HEIGHT = "height";
    public final static String VAR_NAME = "name";
    public final static String VAR_PACE_ZONES = "paceZones";
    public final static String VAR_PLANS = "plans";
    public final static String VAR_SHOES = "shoes";
    public final static String VAR_USER_ID = "userId";
    public final static String VAR_WEIGHT = "weight";
    /**
     * Until the setters run, the numbers stay 0 and the references stay null.
     */
    int height;
    String name;
    StandardZones paceZones;
    int plans;
    Map<String, UserShoesSimple> shoes;
    String userId;
    float weight;

    public int getHeight() {
        return this.height;
    }

    public String getName() {
        return this.name;
    }

    public StandardZones getPaceZones() {
        return this.paceZones;
    }

    public int getPlans() {
        return this.plans;
    }

    public Map<String, UserShoesSimple> getShoes() {
        return this.shoes;
    }

    public String getUserId() {
        return this.userId;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaceZones(StandardZones standardZones) {
        this.paceZones = standardZones;
    }

    public void setPlans(int plans) {
        this.plans = plans;
    }

    public void setShoes(Map<String, UserShoesSimple> shoes) {
        this.shoes = shoes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
