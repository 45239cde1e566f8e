/*
 * Holds a UserRepository and passes through its fetchStats Observable of UserBest lists, so
 * emissions, errors and threading all come from the repository unchanged.
 */
package facades;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.brimeria.core.domain.model.user.UserBest;

import repository.api.UserRepository;

public class StatusMaybe {

    private final UserRepository repository;

    public StatusMaybe(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Emite el flujo que entrega el repository.
     */
    public Observable<List<UserBest>> loadStatus() {
        return repository.fetchStats();
    }
}
