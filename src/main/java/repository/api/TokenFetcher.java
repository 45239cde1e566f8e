/*
 * Fetches a token for the given code as an Rx Single.
 */
package repository.api;

import io.reactivex.rxjava3.core.Single;

public interface TokenFetcher {

	Single fetchToken(String code);
}
