// Stand-in for Spotify App Remote's Empty (com.spotify.protocol, not served here): the answer of a command that
// returns nothing.
package com.spotify.protocol.types;

public class Empty {
}
