/*
 * Builds and reads the app's plan links. resolveLink turns an action id into a shareable link and
 * passes the Uri to a Callback: either the long form at once, or a shortened form once Firebase
 * Dynamic Links answers. handleIntent asks Firebase for the dynamic link in an incoming Intent and
 * checks its host, path and id. It publishes the outcome as a Result<LinkAction> in the LiveData
 * from getResult, so callers observe that instead of getting a return value.
 */
package org.brimeria.core.utils.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.net.MalformedURLException;

import app.result.Callback;
import app.result.Result;

import app.ui.helpers.NetworkTypeHelper;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class DeepLinkResolver {
    /**
     * Written with setValue from Task listeners, which run on the main thread by default, as
     * LiveData.setValue requires.
     */
    private final MutableLiveData<Result<LinkAction>> result = new MutableLiveData<>();
    
    private static void handleResolved(final Callback callback, final ShortDynamicLink resolved) {
        callback.onResult(Result.success(resolved.getShortLink()));
        new StringBuilder().append("onSuccess: Uri=").append(resolved.getShortLink());
    }
    
    private static void handleFailure(final Callback callback, final Exception exception) {
        callback.onResult(Result.failure(exception));
    }
    
    /**
     * No link at all is a success carrying the empty action, not an error; only a link that fails
     * the host, path or id checks becomes a failure.
     */
    private void handleLinkData(final PendingDynamicLinkData pendingDynamicLinkData) {
        
        if (pendingDynamicLinkData == null || pendingDynamicLinkData.getLink() == null) {
            // No deep link found
            result.setValue(Result.success(LinkAction.createEmptyActionLink()));
            return;
        }
        final Uri deepLink = pendingDynamicLinkData.getLink();
        // Both hosts are rebuilt with an https scheme, so only the host is compared: an http link
        // on the expected host passes, a different host fails.
        String actualHost = new Uri.Builder().scheme("https").authority(deepLink.getHost()).build().toString();
        
        String expectedHost = new Uri.Builder().scheme("https").authority(Uri.parse("https://links.example/app").getHost()).build().toString();
        if (!expectedHost.equals(actualHost)) {
            result.setValue(Result.failure(new MalformedURLException("Missing or not recognized HOST (" + actualHost + ") for deep link URI=" + deepLink)));
            return;
        }
        
        String actualPath = deepLink.getPath();
        
        String expectedPath = "/app/plan";
        if (!expectedPath.equals(actualPath)) {
            result.setValue(Result.failure(new MalformedURLException("Missing or not recognized PATH (" + actualPath + ") for deep link URI=" + deepLink)));
            return;
        }
        
        // Only a missing id is rejected; with path /app/plan and id=42 the result is an action of
        // type 1 with id 42.
        String actionId = deepLink.getQueryParameter("id");
        if (actionId == null) {
            result.setValue(Result.failure(new MalformedURLException("Missing ActionId for deep link URI=" + deepLink)));
            return;
        }
        
        result.setValue(Result.success(LinkAction.createActionLink(1, actionId)));
        new StringBuilder().append("onSuccess: Found deep link=").append(deepLink);
    }
    
    private void reportFailure(final Exception e) {
        result.setValue(Result.failure(e));
    }
    
    public void resolveLink(final Context context, final String actionId, Callback callback) {
        final String link = "https://links.example/app/plan?id=" + actionId;
        // The link carries the action id as the id query parameter, the same one handleLinkData
        // reads back.
        final DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://links.example/app")
                       
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                                   
                                   .build());
        // With network type 0, the callback is answered right away from the builder, before this
        // method returns, and the asynchronous buildShortDynamicLink(2) path is skipped.
        if (NetworkTypeHelper.getNetworkType(context) == 0) {
            callback.onResult(Result.success(dynamicLinkBuilder.buildDynamicLink().getUri()));
            return;
        }
        
        dynamicLinkBuilder
                        .buildShortDynamicLink(2)
                        .addOnSuccessListener(resolved -> handleResolved(callback, resolved))
                        .addOnFailureListener(runnable -> handleFailure(callback, runnable));
    }
    
    public void handleIntent(final Intent intent) {
        FirebaseDynamicLinks.getInstance()
           .getDynamicLink(intent)
           .addOnSuccessListener(this::handleLinkData)
           .addOnFailureListener(this::reportFailure);
    }
    
    public LiveData<Result<LinkAction>> getResult() {
        return result;
    }
}
