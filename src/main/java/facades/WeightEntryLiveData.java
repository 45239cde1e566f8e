/*
 * Holds a UserRepository and forwards setWeight's target and selection to observeWeightAt,
 * returning the repository's LiveData without keeping any value here.
 */
package facades;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class WeightEntryLiveData {

    private final UserRepository repository;

    public WeightEntryLiveData(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Delegate al repository y devuelve el LiveData resultante.
     */
    public LiveData setWeight(int target, float selection) {
        return repository.observeWeightAt(target, selection);
    }
}
