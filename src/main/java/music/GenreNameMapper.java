package music;

import java.util.function.Function;

import app.music.genre.MusicGenre;

/** A genre's label: the picker lists genres by it and loadItems sorts by it. */
public final class GenreNameMapper implements Function<MusicGenre, String> {
    @Override
    public String apply(MusicGenre genre) {
        return MusicFragment.getItemName(genre);
    }
}
