package app.spotify;

import com.adamratzman.spotify.models.Token;

import org.json.JSONArray;
import org.json.JSONObject;

import api.SpotifyRequest;
import app.settings.SettingsRepository;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * The user's run playlist in their Spotify library: created once, its uri kept in the settings,
 * and refilled with the tracks chosen for each run.
 */
public class PlaylistRunner {
    private static final String PLAYLIST_NAME = "BrimeRia run";

    private final SpotifyWebApi api;
    private final SettingsRepository settings;

    public PlaylistRunner(Token token, SettingsRepository settings) {
        this.api = new SpotifyWebApi(token);
        this.settings = settings;
    }

    /** The stored run playlist uri; empty when none was created yet. */
    public Maybe<String> getCurrentPlaylistId() {
        return settings.getGender();
    }

    /** Creates the private run playlist in the user's library and stores its uri. */
    public Single<String> run() {
        return Single.fromCallable(() -> {
            String userId = api.call("GET", "/me", null).getString("id");
            JSONObject body = new JSONObject().put("name", PLAYLIST_NAME).put("public", false);
            return api.call("POST", "/users/" + userId + "/playlists", body).getString("uri");
        }).flatMap(uri -> settings.setGender(uri).toSingleDefault(uri));
    }

    /** Replaces the run playlist's tracks with the given ones; gives the playlist uri to play. */
    public Single<String> playTracks(SpotifyRequest[] tracks) {
        return getCurrentPlaylistId().switchIfEmpty(run()).map(uri -> {
            JSONArray uris = new JSONArray();
            for (SpotifyRequest track : tracks) {
                uris.put(track.getUri());
            }
            String playlistId = uri.substring(uri.lastIndexOf(':') + 1);
            api.call("PUT", "/playlists/" + playlistId + "/tracks", new JSONObject().put("uris", uris));
            return uri;
        });
    }
}
