// Stand-in for Spotify App Remote's Track, Artist and Album (com.spotify.protocol, not served here): the track being
// played.
package com.spotify.protocol.types;

public class Track {
    public static class Artist {
        public final String name;

        public Artist(String name) {
            this.name = name;
        }
    }

    public static class Album {
        public final String name;

        public Album(String name) {
            this.name = name;
        }
    }

    public final String name;
    public final Artist artist;
    public final Album album;
    public final long duration;

    public Track(String name, Artist artist, Album album, long duration) {
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
    }
}
