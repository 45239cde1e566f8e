package api;

/** A Spotify track to put in the run playlist, by its Spotify uri ("spotify:track:..."). */
public class SpotifyRequest {
    private final String uri;

    public SpotifyRequest(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
