/*
 * Used by ShareFragment.onWorkoutResult with ifPresentOrElse; each value is cast to Uri and shared
 * through ShareFragment.shareFromUri.
 */
package app.workout.share;

import android.net.Uri;

import java.util.function.Consumer;

public final class UriConsumer implements Consumer {
    public final ShareFragment target;

    public UriConsumer(ShareFragment target) {
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ShareFragment.shareFromUri(this.target, (Uri) obj);
    }
}
