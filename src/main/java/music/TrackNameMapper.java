package music;

import java.util.function.Function;

import app.music.genre.MusicGenre;

/** A chosen genre's label, compared with a picked item's key to find a genre already chosen. */
public final class TrackNameMapper implements Function<MusicGenre, String> {
    @Override
    public String apply(MusicGenre genre) {
        return MusicFragment.getItemName(genre);
    }
}
