/*
 * Asks TokenFetcher.fetchToken for the given run id and returns its Single, the same call
 * RunsViewModel chains for each pending run.
 */
package app.workout.usecase;

import io.reactivex.rxjava3.core.Single;

import repository.api.TokenFetcher;

public class LoadRunUseCase {

    private final TokenFetcher repository;

    public LoadRunUseCase(TokenFetcher repository) {
        this.repository = repository;
    }

    public Single load(String run) {
        return repository.fetchToken(run);
    }
}
