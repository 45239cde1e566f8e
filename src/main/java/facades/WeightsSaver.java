/*
 * Holds a UserRepository and turns saveWeights into a saveProfile call with the same profile and
 * weights, returning that Completable unchanged, so completion, errors and threading are decided
 * by the repository.
 */
package facades;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeights;

import repository.api.UserRepository;

public class WeightsSaver {

    private final UserRepository repository;

    public WeightsSaver(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Delega en el repository con el perfil y los pesos.
     */
    public Completable saveWeights(UserProfile profile, UserWeights weights) {
        return repository.saveProfile(profile, weights);
    }
}
