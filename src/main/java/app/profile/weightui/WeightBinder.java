/*
 * Declares a single method that receives a ProfileWeightFragment to bind.
 */
package app.profile.weightui;

import org.brimeria.basic.profile.weight.ProfileWeightFragment;

public interface WeightBinder {
    void bindWeightModel(ProfileWeightFragment fragment);
}
