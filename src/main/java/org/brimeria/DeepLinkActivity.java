/*
 * Resolves an incoming link and forwards it to MainActivity. onCreate observes the resolver's
 * result and then hands it the launch intent. When a result arrives, a successful LinkAction is
 * wrapped with Parceler into the extras, while a failure is recorded. In both cases MainActivity
 * is started and this activity finishes.
 */
package org.brimeria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.result.Result;

import org.brimeria.core.utils.links.DeepLinkResolver;
import org.brimeria.core.utils.links.LinkAction;

import org.parceler.Parcels;

public class DeepLinkActivity extends AppCompatActivity {

    private final DeepLinkResolver linkHandler = new DeepLinkResolver();

    private void openMainWithLink(@NonNull Result<LinkAction> result) {

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are closed, and
        // SINGLE_TOP makes it receive the link through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (result.isSuccess() && result.value != null) {
            Bundle bundle = new Bundle();
            Parcelable linkAction = Parcels.wrap(result.value);
            // MainActivity reads this same key in both onCreate and onNewIntent.
            bundle.putParcelable("ARG_DEEP_LINK_BUNDLE", linkAction);
            intent.putExtras(bundle);
        } else if (result.error != null) {
            FirebaseCrashlytics.getInstance().recordException(result.error);
        }

        startActivity(intent);
        finish();
    }

    private void observeLink() {
        linkHandler.getResult().observe(this, this::openMainWithLink);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        observeLink();

        Intent intent = getIntent();
        linkHandler.handleIntent(intent);
    }
}
