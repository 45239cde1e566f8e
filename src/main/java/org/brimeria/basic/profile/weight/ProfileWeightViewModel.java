/*
 * Gives the weight screen LiveData from two injected use cases: loading returns the summary stream
 * whose value the fragment reads as UserWeights, and saving passes the whole list and returns a
 * result stream. Each call goes to the use case again, and nothing is kept but the two use cases.
 */
package org.brimeria.basic.profile.weight;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import facades.SummaryLiveData;
import facades.WeightsLiveData;

import org.brimeria.core.domain.model.user.UserWeights;

public class ProfileWeightViewModel extends ViewModel {

    private final WeightsLiveData saveWeightsUseCase;
    private final SummaryLiveData loadWeightsUseCase;

    public ProfileWeightViewModel(WeightsLiveData saveWeightsUseCase,
                                  SummaryLiveData loadWeightsUseCase) {
        this.saveWeightsUseCase = saveWeightsUseCase;
        this.loadWeightsUseCase = loadWeightsUseCase;
    }

    LiveData getLoadedWeights() {
        return loadWeightsUseCase.loadSummary();
    }

    LiveData saveWeights(UserWeights userWeights) {
        return saveWeightsUseCase.observeWeights(userWeights);
    }

}
