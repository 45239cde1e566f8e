/*
 * Builds display descriptors for music genres, each pairing a GenreType constant with a label
 * string and an int icon id taken from DrawableIds. forType holds the whole mapping as one switch,
 * and allGenres runs every enum constant through it to produce the full list. The constructor is
 * private and only forType calls it, so the label and icon of any instance are fixed by its type.
 * Nothing is cached: every call creates new objects. Equality compares all three fields, so two
 * instances created separately for the same type are equal and hash alike.
 */
package app.music.genre;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.resources.DrawableIds;

import java.util.List;

public class MusicGenre {

    /**
     * Returns one genre per GenreType constant, in the enum's declaration order from values(), not
     * in the order the cases appear in forType. A fresh list of fresh objects is built on each
     * call. Because forType throws for an unmapped constant, adding a constant to GenreType
     * without a matching case makes every call to this method throw IllegalStateException.
     */
    public static List<MusicGenre> allGenres() {
        // values() yields the constants as an array, and Stream.of streams them in that order, so
        // the list order follows the enum and not the switch.
        return Stream.of(GenreType.values())
                .map(MusicGenre::forType)
                .collect(Collectors.toList());
    }

    /**
     * Maps a type to its label and icon. Several types share one icon; for example, ROCK,
     * ALT_ROCK, ALTERNATIVE, HARD_ROCK and J_ROCK all use GENRE_ROCK. A null argument makes the
     * switch itself throw NullPointerException before any case is checked. Each call returns a new
     * instance.
     */
    public static MusicGenre forType(GenreType genreType) {
        // Each case passes its own named constant to the constructor rather than the genreType
        // parameter, so the stored type is whatever the case writes, not the value that was
        // switched on.
        switch (genreType) {
            case ROCK:
                // The label is stored exactly as written here, and getName returns it unchanged.
                return new MusicGenre(GenreType.ROCK, "Rock", DrawableIds.GENRE_ROCK);
            case POP:
                return new MusicGenre(GenreType.POP, "Pop", DrawableIds.GENRE_POP);
            case ALT_ROCK:
                // ALT_ROCK, and ALTERNATIVE below, reuse the rock icon rather than having one of
                // their own.
                return new MusicGenre(GenreType.ALT_ROCK, "Alt Rock", DrawableIds.GENRE_ROCK);
            case HIP_HOP:
                return new MusicGenre(GenreType.HIP_HOP, "Hip Hop", DrawableIds.GENRE_HIP_HOP);
            case ALTERNATIVE:
                return new MusicGenre(GenreType.ALTERNATIVE, "Alternative", DrawableIds.GENRE_ROCK);
            case ELECTRONIC:
                return new MusicGenre(GenreType.ELECTRONIC, "Electronic", DrawableIds.GENRE_ELECTRONIC);
            case DANCE:
                return new MusicGenre(GenreType.DANCE, "Dance", DrawableIds.GENRE_ELECTRONIC);
            case INDIE:
                // INDIE takes the folk icon, while INDIE_POP further down takes the pop icon.
                return new MusicGenre(GenreType.INDIE, "Indie", DrawableIds.GENRE_FOLK);
            case HARD_ROCK:
                return new MusicGenre(GenreType.HARD_ROCK, "Hard Rock", DrawableIds.GENRE_ROCK);
            case HOUSE:
                return new MusicGenre(GenreType.HOUSE, "House", DrawableIds.GENRE_ELECTRONIC);
            case JAZZ:
                return new MusicGenre(GenreType.JAZZ, "Jazz", DrawableIds.GENRE_JAZZ);
            case CLASSICAL:
                return new MusicGenre(GenreType.CLASSICAL, "Classical", DrawableIds.GENRE_CLASSICAL);
            case CLUB:
                return new MusicGenre(GenreType.CLUB, "Club", DrawableIds.GENRE_ELECTRONIC);
            case HEAVY_METAL:
                return new MusicGenre(GenreType.HEAVY_METAL, "Heavy Metal", DrawableIds.GENRE_METAL);
            case PUNK_ROCK:
                return new MusicGenre(GenreType.PUNK_ROCK, "Punk Rock", DrawableIds.GENRE_PUNK);
            case COUNTRY:
                return new MusicGenre(GenreType.COUNTRY, "Country", DrawableIds.GENRE_COUNTRY);
            case R_N_B:
                // The label for R_N_B is the single word "RnB", and it uses the default icon.
                return new MusicGenre(GenreType.R_N_B, "RnB", DrawableIds.GENRE_DEFAULT);
            case CANTOPOP:
                // CANTOPOP, J_IDOL, J_POP, K_POP and MANDOPOP all share the pop icon, while
                // J_DANCE uses the electronic one.
                return new MusicGenre(GenreType.CANTOPOP, "Cantopop", DrawableIds.GENRE_POP);
            case J_DANCE:
                return new MusicGenre(GenreType.J_DANCE, "J-Dance", DrawableIds.GENRE_ELECTRONIC);
            case J_IDOL:
                return new MusicGenre(GenreType.J_IDOL, "J-Idol", DrawableIds.GENRE_POP);
            case J_POP:
                return new MusicGenre(GenreType.J_POP, "J-Pop", DrawableIds.GENRE_POP);
            case J_ROCK:
                return new MusicGenre(GenreType.J_ROCK, "J-Rock", DrawableIds.GENRE_ROCK);
            case K_POP:
                return new MusicGenre(GenreType.K_POP, "K-Pop", DrawableIds.GENRE_POP);
            case MANDOPOP:
                return new MusicGenre(GenreType.MANDOPOP, "Mandopop", DrawableIds.GENRE_POP);
            case AMBIENT:
                // AMBIENT, AFROBEAT, ACOUSTIC and ANIME all fall back to GENRE_DEFAULT.
                return new MusicGenre(GenreType.AMBIENT, "Ambient", DrawableIds.GENRE_DEFAULT);
            case AFROBEAT:
                return new MusicGenre(GenreType.AFROBEAT, "Afrobeat", DrawableIds.GENRE_DEFAULT);
            case ACOUSTIC:
                return new MusicGenre(GenreType.ACOUSTIC, "Acoustic", DrawableIds.GENRE_DEFAULT);
            case ANIME:
                return new MusicGenre(GenreType.ANIME, "Anime", DrawableIds.GENRE_DEFAULT);
            case BLACK_METAL:
                // BLACK_METAL, DEATH_METAL and METALCORE share the metal icon with METAL and
                // HEAVY_METAL, whereas GRINDCORE uses the default icon.
                return new MusicGenre(GenreType.BLACK_METAL, "Black Metal", DrawableIds.GENRE_METAL);
            case BLUEGRASS:
                return new MusicGenre(GenreType.BLUEGRASS, "Bluegrass", DrawableIds.GENRE_DEFAULT);
            case BLUES:
                return new MusicGenre(GenreType.BLUES, "Blues", DrawableIds.GENRE_DEFAULT);
            case BREAKBEAT:
                return new MusicGenre(GenreType.BREAKBEAT, "Breakbeat", DrawableIds.GENRE_DEFAULT);
            case BRITISH:
                return new MusicGenre(GenreType.BRITISH, "British", DrawableIds.GENRE_DEFAULT);
            case CHILDREN:
                return new MusicGenre(GenreType.CHILDREN, "Children", DrawableIds.GENRE_DEFAULT);
            case CHILL:
                return new MusicGenre(GenreType.CHILL, "Chill", DrawableIds.GENRE_DEFAULT);
            case COMEDY:
                return new MusicGenre(GenreType.COMEDY, "Comedy", DrawableIds.GENRE_DEFAULT);
            case DANCEHALL:
                return new MusicGenre(GenreType.DANCEHALL, "Dancehall", DrawableIds.GENRE_ELECTRONIC);
            case DEATH_METAL:
                return new MusicGenre(GenreType.DEATH_METAL, "Death Metal", DrawableIds.GENRE_METAL);
            case DISCO:
                return new MusicGenre(GenreType.DISCO, "Disco", DrawableIds.GENRE_ELECTRONIC);
            case DRUM_AND_BASS:
                // This label keeps "bass" in lower case, while "Rock and Roll" further down
                // capitalises its last word.
                return new MusicGenre(GenreType.DRUM_AND_BASS, "Drum and bass", DrawableIds.GENRE_ELECTRONIC);
            case DUB:
                return new MusicGenre(GenreType.DUB, "Dub", DrawableIds.GENRE_ELECTRONIC);
            case DUBSTEP:
                return new MusicGenre(GenreType.DUBSTEP, "Dubstep", DrawableIds.GENRE_ELECTRONIC);
            case EDM:
                // EDM is labelled "Edm" and IDM below is labelled "Idm", while MPB keeps all
                // capitals, so label casing follows no single rule.
                return new MusicGenre(GenreType.EDM, "Edm", DrawableIds.GENRE_ELECTRONIC);
            case EMO:
                return new MusicGenre(GenreType.EMO, "Emo", DrawableIds.GENRE_DEFAULT);
            case FOLK:
                return new MusicGenre(GenreType.FOLK, "Folk", DrawableIds.GENRE_FOLK);
            case FORRO:
                return new MusicGenre(GenreType.FORRO, "Forro", DrawableIds.GENRE_DEFAULT);
            case FRENCH:
                return new MusicGenre(GenreType.FRENCH, "French", DrawableIds.GENRE_DEFAULT);
            case FUNK:
                return new MusicGenre(GenreType.FUNK, "Funk", DrawableIds.GENRE_DEFAULT);
            case GARAGE:
                return new MusicGenre(GenreType.GARAGE, "Garage", DrawableIds.GENRE_DEFAULT);
            case GERMAN:
                return new MusicGenre(GenreType.GERMAN, "German", DrawableIds.GENRE_DEFAULT);
            case GOSPEL:
                return new MusicGenre(GenreType.GOSPEL, "Gospel", DrawableIds.GENRE_DEFAULT);
            case GOTH:
                return new MusicGenre(GenreType.GOTH, "Goth", DrawableIds.GENRE_DEFAULT);
            case GRINDCORE:
                return new MusicGenre(GenreType.GRINDCORE, "Grindcore", DrawableIds.GENRE_DEFAULT);
            case GROOVE:
                return new MusicGenre(GenreType.GROOVE, "Groove", DrawableIds.GENRE_DEFAULT);
            case GRUNGE:
                return new MusicGenre(GenreType.GRUNGE, "Grunge", DrawableIds.GENRE_DEFAULT);
            case GUITAR:
                // GUITAR, LATIN and LATINO take the folk icon.
                return new MusicGenre(GenreType.GUITAR, "Guitar", DrawableIds.GENRE_FOLK);
            case HAPPY:
                return new MusicGenre(GenreType.HAPPY, "Happy", DrawableIds.GENRE_DEFAULT);
            case HARDCORE:
                return new MusicGenre(GenreType.HARDCORE, "Hardcore", DrawableIds.GENRE_DEFAULT);
            case HARDSTYLE:
                return new MusicGenre(GenreType.HARDSTYLE, "Hardstyle", DrawableIds.GENRE_ELECTRONIC);
            case HOLIDAYS:
                return new MusicGenre(GenreType.HOLIDAYS, "Holidays", DrawableIds.GENRE_DEFAULT);
            case HONKY_TONK:
                return new MusicGenre(GenreType.HONKY_TONK, "Honky Tonk", DrawableIds.GENRE_DEFAULT);
            case IDM:
                return new MusicGenre(GenreType.IDM, "Idm", DrawableIds.GENRE_DEFAULT);
            case INDIAN:
                return new MusicGenre(GenreType.INDIAN, "Indian", DrawableIds.GENRE_DEFAULT);
            case INDIE_POP:
                return new MusicGenre(GenreType.INDIE_POP, "Indie Pop", DrawableIds.GENRE_POP);
            case INDUSTRIAL:
                return new MusicGenre(GenreType.INDUSTRIAL, "Industrial", DrawableIds.GENRE_DEFAULT);
            case IRANIAN:
                return new MusicGenre(GenreType.IRANIAN, "Iranian", DrawableIds.GENRE_DEFAULT);
            case LATIN:
                return new MusicGenre(GenreType.LATIN, "Latin", DrawableIds.GENRE_FOLK);
            case LATINO:
                return new MusicGenre(GenreType.LATINO, "Latino", DrawableIds.GENRE_FOLK);
            case MALAY:
                return new MusicGenre(GenreType.MALAY, "Malay", DrawableIds.GENRE_DEFAULT);
            case METAL:
                return new MusicGenre(GenreType.METAL, "Metal", DrawableIds.GENRE_METAL);
            case METALCORE:
                return new MusicGenre(GenreType.METALCORE, "Metalcore", DrawableIds.GENRE_METAL);
            case MINIMAL_TECHNO:
                return new MusicGenre(GenreType.MINIMAL_TECHNO, "Minimal Techno", DrawableIds.GENRE_ELECTRONIC);
            case MOVIES:
                // MOVIES, POP_FILM and SOUNDTRACKS share the soundtrack icon.
                return new MusicGenre(GenreType.MOVIES, "Movies", DrawableIds.GENRE_SOUNDTRACK);
            case MPB:
                return new MusicGenre(GenreType.MPB, "MPB", DrawableIds.GENRE_DEFAULT);
            case NEW_AGE:
                return new MusicGenre(GenreType.NEW_AGE, "New Age", DrawableIds.GENRE_DEFAULT);
            case NEW_RELEASE:
                return new MusicGenre(GenreType.NEW_RELEASE, "New Release", DrawableIds.GENRE_DEFAULT);
            case OPERA:
                return new MusicGenre(GenreType.OPERA, "Opera", DrawableIds.GENRE_DEFAULT);
            case PAGODE:
                return new MusicGenre(GenreType.PAGODE, "Pagode", DrawableIds.GENRE_DEFAULT);
            case PARTY:
                return new MusicGenre(GenreType.PARTY, "Party", DrawableIds.GENRE_DEFAULT);
            case PHILIPPINES_OPM:
                // The label for PHILIPPINES_OPM keeps "OPM" in capitals.
                return new MusicGenre(GenreType.PHILIPPINES_OPM, "Philippines OPM", DrawableIds.GENRE_DEFAULT);
            case PIANO:
                return new MusicGenre(GenreType.PIANO, "Piano", DrawableIds.GENRE_DEFAULT);
            case POP_FILM:
                return new MusicGenre(GenreType.POP_FILM, "Pop Film", DrawableIds.GENRE_SOUNDTRACK);
            case POST_DUBSTEP:
                return new MusicGenre(GenreType.POST_DUBSTEP, "Post Dubstep", DrawableIds.GENRE_ELECTRONIC);
            case POWER_POP:
                return new MusicGenre(GenreType.POWER_POP, "Power Pop", DrawableIds.GENRE_POP);
            case PROGRESSIVE_HOUSE:
                return new MusicGenre(GenreType.PROGRESSIVE_HOUSE, "Progressive House", DrawableIds.GENRE_ELECTRONIC);
            case PSYCH_ROCK:
                return new MusicGenre(GenreType.PSYCH_ROCK, "Psych Rock", DrawableIds.GENRE_ROCK);
            case PUNK:
                // PUNK and PUNK_ROCK both use the punk icon.
                return new MusicGenre(GenreType.PUNK, "Punk", DrawableIds.GENRE_PUNK);
            case REGGAE:
                return new MusicGenre(GenreType.REGGAE, "Reggae", DrawableIds.GENRE_DEFAULT);
            case REGGAETON:
                return new MusicGenre(GenreType.REGGAETON, "Reggaeton", DrawableIds.GENRE_DEFAULT);
            case ROAD_TRIP:
                return new MusicGenre(GenreType.ROAD_TRIP, "Road Trip", DrawableIds.GENRE_DEFAULT);
            case ROCK_N_ROLL:
                // ROCK_N_ROLL is labelled "Rock and Roll", written out in full.
                return new MusicGenre(GenreType.ROCK_N_ROLL, "Rock and Roll", DrawableIds.GENRE_ROCK);
            case ROCKABILLY:
                return new MusicGenre(GenreType.ROCKABILLY, "Rockabilly", DrawableIds.GENRE_ROCK);
            case SALSA:
                // SALSA, SAMBA and SERTANEJO share the samba icon, while BRAZIL, BOSSANOVA,
                // PAGODE, FORRO and MPB use the default icon.
                return new MusicGenre(GenreType.SALSA, "Salsa", DrawableIds.GENRE_SAMBA);
            case SAMBA:
                return new MusicGenre(GenreType.SAMBA, "Samba", DrawableIds.GENRE_SAMBA);
            case SERTANEJO:
                return new MusicGenre(GenreType.SERTANEJO, "Sertanejo", DrawableIds.GENRE_SAMBA);
            case SHOW_TUNES:
                return new MusicGenre(GenreType.SHOW_TUNES, "Show Tunes", DrawableIds.GENRE_DEFAULT);
            case SKA:
                return new MusicGenre(GenreType.SKA, "Ska", DrawableIds.GENRE_DEFAULT);
            case SOUL:
                return new MusicGenre(GenreType.SOUL, "Soul", DrawableIds.GENRE_DEFAULT);
            case SOUNDTRACKS:
                return new MusicGenre(GenreType.SOUNDTRACKS, "Soundtracks", DrawableIds.GENRE_SOUNDTRACK);
            case SPANISH:
                return new MusicGenre(GenreType.SPANISH, "Spanish", DrawableIds.GENRE_DEFAULT);
            case SUMMER:
                return new MusicGenre(GenreType.SUMMER, "Summer", DrawableIds.GENRE_DEFAULT);
            case SWEDISH:
                return new MusicGenre(GenreType.SWEDISH, "Swedish", DrawableIds.GENRE_DEFAULT);
            case SYNTH_POP:
                return new MusicGenre(GenreType.SYNTH_POP, "Synth Pop", DrawableIds.GENRE_POP);
            case BRAZIL:
                return new MusicGenre(GenreType.BRAZIL, "Brazil", DrawableIds.GENRE_DEFAULT);
            case BOSSANOVA:
                return new MusicGenre(GenreType.BOSSANOVA, "Bossanova", DrawableIds.GENRE_DEFAULT);
            case CHICAGO_HOUSE:
                // The house and techno variants from CHICAGO_HOUSE through TRANCE all use the
                // electronic icon.
                return new MusicGenre(GenreType.CHICAGO_HOUSE, "Chicago House", DrawableIds.GENRE_ELECTRONIC);
            case DEEP_HOUSE:
                return new MusicGenre(GenreType.DEEP_HOUSE, "Deep House", DrawableIds.GENRE_ELECTRONIC);
            case DETROIT_TECHNO:
                return new MusicGenre(GenreType.DETROIT_TECHNO, "Detroit Techno", DrawableIds.GENRE_ELECTRONIC);
            case ELECTRO:
                return new MusicGenre(GenreType.ELECTRO, "Electro", DrawableIds.GENRE_ELECTRONIC);
            case TECHNO:
                return new MusicGenre(GenreType.TECHNO, "Techno", DrawableIds.GENRE_ELECTRONIC);
            case TRANCE:
                return new MusicGenre(GenreType.TRANCE, "Trance", DrawableIds.GENRE_ELECTRONIC);
            case TRIP_HOP:
                // TRIP_HOP shares the hip-hop icon with HIP_HOP.
                return new MusicGenre(GenreType.TRIP_HOP, "Trip Hop", DrawableIds.GENRE_HIP_HOP);
            case TURKISH:
                return new MusicGenre(GenreType.TURKISH, "Turkish", DrawableIds.GENRE_DEFAULT);
            case WORK_OUT:
                // WORK_OUT is labelled as the single word "Workout".
                return new MusicGenre(GenreType.WORK_OUT, "Workout", DrawableIds.GENRE_DEFAULT);
            case WORLD_MUSIC:
                return new MusicGenre(GenreType.WORLD_MUSIC, "World Music", DrawableIds.GENRE_DEFAULT);
            default:
                // Reached only for a GenreType constant that has no case above; the message
                // appends the constant's string form. Because allGenres calls this method for
                // every constant, a single unmapped constant makes allGenres throw as well.
                throw new IllegalStateException("Unexpected value: " + genreType);
        }
    }

