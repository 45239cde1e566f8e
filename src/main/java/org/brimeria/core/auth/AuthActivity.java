/*
 * Decides where the user goes at start-up. It loads a signed-in flag through AuthViewModel. When
 * the flag is true, it opens the main screen and finishes. When it is false, it either launches
 * the FirebaseUI sign-in flow or, if the drawable probe fails, reveals the store prompt in its own
 * layout. Sign-in results come back through a launcher registered at construction, and the crash
 * reporter is assigned from outside by AuthActivityInjector.
 */
package org.brimeria.core.auth;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;

import java.util.ArrayList;
import java.util.List;

import app.resources.ColorResources;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;

import app.crash.ReportingSink;

import app.ui.helpers.UiUtils;

import app.workout.binding.ActionItemBinding;

import toast.Toasts;

public class AuthActivity extends BaseAuthActivity {

    /**
     * Package-private so AuthActivityInjector can assign it; the sign-in error paths and the store
     * chooser fallback call it.
     */
    ReportingSink reporter;

    /**
     * Created in the constructor because an activity-result launcher must be registered before the
     * activity is started; each result is cast and handed to onSignInResult.
     */
    private final ActivityResultLauncher reg;

    private final Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=org.brimeria");
    private ActionItemBinding binding;
    private AuthViewModel viewModel;
    
    public AuthActivity() {
        super();
        reg = registerForActivityResult(new FirebaseAuthUIActivityResultContract(), result -> onSignInResult((FirebaseAuthUIAuthenticationResult) result));
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the target task, so this screen becomes its only
     * activity; the fade animations replace the default transition.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle transactionBundle = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in,
                android.R.anim.fade_out).toBundle();
        ContextCompat.startActivity(context, intent, transactionBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActionItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // loadAuthState must run before observing, because getAuthState returns null until then
        // and observing null would throw; the binding is inflated first so showSignInButtons has
        // views to change.
        initViewModel();
        observeAuthState();
    }

    private void initViewModel() {
        // AuthViewModel's only constructor takes an AuthRepository, so this relies on the factory
        // from BaseAuthActivity.getDefaultViewModelProviderFactory; loadAuthState runs again on
        // every onCreate and replaces the LiveData.
        viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        viewModel.loadAuthState();
    }

    private void observeAuthState() {
        viewModel.getAuthState().observe(this, authenticated -> onAuthStateChanged((Boolean) authenticated));
    }

    /**
     * True only when the drawable behind DrawableIds.probe resolves to a non-null value; any
     * exception during the lookup counts as false.
     */
    private boolean isVendingInstalled() {
        try {
            return AppCompatResources.getDrawable(this, DrawableIds.probe) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Checked in order: signed in opens the main screen, otherwise a successful probe starts
     * sign-in, otherwise the store prompt is shown.
     */
    private void onAuthStateChanged(Boolean authenticated) {
        if (authenticated) {
            openMainActivity();
        } else if (isVendingInstalled()) {
            launchSignInFlow();
        } else {
            showSignInButtons();
        }
    }

    private void launchSignInFlow() {
        AuthUI.SignInIntentBuilder builder = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(buildAuthProviders())
                .setTosAndPrivacyPolicyUrls("https://sportsapp.example/legal/terms.html", "https://sportsapp.example/legal/privacy.html")
                .setAuthMethodPickerLayout(buildSignInRequest())
                .setTheme(ColorResources.signInTheme);
        // When UiUtils.isFirebaseTestLab is true, builder.setIsSmartLockEnabled gets false, the second provider is
        // left out and the secondary button is not set. All three checks must stay in agreement.
        if (!UiUtils.isFirebaseTestLab(this)) {
            builder.setIsSmartLockEnabled(true);
        } else builder.setIsSmartLockEnabled(false);
        
        reg.launch(builder.build());
    }

    /**
     * Email is always offered; Google is added only outside Firebase Test Lab, matching the button
     * ids set in buildSignInRequest.
     */
    private List<AuthUI.IdpConfig> buildAuthProviders() {
        List<AuthUI.IdpConfig> providers = new ArrayList<>();
        providers.add(new AuthUI.IdpConfig.EmailBuilder().build());
        if (!UiUtils.isFirebaseTestLab(this)) {
            providers.add(new AuthUI.IdpConfig.GoogleBuilder().build());
        }
        return providers;
    }

    private AuthMethodPickerLayout buildSignInRequest() {
        // Email maps to primarySignInButton and Google to secondarySignInButton inside
        // signInLayout; each provider returned by buildAuthProviders needs a button here.
        AuthMethodPickerLayout.Builder btb = new AuthMethodPickerLayout.Builder(LayoutIds.signInLayout).setEmailButtonId(ViewResources.primarySignInButton);
        if (!UiUtils.isFirebaseTestLab(this)) {
            btb.setGoogleButtonId(ViewResources.secondarySignInButton);
        }
        return btb.build();
    }

    /**
     * On success it opens the main screen. Otherwise a null response finishes the activity
     * silently. Error code 1 shows the noNetwork toast without reporting. Any other error, or a
     * response with no error, shows the generic error toast and goes to the reporter.
     */
    private void onSignInResult(FirebaseAuthUIAuthenticationResult res) {
        final IdpResponse idpResponse = res.getIdpResponse();
        if (res.getResultCode() == Activity.RESULT_OK) {
            openMainActivity();
        } else {
            if (idpResponse == null) {
                finish();
                return;
            }
            if (idpResponse.getError() != null) {
                if (idpResponse.getError().getErrorCode() == 1) {
                    Toasts.make(getApplicationContext(), StringResources.noNetwork).show();
                } else {
                    Toasts.make(getApplicationContext(), StringResources.error).show();
                    reporter.recordException(idpResponse.getError());
                    new StringBuilder().append("onSignInResult: ErrorCode: ").append(idpResponse.getError().getErrorCode());
                    idpResponse.getError();
                }
            } else {
                Toasts.make(getApplicationContext(), StringResources.error).show();
                reporter.recordException(idpResponse.getError());
                idpResponse.getError();
            }
        }
    }
    
    /**
     * Guarded because binding is only set in onCreate; reveals the store prompt views and wires
     * the button to the store.
     */
    private void showSignInButtons() {
        if (binding == null) return;
        binding.icon.setVisibility(View.VISIBLE);
        binding.subtitle.setVisibility(View.VISIBLE);
        binding.title.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setOnClickListener(this::onStoreButtonClick);
    }
    
    private void onStoreButtonClick(View view) {
        openPlayStore();
    }
    
    /**
     * The intent is pinned to the Play Store package; if starting it throws, for example because
     * that package is absent, the same link is offered through a chooser.
     */
    private void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(playStoreUri);
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (Exception e) {
            openStoreChooser();
        }
    }

    /**
     * Without a package the link can open in any handler the user picks; if none can be started,
     * the generic error toast is shown and the exception reported.
     */
    private void openStoreChooser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(playStoreUri);
        intent = Intent.createChooser(intent, getString(StringResources.chooserTitle));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toasts.make(getApplicationContext(), StringResources.error).show();
            reporter.recordException(e);
        }
    }

    /**
     * The target is named by string, so renaming that activity is not caught at compile time; the
     * task is cleared and this activity finished, so back does not return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "org.brimeria.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle transactionBundle = ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in,
                android.R.anim.fade_out).toBundle();
        startActivity(intent, transactionBundle);
        finish();
    }
}
