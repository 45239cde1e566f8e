/*
 * Forwards app background and foreground changes to a TokenRefresher. It cancels the refresh when
 * the app goes to the background, and reschedules on return only while activityCount is positive.
 */
package app.auth3;

import com.google.android.gms.common.api.internal.BackgroundDetector;

final class AuthStateListener implements BackgroundDetector.BackgroundStateChangeListener {
	final TokenRefresher owner;
	AuthStateListener(TokenRefresher tokenRefresher) {
		this.owner = tokenRefresher;
	}
	@Override
	public final void onBackgroundStateChanged(boolean background) {
		if (background) {
			TokenRefresher.setInBackground(this.owner, true);
			this.owner.scheduleRefresh();
		} else {
			TokenRefresher.setInBackground(this.owner, false);
			if (TokenRefresher.isInForeground(this.owner)) {
				TokenRefresher.getRefresher(this.owner).schedule();
			}
		}
	}
}
