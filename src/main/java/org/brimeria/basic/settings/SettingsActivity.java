/*
 * The host activity for settings. It themes the window and system bars, shows the header
 * preference screen in the settings container, and swaps in sub-screens when a preference names a
 * fragment, keeping the back stack and toolbar title in step. It also creates the activity-scoped
 * SettingsViewModel and loads the user, which the fragments then read. The permission state source
 * runs only while the activity is resumed.
 */
package org.brimeria.basic.settings;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.res.AppColors;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import javax.inject.Inject;

import permission.state.PermissionStateSource;

public class SettingsActivity extends BaseSettingsActivity
    implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Bundle key under which the current title survives recreation.
     */
    private static final String TITLE_TAG = "settingsActivityTitle";

    @Inject PermissionStateSource permissioner;

    private void initViewModel() {
        SettingsViewModel settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        // Calling loadUser here gives the shared view model its user data before any fragment
        // calls getUser.
        settingsViewModel.loadUser();
    }

    private void transparentStatusAndNavigation() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        // In night mode only the stable-layout flag is set, so bar icons stay light. In day mode
        // the light-status-bar flag makes the icons dark, and the light navigation bar is added
        // only on API 26 and above, where that flag exists. An undefined night mode matches
        // neither case and leaves the flags unchanged.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
        }
        TypedValue navigationColor = new TypedValue();
        // With resolveRefs true, the theme attribute resolves to a resource id, and that id must
        // name a color for getColor to succeed.
        getTheme().resolveAttribute(AppColors.NAVIGATION_COLOR_ATTR, navigationColor, true);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, navigationColor.resourceId));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout and toolbar use it.
        setTheme(StyleIds.DEFAULT_STYLE);
        setContentView(LayoutIds.SETTINGS_ACTIVITY);
        initViewModel();
        transparentStatusAndNavigation();

        Toolbar toolbar = findViewById(ViewIds.TOOLBAR);
        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the visible fragment itself, so a header
        // fragment is added only on a fresh start. Otherwise only the saved title is restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.SETTINGS_CONTAINER, new SettingsHeaderFragment())
                    .commit();
        } else {
            setTitle(savedInstanceState.getCharSequence(TITLE_TAG));
        }

        getSupportFragmentManager()
                .addOnBackStackChangedListener(() -> {
                    // An empty back stack means the header screen is showing again, so the title
                    // returns to the settings title.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                        setTitle(StringIds.SETTINGS_TITLE);
                });

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start and dispose are paired with resume and pause, so the permission source runs only
        // while the screen is in the foreground.
        permissioner.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        permissioner.dispose();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        final String fragmentClassName = pref.getFragment();

        if (fragmentClassName == null)
            return false;

        final Bundle args = pref.getExtras();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment factory builds the fragment from its class name, and the preference's
        // extras become its arguments.
        final Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClassName);

        fragment.setArguments(args);

        // Replace the existing Fragment with the new Fragment
        fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(ViewIds.SETTINGS_CONTAINER, fragment)
                .addToBackStack(null)
                .commit();

        // addToBackStack lets Back undo the replace, which fires the listener above and resets the
        // title. Until then the title is the clicked preference's title.
        setTitle(pref.getTitle());
        return true;
    }

    @Override public boolean onSupportNavigateUp() {
        // Up behaves like Back: it pops a stacked sub-screen, or finishes the activity when none
        // is left.
        onBackPressed();

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current activity title so we can set it again after a configuration change
        outState.putCharSequence(TITLE_TAG, getTitle());
    }
}
