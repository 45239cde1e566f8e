/*
 * Gates premium content per key, using ads. Each key has an AdLoader and a LiveData access state:
 * a no-op entry plus interstitial loaders for primary ad unit ids and rewarded loaders for
 * fallback ids. prepareAccess preloads the ad. requestPremiumContent grants access at once in
 * Firebase Test Lab, when the override is set, or for admin or tester roles; otherwise it shows a
 * dialog or an ad depending on the loader type. Outcomes are written to the key's state, which
 * callers observe through getAccessState, and resetAccessState puts a key back to initial.
 */
package premium;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Preconditions;

import ads.AdLoader;
import ads.AdUnitIds;
import ads.ConsentManager;
import ads.InterstitialAdLoader;
import ads.NoOpAdLoader;
import ads.RewardedAdLoader;

import app.resources.ColorResources;
import app.resources.DrawableIds;
import app.resources.StringResources;

import app.ui.helpers.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brimeria.core.domain.model.auth.UserRoles;

public class PremiumAccessManager {

    private final Context context;

    /**
     * Both maps are filled together in the constructor with the same keys; any lookup of an
     * unknown key fails checkNotNull with a NullPointerException.
     */
    private final Map<String, AdLoader> accessChecks = new HashMap<>();
    private final Map<String, MutableLiveData<Integer>> accessStates = new HashMap<>();

    private UserRoles userRoles;
    private boolean premiumOverride;


    public PremiumAccessManager(Context context) {
        this.context = context;

        accessChecks.put("SUBSCRIPTION_EMPTY_AD_ID", new NoOpAdLoader());
        accessStates.put("SUBSCRIPTION_EMPTY_AD_ID", new MutableLiveData<>(STATE_INITIAL));

        // If an id appears in both lists, the later fallback put replaces its loader and state.
        for (String primaryAdUnitId : (List<String>) AdUnitIds.primaryAdUnitIds) {
            accessChecks.put(primaryAdUnitId, new InterstitialAdLoader(context, primaryAdUnitId, TYPE_HARD_DIALOG));
            accessStates.put(primaryAdUnitId, new MutableLiveData<>(STATE_INITIAL));
        }

        for (String fallbackAdUnitId : (List<String>) AdUnitIds.fallbackAdUnitIds) {
            accessChecks.put(fallbackAdUnitId, new RewardedAdLoader(context, fallbackAdUnitId, TYPE_SOFT_DIALOG));
            accessStates.put(fallbackAdUnitId, new MutableLiveData<>(STATE_INITIAL));
        }
    }


    /**
     * LiveData.setValue must run on the main thread, so this and every other setValue call here
     * need the main thread.
     */
    public void resetAccessState(String key) {
        MutableLiveData<Integer> accessState = accessStates.get(key);
        Preconditions.checkNotNull(accessState);
        accessState.setValue(STATE_INITIAL);
    }


    /**
     * Only requests ad consent; no access state changes.
     */
    public void showPremiumDialog(Activity activity) {
        new ConsentManager(activity).requestConsent();
    }


    public LiveData getAccessState(String key) {
        MutableLiveData<Integer> accessState = accessStates.get(key);
        Preconditions.checkNotNull(accessState);

        return accessState;
    }


    public void prepareAccess(String key) {
        AdLoader adLoader = accessChecks.get(key);
        Preconditions.checkNotNull(adLoader);

        // Nothing to prepare in Firebase
        if (UiUtils.isFirebaseTestLab(context)) return;

        // Check if premium override activated
        if (premiumOverride) return;

        // Don't need to prepare anything in case user has admin/testing roles
        if (userRoles != null && (userRoles.isAdmin() || userRoles.isTester())) {
            new StringBuilder()
                    .append("preparePremiumContentAccess: ")
                    .append("No need to prepare as user have higher extra roles. ")
                    .append("Admin=").append(userRoles.isAdmin()).append(". ")
                    .append("Tester=").append(userRoles.isTester());
            return;
        }

        // No-op loaders are not preloaded; only soft and hard types load an ad ahead of time.
        switch (adLoader.getType()) {
            case TYPE_SOFT_DIALOG:
            case TYPE_HARD_DIALOG:
                adLoader.loadAd();
                break;
        }
    }


