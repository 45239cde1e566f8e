/*
 * Consumer that passes a MusicPlayerState to the held fragment's render through
 * MusicFragment.pushState; onUiState hands it the loaded value. Any other argument type fails the
 * cast.
 */
package music;

import java.util.function.Consumer;

import app.spotify.MusicPlayerState;

public final class MusicStateObserver implements Consumer {
    public final MusicFragment fragment;

    public MusicStateObserver(MusicFragment musicFragment) {
        this.fragment = musicFragment;
    }

    @Override
    public final void accept(Object obj) {
        MusicFragment.pushState(this.fragment, (MusicPlayerState) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
