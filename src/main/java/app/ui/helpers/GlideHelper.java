/*
 * Returns Glide's request manager for a context, view or fragment cast to AppRequestManager; the
 * cast holds only when Glide is set up to create that class, and otherwise it throws
 * ClassCastException.
 */
package app.ui.helpers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public abstract class GlideHelper {

    public static AppRequestManager requestsFor(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager requestsForView(View view) {
        return (AppRequestManager) Glide.with(view);
    }

    public static AppRequestManager requestsForFragment(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