    /**
     * Checks run in order: test lab, override, roles, then loader type; the first three grant
     * access without showing anything.
     */
    public void requestPremiumContent(Activity activity, String key) {
        AdLoader adLoader = accessChecks.get(key);
        MutableLiveData<Integer> accessState = accessStates.get(key);

        Preconditions.checkNotNull(adLoader);
        Preconditions.checkNotNull(accessState);

        // Always grant access in Firebase
        if (UiUtils.isFirebaseTestLab(activity)) {
            accessState.setValue(STATE_GRANTED);
            return;
        }

        // Check if premium override activated
        if (premiumOverride) {
            accessState.setValue(STATE_GRANTED);
            return;
        }

        // Grant access in case user has admin/testing roles
        if (userRoles != null && (userRoles.isAdmin() || userRoles.isTester())) {
            new StringBuilder()
                    .append("requestPremiumContent: ")
                    .append("Granted. User has extra roles. ")
                    .append("Admin=").append(userRoles.isAdmin()).append(". ")
                    .append("Tester=").append(userRoles.isTester());
            accessState.setValue(STATE_GRANTED);
            return;
        }


        switch (adLoader.getType()) {
            case TYPE_NO_OP:
                // A no-op key gets the dialog without the neutral button, so it never reaches an
                // ad.
                showAccessDialog(activity, adLoader, false, accessState);
                break;
            case TYPE_SOFT_DIALOG:
                showAccessDialog(activity, adLoader, true, accessState);
                break;
            case TYPE_HARD_DIALOG:
                checkAccessOnUiThread(activity, adLoader, accessState);
                break;
        }
    }


    /**
     * runOnUiThread runs at once when already on the main thread, and otherwise posts, so the ad
     * is shown from the main thread.
     */
    private void checkAccessOnUiThread(Activity activity, AdLoader adLoader, MutableLiveData<Integer> accessState) {
        activity.runOnUiThread(() -> checkAccess(adLoader, activity, accessState));
    }

    private void showAccessDialog(Activity activity,
                                  AdLoader adLoader,
                                  boolean withPositive,
                                  MutableLiveData<Integer> accessState) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity, ColorResources.colorSecond)
                .setTitle(StringResources.premiumDialogTitle)
                .setIcon(DrawableIds.premiumDialogIcon)
                .setMessage(StringResources.premiumDialogMessage)
                .setPositiveButton(StringResources.premiumDialogPositiveButton, (dialog, which) -> onNegativeClicked(accessState, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> onDismissed(accessState, dialog));


        if (withPositive) {
            alertDialogBuilder
                    .setNeutralButton(StringResources.premiumDialogNeutralButton, (dialog, which) -> onPositiveClicked(activity, adLoader, accessState, dialog, which));

        }

        alertDialogBuilder.show();
    }


    private void onNegativeClicked(MutableLiveData<Integer> accessState, DialogInterface dialog, int which) {
        accessState.setValue(STATE_PREMIUM_ACCESS_CANCELED);
    }


    private void onDismissed(MutableLiveData<Integer> accessState, DialogInterface dialog) {
        accessState.setValue(STATE_CANCELED);
    }


    private void onPositiveClicked(Activity activity,
                                   AdLoader adLoader,
                                   MutableLiveData<Integer> accessState,
                                   DialogInterface dialog,
                                   int which) {
        checkAccessOnUiThread(activity, adLoader, accessState);
    }

    /**
     * The ad callback's boolean becomes STATE_GRANTED or STATE_NOT_GRANTED for the key.
     */
    private static void applyAccessResult(MutableLiveData<Integer> accessState, boolean isAccessGranted) {
        new StringBuilder()
                .append("processAdResponse: ")
                .append("Access granted=").append(isAccessGranted);

        if (isAccessGranted) {
            accessState.setValue(STATE_GRANTED);
        } else {
            accessState.setValue(STATE_NOT_GRANTED);
        }
    }

    private static void checkAccess(AdLoader adLoader, Activity activity, MutableLiveData<Integer> accessState) {
        adLoader.showAd(activity, isAccessGranted -> applyAccessResult(accessState, isAccessGranted));
    }

    /**
     * Values delivered to observers of getAccessState.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_GRANTED = 1;
    private static final int STATE_NOT_GRANTED = 2;
    private static final int STATE_CANCELED = 3;
    private static final int STATE_PREMIUM_ACCESS_CANCELED = 4;

    /**
     * Values compared with AdLoader.getType in prepareAccess and requestPremiumContent.
     */
    private static final int TYPE_NO_OP = 0;
    private static final int TYPE_SOFT_DIALOG = 1;
    private static final int TYPE_HARD_DIALOG = 2;


    /**
     * When set, prepareAccess skips loading and requestPremiumContent grants at once.
     */
    public void setPremiumOverride(boolean override) {
        this.premiumOverride = override;
    }


    public void setUserRoles(UserRoles userRoles) {
        this.userRoles = userRoles;
    }
}
