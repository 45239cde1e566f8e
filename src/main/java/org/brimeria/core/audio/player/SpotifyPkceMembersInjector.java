/*
 * Writes the crash reporter and music player straight into the login activity's package-visible
 * fields, so callers must share this package.
 */
package org.brimeria.core.audio.player;

import app.spotify.PlayerControls;

import app.crash.ReportingSink;

public abstract class SpotifyPkceMembersInjector {
    public static void injectCrashReporter(
            SpotifyPkceLoginActivity instance,
            ReportingSink reportingSink) {
        instance.crashReporter = reportingSink;
    }

    public static void injectMusicPlayer(
            SpotifyPkceLoginActivity instance,
            PlayerControls playerControls) {
        instance.musicPlayer = playerControls;
    }
}
