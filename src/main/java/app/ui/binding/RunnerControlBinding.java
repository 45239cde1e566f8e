/*
 * Gives typed access to the ten child views of the layout LayoutIds.runnerControl under a
 * ConstraintLayout root. The children are four RunnerControlGaugeViews, two Guidelines, a
 * RunnerControlPanelView, a SeekBar, a bottom-sheet drag handle and an image. inflate builds the
 * tree and delegates to bind. bind resolves each child in a fixed sequence and either returns a
 * holder with every field set or throws. The fields are final and public, so callers read them
 * directly after bind succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.imageview.ShapeableImageView;

import org.brimeria.basic.runner.control.gauges.RunnerControlGaugeView;
import org.brimeria.basic.runner.control.gauges.RunnerControlPanelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class RunnerControlBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RunnerControlGaugeView gaugeSpeed;

    public final RunnerControlGaugeView gaugeHeartRate;

    public final RunnerControlGaugeView gaugeCadence;

    /**
     * The two Guidelines are among the required views. Although a Guideline draws nothing,
     * removing one from the layout makes bind throw.
     */
    public final Guideline guidelineStart;

    public final Guideline guidelineEnd;

    public final RunnerControlPanelView controlPanel;

    public final SeekBar seekBar;

    public final BottomSheetDragHandleView dragHandle;

    public final RunnerControlGaugeView gaugeDistance;

    public final ShapeableImageView image;

    /**
     * Four parameters share the type RunnerControlGaugeView. Speed, heart rate and cadence come
     * first, and distance comes after the drag handle, so reordering arguments at the call in bind
     * still compiles but swaps the gauges.
     */
    private RunnerControlBinding(ConstraintLayout root, RunnerControlGaugeView gaugeSpeed,
            RunnerControlGaugeView gaugeHeartRate, RunnerControlGaugeView gaugeCadence,
            Guideline guidelineStart, Guideline guidelineEnd, RunnerControlPanelView controlPanel,
            SeekBar seekBar, BottomSheetDragHandleView dragHandle,
            RunnerControlGaugeView gaugeDistance, ShapeableImageView image) {
        this.root = root;
        this.gaugeSpeed = gaugeSpeed;
        this.gaugeHeartRate = gaugeHeartRate;
        this.gaugeCadence = gaugeCadence;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.controlPanel = controlPanel;
        this.seekBar = seekBar;
        this.dragHandle = dragHandle;
        this.gaugeDistance = gaugeDistance;
        this.image = image;
    }

    // Root view of the inflated layout.
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RunnerControlBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching while still using the parent's layout
        // parameters; the explicit addView attaches when requested and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.runnerControl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RunnerControlBinding bind(View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The sequence runs speed, heart rate, cadence, the guidelines, panel, seek bar,
            // handle, distance, image. If cadence and distance are both missing, only cadence is
            // named because its lookup breaks first.
            id = ViewIds.runnerControlGaugeSpeed;
            // A view with this id but another class makes the cast throw ClassCastException before
            // the null check. The same holds for every lookup below.
            RunnerControlGaugeView gaugeSpeed = (RunnerControlGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (gaugeSpeed == null) {
                break missingId;
            }

            id = ViewIds.runnerControlGaugeHeartRate;
            RunnerControlGaugeView gaugeHeartRate = (RunnerControlGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (gaugeHeartRate == null) {
                break missingId;
            }

            id = ViewIds.runnerControlGaugeCadence;
            RunnerControlGaugeView gaugeCadence = (RunnerControlGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (gaugeCadence == null) {
                break missingId;
            }

            id = ViewIds.runnerControlGuidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ViewIds.runnerControlGuidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ViewIds.runnerControlPanel;
            RunnerControlPanelView controlPanel = (RunnerControlPanelView) ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            id = ViewIds.runnerControlSeekBar;
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.runnerControlDragHandle;
            BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.runnerControlGaugeDistance;
            RunnerControlGaugeView gaugeDistance = (RunnerControlGaugeView) ViewBindings.findChildViewById(rootView, id);
            if (gaugeDistance == null) {
                break missingId;
            }

            id = ViewIds.runnerControlImage;
            ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root cast runs after all ten lookups. A layout whose root is not a
            // ConstraintLayout fails here with ClassCastException.
            return new RunnerControlBinding((ConstraintLayout) rootView, gaugeSpeed, gaugeHeartRate,
                    gaugeCadence, guidelineStart, guidelineEnd, controlPanel, seekBar, dragHandle,
                    gaugeDistance, image);
        }
        // id holds the lookup that triggered the break. If that id had no resource entry,
        // getResourceName would throw Resources.NotFoundException rather than the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
