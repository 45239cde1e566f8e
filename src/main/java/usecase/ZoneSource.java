package usecase;

import androidx.lifecycle.LiveData;

import repository.api.PlanListRepository;

public class ZoneSource {

    private final PlanListRepository repository;

    public ZoneSource(PlanListRepository repository) {
        this.repository = repository;
    }

    /**
     * Signed-in state as a Boolean, passed through from the repository.
     */
    public LiveData observeZones() {
        return repository.observeList();
    }
}
