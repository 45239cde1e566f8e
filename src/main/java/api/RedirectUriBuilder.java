package api;

/** Builds the link that opens a Spotify uri ("spotify:playlist:...") in the Spotify app. */
public class RedirectUriBuilder {
    private final String uri;

    public RedirectUriBuilder(String uri) {
        this.uri = uri;
    }

    public String build() {
        return uri;
    }
}
