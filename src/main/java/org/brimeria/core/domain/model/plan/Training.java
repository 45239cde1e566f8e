/*
 * Holds one training of a plan: its position, a type index and an ordered list of zones. Duration
 * is the sum of zone times, and distance divides each zone's time by a value picked from the zone
 * number and four caller-supplied speeds. Equality and hashing cover all three fields, and the
 * copy constructor copies each zone into a new list.
 */
package org.brimeria.core.domain.model.plan;

import android.content.Context;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.shared.RunTypes;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.parceler.Parcel;

/**
 * Training in training plan.
 */
@Parcel
public class Training {
    int pos;
    int type;

    /**
     * Starts as an empty list, but setZones or parcel reading can set it to null, which makes the
     * loops below throw.
     */
    List<TrainingZone> trainingZones = new ArrayList<>();

    public Training() {
    }

    /**
     * Copies every zone through TrainingZone's copy constructor, so editing the copy's zones
     * leaves the source alone; a null source list throws.
     */
    public Training(Training t) {
        this.pos = t.pos;
        this.type = t.type;
        this.trainingZones = new ArrayList<>();
        for (TrainingZone trainingZone: t.trainingZones) {
            this.trainingZones.add(new TrainingZone(trainingZone));
        }
    }

    /**
     * Zones 1 to 3 use the mean of two neighbouring values and zone 4 uses vRest. Example: zone 1,
     * time 700, vFast 4, vMid 2 gives v = 3; += truncates 233.33 to 233 for each zone on its own.
     */
    @Exclude
    public static int getTrainingDistance(
            Training t, float vFast, float vMid, float vSlow, float vRest) {

        float v;
        int distance = 0;
        for (int i = 0; i < t.getZones().size(); i++) {
            switch (t.getZones().get(i).getZone()) {
                case 1:  v = (vFast + vMid) / 2;
                    break;

                case 2:  v = (vMid + vSlow) / 2;
                    break;

                case 3:  v = (vSlow + vRest) / 2;
                    break;

                case 4:  v = vRest;
                    break;

                default: v = 0;
            }
            // Unknown zone numbers and zero values add nothing, which also prevents division by
            // zero.
            if (v != 0) {
                distance += t.getZones().get(i).getTime() / v;
            }
        }
        return distance;
    }

    @Exclude
    public String getRunTypeName(Context context) {
        // A type outside the array falls back to the first entry; an empty array would throw.
        final CharSequence[] runTypes = RunTypes.getRunTypes(context);
        return type < runTypes.length && type >= 0
                ? runTypes[type].toString()
                : runTypes[0].toString();
    }

    @Override
    @Exclude
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Training training = (Training) o;
        return pos == training.pos &&
                type == training.type &&
                Objects.equals(trainingZones, training.trainingZones);
    }

    @Override
    @Exclude
    public int hashCode() {
        // Uses the same fields as equals, so equal trainings hash alike.
        return Objects.hash(pos, type, trainingZones);
    }

    @Override
    @Exclude
    public String toString() {
        return "Training{" +
                "pos=" + pos +
                ", type=" + type +
                ", trainingZones=" + trainingZones +
                '}';
    }

    @Exclude
    public int getTrainingDuration() {
        int total = 0;
        for (int i = 0; i < trainingZones.size(); i++) {
            total += trainingZones.get(i).getTime();
        }
        return total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TrainingZone> getZones() {
        return trainingZones;
    }

    public void setZones(List<TrainingZone> trainingZones) {
        this.trainingZones = trainingZones;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
