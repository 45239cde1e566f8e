/*
 * The root settings screen. It inflates the header preferences with tinted icons and opens the
 * devices screen. In onCreateView it uses the activity's SettingsViewModel to decide which account
 * entries to show, and wires the logout preference to a confirmation dialog. The accounts entry is
 * hidden unless the user is a tester or has one fixed email, and logout is hidden for a different
 * fixed email.
 */
package org.brimeria.basic.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.res.StringIds;
import app.res.ValueIds;
import app.result.Result;
import app.settings.RxPreferenceDataStore;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

import org.brimeria.basic.settings.devices.SettingsDevicesActivity;
import org.brimeria.core.auth.AuthActivity;
import org.brimeria.core.domain.model.auth.UserRoles;

public class SettingsHeaderFragment extends BaseHeaderPreferenceFragment {
    @Inject RxPreferenceDataStore dataStore;

    private Preference accountsPref;
    private Preference logoutPref;
    private SettingsViewModel settingsViewModel;

    private void hideAccountsFromStandardUsers() {
        // Runs on each roles update. A failed or empty result leaves the accounts visibility
        // unchanged; otherwise accounts show when the roles mark a tester or the view model's
        // email equals the fixed address.
        settingsViewModel.getRoles().observe(getViewLifecycleOwner(), value -> {
            Result result = (Result) value;
            if (result.isSuccess() && result.value != null) {
                UserRoles roles = (UserRoles) result.value;
                String spotifyEmail = "spotify@sportsapp.example";
                boolean accountsEnabled = roles.isTester() || settingsViewModel.getEmail().equals(spotifyEmail);
                accountsPref.setVisible(accountsEnabled);
            }
        });
    }

    private void hideSignOutFromRobo() {
        String roboEmail = "robo@sportsapp.example";
        if (settingsViewModel.getEmail().equals(roboEmail)) logoutPref.setVisible(false);
    }

    private void initViewModel() {
        // Scoped to the activity, so this is the same view model the activity created and loaded.
        settingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
    }

    private void showLogoutDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        builder.setMessage(StringIds.LOGOUT_CONFIRMATION);

        // On confirm the user is logged out, the sign-in screen starts, and the settings activity
        // finishes so Back cannot return to it.
        builder.setPositiveButton(android.R.string.ok, (d, which) -> {
            settingsViewModel.logout();
            AuthActivity.start(requireActivity());
            requireActivity().finish();
        });

        builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
            d.dismiss();
        });

        builder.create().show();
    }

    private void tintIcons(PreferenceGroup preferenceGroup) {
        // Only direct children of the group are tinted; icons inside nested groups are left alone.
        // Each icon gets the theme's primary text color as a color state list.
        if (preferenceGroup == null) return;
        TypedValue color = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, color, true);

        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference p = preferenceGroup.getPreference(i);

            Drawable icon = p.getIcon();

            if (icon != null) {
                icon.setTintList(ContextCompat.getColorStateList(requireContext(), color.resourceId));
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setPreferenceDataStore(dataStore);
        setPreferencesFromResource(ValueIds.HEADER_PREFERENCES, rootKey);
        tintIcons(getPreferenceScreen());
        Preference devicesPref = findPreference(getString(StringIds.PREF_KEY_DEVICES));

        // The devices settings open as a separate activity, not as a fragment on this screen's
        // back stack.
        if (devicesPref != null) devicesPref.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(requireContext(), SettingsDevicesActivity.class));
            return true;
        });
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        // These lookups rely on onCreatePreferences having already run during onCreate.
        accountsPref = findPreference(getString(StringIds.PREF_KEY_ACCOUNTS));
        hideAccountsFromStandardUsers();
        logoutPref = findPreference(getString(StringIds.PREF_KEY_LOGOUT));

        if (logoutPref != null) {
            hideSignOutFromRobo();
            logoutPref.setOnPreferenceClickListener(preference -> {
                showLogoutDialog();
                return true;
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
