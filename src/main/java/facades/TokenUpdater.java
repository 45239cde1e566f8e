package facades;

import io.reactivex.rxjava3.core.Completable;

import repository.api.UserRepository;

/**
 * Thin wrapper that returns the repository's stream as is, adding nothing.
 */
public class TokenUpdater {

    private final UserRepository repository;

    public TokenUpdater(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Delega en el repository con el token y el indicador.
     */
    public Completable updateToken(String token, boolean isRunner) {
        return repository.setFavorite(token, isRunner);
    }
}
