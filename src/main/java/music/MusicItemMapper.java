package music;

import java.util.function.Function;

import app.music.genre.MusicGenre;

/** A chosen genre as a row of the genre grid. */
public final class MusicItemMapper implements Function<MusicGenre, MusicAdapter.MusicItem> {
    @Override
    public MusicAdapter.MusicItem apply(MusicGenre genre) {
        return MusicAdapter.MusicItem.of(genre);
    }
}
