/*
 * Exposes two training cards, a free card, a drag handle and a title from the layout
 * LayoutIds.runnerSelector, rooted in a ConstraintLayout. inflate creates the tree and hands it to
 * bind. bind resolves the five children in order and returns a holder with every field set. It
 * throws as soon as one child is absent, naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import org.brimeria.basic.runner.selector.RunnerSelectorFreeCard;
import org.brimeria.basic.runner.selector.RunnerSelectorTrainingCard;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class RunnerSelectorBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * trainingCardFirst and trainingCardSecond share the class RunnerSelectorTrainingCard. Only
     * the ids runnerSelectorTrainingCardFirst and runnerSelectorTrainingCardSecond tell them
     * apart.
     */
    public final RunnerSelectorTrainingCard trainingCardFirst;

    public final RunnerSelectorFreeCard freeCard;

    public final RunnerSelectorTrainingCard trainingCardSecond;

    public final BottomSheetDragHandleView dragHandle;

    public final TextView titleView;

    /**
     * freeCard sits between the two training cards in the parameter list. Since both training
     * cards have the same type, exchanging them at the call in bind compiles but swaps the fields.
     */
    private RunnerSelectorBinding(ConstraintLayout root,
            RunnerSelectorTrainingCard trainingCardFirst, RunnerSelectorFreeCard freeCard,
            RunnerSelectorTrainingCard trainingCardSecond, BottomSheetDragHandleView dragHandle,
            TextView titleView) {
        this.root = root;
        this.trainingCardFirst = trainingCardFirst;
        this.freeCard = freeCard;
        this.trainingCardSecond = trainingCardSecond;
        this.dragHandle = dragHandle;
        this.titleView = titleView;
    }

    // Root view of the inflated layout.
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RunnerSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so it only applies the parent's layout parameters. Attaching
        // happens through addView, which fails when parent is null and attachToParent is true.
        View root = inflater.inflate(LayoutIds.runnerSelector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RunnerSelectorBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run first card, free card, second card, handle, title. If both training
            // cards are missing, the message names only runnerSelectorTrainingCardFirst.
            id = ViewIds.runnerSelectorTrainingCardFirst;
            // A view with this id but another class makes the cast throw ClassCastException rather
            // than reaching the null check.
            RunnerSelectorTrainingCard trainingCardFirst = (RunnerSelectorTrainingCard) ViewBindings.findChildViewById(rootView,
                    id);
            if (trainingCardFirst == null) {
                break missingId;
            }

            id = ViewIds.runnerSelectorFreeCard;
            RunnerSelectorFreeCard freeCard = (RunnerSelectorFreeCard) ViewBindings.findChildViewById(rootView, id);
            if (freeCard == null) {
                break missingId;
            }

            id = ViewIds.runnerSelectorTrainingCardSecond;
            RunnerSelectorTrainingCard trainingCardSecond = (RunnerSelectorTrainingCard) ViewBindings.findChildViewById(rootView,
                    id);
            if (trainingCardSecond == null) {
                break missingId;
            }

            id = ViewIds.runnerSelectorDragHandle;
            BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.runnerSelectorTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs last, so a root of another type fails only after all
            // five children were found.
            return new RunnerSelectorBinding((ConstraintLayout) rootView, trainingCardFirst,
                    freeCard, trainingCardSecond, dragHandle, titleView);
        }
        // id still holds the lookup that broke out, for example runnerSelectorDragHandle when the
        // three cards were found but the handle was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
