/*
 * Exposes the FragmentContainerView and the ViewPager2 of the layout LayoutIds.fragmentHost under
 * a CoordinatorLayout root. inflate creates the tree and passes it to bind. bind resolves the
 * container first and the pager second, then returns a holder whose two fields are non-null.
 * Otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentHostBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final FragmentContainerView fragmentContainer;

    public final ViewPager2 viewPager;

    private FragmentHostBinding(CoordinatorLayout root, FragmentContainerView fragmentContainer,
            ViewPager2 viewPager) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.viewPager = viewPager;
    }

    // Root view of the inflated layout.
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater. The parent only supplies layout parameters
        // here, and addView performs any attaching, so a null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHostBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // If both children are missing, id still holds fragmentHostContainer when the block
            // breaks, so only the container is named.
            id = ViewIds.fragmentHostContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIds.fragmentHostPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException when the layout's root is not a CoordinatorLayout, even
            // though both children were found.
            return new FragmentHostBinding((CoordinatorLayout) rootView, fragmentContainer,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
