package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import m1.a_2;
import m1.b_2;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binds the progress list layout. The root is a LinearLayout rather than the ConstraintLayout used
 * by the other bindings, and bind casts to it.
 */
public final class ProgressListBinding implements a_2 {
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
    public LinearLayout b() {
        return root;
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params. Attaching is done explicitly below, and
        // parent must be non-null when attachToParent is true.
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
            id = ViewIds.progressListIndicator;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) b_2.a(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = ViewIds.progressListRecycler;
            RecyclerView recyclerView = (RecyclerView) b_2.a(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast runs after both lookups, so a missing child is reported first.
            return new ProgressListBinding((LinearLayout) rootView, progressIndicator, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
