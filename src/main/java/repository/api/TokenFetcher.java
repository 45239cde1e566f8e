package repository.api;

import io.reactivex.rxjava3.core.v_2;

public interface TokenFetcher {

	v_2 fetchToken(String code);
}
