/*
 * Forwards both byte arrays, in the same order, to the repository's observeImage and returns the
 * LiveData it gives.
 */
package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class BlobPairSource {

    private final UserRepository repository;

    public BlobPairSource(UserRepository repository) {
        this.repository = repository;
    }

    public LiveData observeBlobPair(byte[] imageBytes, byte[] mapBytes){
        return repository.observeImage(imageBytes, mapBytes);
    }
}
