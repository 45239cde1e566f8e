/*
 * Static getters and setters that read and write Training's package-private pos, type and zone
 * list directly. The setters store values without checks, and the zone list is handed over as is,
 * not copied.
 */
package org.brimeria.core.domain.model.plan;

import java.util.List;

import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * Static access to the package-private fields of {@link Training}.
 */
public class TrainingAccessors {
    public static int getPos(Training training) {
        return training.pos;
    }

    public static List<TrainingZone> getTrainingZones(Training training) {
        return training.trainingZones;
    }

    public static int getType(Training training) {
        return training.type;
    }

    public static void setPos(Training training, int pos) {
        training.pos = pos;
    }

    public static void setTrainingZones(Training training, List<TrainingZone> trainingZones) {
        training.trainingZones = trainingZones;
    }

    public static void setType(Training training, int type) {
        training.type = type;
    }
}
