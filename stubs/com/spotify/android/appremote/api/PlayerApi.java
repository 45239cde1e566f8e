// Stand-in for Spotify App Remote's PlayerApi (com.spotify.android.appremote, not served here): playback commands sent
// to the Spotify app. No remote is ever connected here (see SpotifyAppRemote), so these calls are never reached.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;

public interface PlayerApi {
    CallResult<Empty> play(String uri);

    CallResult<Empty> pause();

    CallResult<Empty> resume();

    CallResult<Empty> skipNext();

    CallResult<Empty> setRepeat(int repeatMode);

    Subscription<PlayerState> subscribeToPlayerState();
}
