// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served; the service is shut
// down). Builds links in-process: a long link is the domain prefix with the deep link in its "link" query parameter;
// a short link is the prefix plus a code kept in this process. getDynamicLink resolves either form from an incoming
// intent, and treats any other https data URI as the deep link itself.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private final Map<String, Uri> shortLinks = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The link an intent carries, or a null result when the intent has no data. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(resolve(data)));
    }

    synchronized Uri shorten(Uri longLink) {
        String code = Integer.toString(longLink.toString().hashCode() & 0x7fffffff, 36);
        Uri prefix = Uri.parse(longLink.getScheme() + "://" + longLink.getAuthority() + longLink.getPath());
        Uri shortLink = prefix.buildUpon().appendPath(code).build();
        shortLinks.put(shortLink.toString(), longLink);
        return shortLink;
    }

    private synchronized Uri resolve(Uri data) {
        Uri longLink = shortLinks.containsKey(data.toString()) ? shortLinks.get(data.toString()) : data;
        String link = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
        return link != null ? Uri.parse(link) : longLink;
    }
}
