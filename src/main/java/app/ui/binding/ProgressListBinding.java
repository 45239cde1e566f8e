/*
 * Holds the linear progress indicator and the RecyclerView of the layout LayoutIds.progressList,
 * whose root is a LinearLayout. inflate creates the tree and passes it to bind. bind looks up the
 * indicator and then the list. It returns a holder with both fields non-null, or throws naming the
 * first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class ProgressListBinding implements ViewBinding {
    private final LinearLayout root;

    public final LinearProgressIndicator progressIndicator;

    public final RecyclerView recyclerView;

    private ProgressListBinding(LinearLayout root, LinearProgressIndicator progressIndicator,
            RecyclerView recyclerView) {
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
    }

    // Root view of the inflated layout.
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent's layout parameters apply; addView attaches
        // only when attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.progressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressListBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The indicator is looked up first. If both views are absent, the message names
            // progressListIndicator.
            id = ViewIds.progressListIndicator;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ViewIds.progressListRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout, which also
            // changes the return type of getRoot.
            return new ProgressListBinding((LinearLayout) rootView, progressIndicator, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
