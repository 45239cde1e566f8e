/*
 * Returns whatever LiveData the repository's observeFavorites gives, with a fresh call each time.
 */
package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class ZoneLiveData {

    private final UserRepository repository;

    public ZoneLiveData(UserRepository repository) {
        this.repository = repository;
    }

    public LiveData observeZones() {
        return repository.observeFavorites();
    }


}
