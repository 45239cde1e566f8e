/*
 * Binds the pace selection layout to ten typed fields under a NestedScrollView root: a radio group
 * with two options, a guideline, three labels, an info button, and two pace bar views, one
 * standard and one mirror. inflate creates the tree and hands its root to bind. bind resolves each
 * child in a fixed order and stops at the first missing one with a NullPointerException carrying
 * its resource name, so a returned instance has every field set.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brimeria.core.shared.views.pacebar.PaceBarMirrorView;
import org.brimeria.core.shared.views.pacebar.PaceBarStandardView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class PaceSelectionBinding implements ViewBinding {

  private final NestedScrollView rootView;


  public final RadioGroup modeGroup;

  public final RadioButton option1;

  public final RadioButton option2;

  /**
   * Bound like any other child, so a layout without this guideline fails bind even though a
   * ConstraintLayout guideline draws nothing.
   */
  public final Guideline guideline;

  public final TextView label1;

  public final ImageButton infoButton;

  public final TextView label2;

  public final PaceBarStandardView standardPaceBar;

  public final TextView label3;

  public final PaceBarMirrorView mirrorPaceBar;

  private PaceSelectionBinding(
      NestedScrollView rootView, RadioGroup modeGroup, RadioButton option1, RadioButton option2,
      Guideline guideline, TextView label1, ImageButton infoButton, TextView label2,
      PaceBarStandardView standardPaceBar, TextView label3, PaceBarMirrorView mirrorPaceBar) {
    this.rootView = rootView;
    this.modeGroup = modeGroup;
    this.option1 = option1;
    this.option2 = option2;
    this.guideline = guideline;
    this.label1 = label1;
    this.infoButton = infoButton;
    this.label2 = label2;
    this.standardPaceBar = standardPaceBar;
    this.label3 = label3;
    this.mirrorPaceBar = mirrorPaceBar;
  }


  public static PaceSelectionBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, which lets the code after the labeled block report
      // the right view. For example, a missing info button leaves id equal to
      // ViewIds.paceSelectionInfoButton.
      id = ViewIds.paceSelectionModeGroup;
      RadioGroup modeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionOption1;
      RadioButton option1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionOption2;
      RadioButton option2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionGuideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionLabel1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionInfoButton;
      ImageButton infoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionLabel2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionStandardBar;
      // Two different pace bar classes are bound here and below. Each cast requires the view under
      // that id to be of that class or a subclass, or else it throws ClassCastException.
      PaceBarStandardView standardPaceBar = (PaceBarStandardView) ViewBindings.findChildViewById(rootView, id);
      if (standardPaceBar == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionLabel3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds.paceSelectionMirrorBar;
      PaceBarMirrorView mirrorPaceBar = (PaceBarMirrorView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorPaceBar == null) {
        break missingId;
      }

      // Constructed only after all ten lookups succeed, and the root cast happens here, after the
      // children have been checked.
      return new PaceSelectionBinding((NestedScrollView) rootView, modeGroup, option1, option2,
          guideline, label1, infoButton, label2, standardPaceBar, label3, mirrorPaceBar);
    }
    // Runs only after a break from the block above, because the block's success path returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static PaceSelectionBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, goes to bind, which is why the layout is inflated unattached
    // and added to parent only when requested.
    View root = inflater.inflate(LayoutIds2.paceSelection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
