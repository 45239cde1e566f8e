package music;

import java.util.function.Function;

import app.music.genre.GenreType;
import app.music.genre.MusicGenre;

/** The genre type the player builds its playlist from. */
public final class TrackGenreMapper implements Function<MusicGenre, GenreType> {
    @Override
    public GenreType apply(MusicGenre genre) {
        return genre.getGenreType();
    }
}
