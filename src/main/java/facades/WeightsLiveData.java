package facades;

import androidx.lifecycle.LiveData;

import org.brimeria.core.domain.model.user.UserWeights;

import repository.api.UserRepository;

/**
 * Thin wrapper that returns the repository's LiveData for the given weights unchanged.
 */
public class WeightsLiveData {

    private final UserRepository repository;

    public WeightsLiveData(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Expone el LiveData que entrega el repository para los pesos dados.
     */
    public LiveData observeWeights(UserWeights weights) {
        return repository.observeWeights(weights);
    }
}
