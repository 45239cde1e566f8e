/*
 * Static setters that write the exception reporter and player controls into the fragment's
 * package-visible fields, without null checks; they can be called in any order.
 */
package org.brimeria.basic.settings.accounts;

import app.crash.ReportingSink;
import app.spotify.PlayerControls;

public abstract class SettingsAccountsFragmentMembersInjector {

    public static void setExceptionReporter(SettingsAccountsFragment fragment, ReportingSink exceptionReporter) {
        fragment.exceptionReporter = exceptionReporter;
    }

    public static void setMusicPlayer(SettingsAccountsFragment fragment, PlayerControls musicPlayer) {
        fragment.musicPlayer = musicPlayer;
    }
}