    /**
     * This is the enum constant the descriptor was built for. In forType each case stores the
     * constant it matches.
     */
    private final GenreType genreType;
    /**
     * This is the label text. It is never null for instances from forType because each case passes
     * a string literal, and equals relies on that when it calls name.equals.
     */
    private final String name;
    /**
     * This is an icon id from DrawableIds. It is not unique, since many types map to the same id,
     * so it cannot identify a genre on its own.
     */
    private final int icon;

    /**
     * Private, so a new genre value can only be added through a case in forType.
     */
    private MusicGenre(GenreType genreType, String name, int icon) {
        this.genreType = genreType;
        this.name = name;
        this.icon = icon;
    }

    public GenreType getGenreType() {
        return this.genreType;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Compares the type by reference, which works because enum constants are singletons; the label
     * by value; and the icon as an int. Since forType fixes the label and icon per type, two
     * instances from forType are equal exactly when their types match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance of any subclass never equals a plain MusicGenre,
        // and the check also stops the cast below from failing.
        if (o == null || getClass() != o.getClass()) return false;
        MusicGenre that = (MusicGenre) o;
        return this.genreType == that.genreType
                && this.name.equals(that.name)
                && this.icon == that.icon;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances give equal hash
        // codes, as HashMap and HashSet require.
        return Objects.hash(this.genreType, this.name, this.icon);
    }

    @Override
    public String toString() {
        // For ROCK this produces MusicGenre{genreType=ROCK, name='Rock', icon=…}, with the label
        // in single quotes and the icon as its raw int id.
        return "MusicGenre{" +
                "genreType=" + genreType +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                '}';
    }
}
