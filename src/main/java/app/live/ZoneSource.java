/*
 * Forwards the zone id unchanged to the repository's observeName and returns the resulting
 * LiveData.
 */
package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class ZoneSource {
    private final UserRepository repository;

    public ZoneSource(UserRepository repository) {
        this.repository = repository;
    }

    public LiveData observeZone(String zoneId) {
        return repository.observeName(zoneId);
    }
}
