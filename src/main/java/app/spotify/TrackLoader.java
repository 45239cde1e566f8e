/*
 * Fetches up to fifty Spotify recommendations seeded by the first five chosen genres and aimed at
 * a target tempo. It returns each track's URI wrapped in a SpotifyRequest. Single.fromCallable
 * defers the blocking request until subscription, on whatever scheduler the subscriber chooses.
 */
package app.spotify;

import com.adamratzman.spotify.models.Token;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import api.SpotifyRequest;
import app.music.genre.GenreType;
import io.reactivex.rxjava3.core.Single;

/**
 * Asks Spotify for tracks of the chosen genres (at most five seeds) close to the runner's tempo.
 */
public class TrackLoader {
    private static final int MAX_SEEDS = 5;
    private static final int TRACK_COUNT = 50;

    private final SpotifyWebApi api;
    /**
     * Elements must be GenreType, or the cast in load throws and the Single fails.
     */
    private final List<?> genres;
    private final int tempo;

    public TrackLoader(Token token, List<?> genres, int tempo) {
        this.api = new SpotifyWebApi(token);
        this.genres = genres;
        this.tempo = tempo;
    }

    public Single<List<SpotifyRequest>> load() {
        return Single.fromCallable(() -> {
            StringBuilder seeds = new StringBuilder();
            // For example, genres [a,b,c,d,e,f] give the seed string "a,b,c,d,e"; an empty list
            // gives an empty seed string.
            for (int i = 0; i < genres.size() && i < MAX_SEEDS; i++) {
                if (i > 0) seeds.append(',');
                seeds.append(((GenreType) genres.get(i)).getLabel());
            }
            // The comma-joined seeds are URL-encoded, and a reply without "tracks" throws a
            // JSONException that fails the Single.
            JSONArray tracks = api.call("GET", "/recommendations?limit=" + TRACK_COUNT
                    + "&seed_genres=" + URLEncoder.encode(seeds.toString(), "UTF-8")
                    + "&target_tempo=" + tempo, null).getJSONArray("tracks");
            List<SpotifyRequest> result = new ArrayList<>();
            for (int i = 0; i < tracks.length(); i++) {
                result.add(new SpotifyRequest(tracks.getJSONObject(i).getString("uri")));
            }
            return result;
        });
    }
}
