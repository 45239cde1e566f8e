package app.spotify;

/** What the music player shows: the current track, its playback progress in percent, and whether it is paused. */
public class MusicPlayerState {

    private final boolean paused;
    private final String artist;
    private final String trackName;
    private final String album;
    private final int progress;

    public MusicPlayerState(boolean paused, String artist, String trackName, String album, int progress) {
        this.paused = paused;
        this.artist = artist;
        this.trackName = trackName;
        this.album = album;
        this.progress = progress;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getArtist() {
        return artist;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getAlbum() {
        return album;
    }

    public int getProgress() {
        return progress;
    }
}
