/*
 * Logs analytics to Firebase Analytics through an instance fetched once from the context. A screen
 * view becomes a "screen_view" event carrying the class and name. A selection becomes a
 * SELECT_ITEM event with the list name and one bundle per item name.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    private final FirebaseAnalytics analytics;

    public FirebaseAnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void trackScreen(String className, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    public void trackItemSelection(String itemListName, String... itemNames) {
        ArrayList<Bundle> items = new ArrayList<>();
        // An empty varargs call still logs the event, with an empty items list. A null itemNames
        // array throws NullPointerException here.
        for (String itemName : itemNames) {
            Bundle bundleItem = new Bundle();
            bundleItem.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            items.add(bundleItem);
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName);
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
    }
}
