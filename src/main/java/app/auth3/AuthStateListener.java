package app.auth3;

import com.google.android.gms.common.api.internal.c_2;

final class AuthStateListener implements c_2.a_2 {
	final TokenRefresher owner;
	AuthStateListener(TokenRefresher tokenRefresher) {
		this.owner = tokenRefresher;
	}
	@Override
	public final void a(boolean background) {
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
