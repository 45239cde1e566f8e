/*
 * Binds the pace bar layout, a NestedScrollView root holding a text view and a standard pace bar
 * view, to two typed fields. inflate builds the tree and delegates to bind, which throws with the
 * name of the first of the two views it cannot find.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brimeria.core.shared.views.pacebar.PaceBarStandardView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

public final class PaceBarBinding implements ViewBinding {

  private final NestedScrollView rootView;


  public final TextView paceText;

  public final PaceBarStandardView paceBar;

  private PaceBarBinding(
      NestedScrollView rootView, TextView paceText, PaceBarStandardView paceBar) {
    this.rootView = rootView;
    this.paceText = paceText;
    this.paceBar = paceBar;
  }


  public static PaceBarBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The text is looked up before the bar, so if both are absent the error names
      // ViewIds.paceBarText.
      id = ViewIds.paceBarText;
      TextView paceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paceText == null) {
        break missingId;
      }

      id = ViewIds.paceBarView;
      PaceBarStandardView paceBar = (PaceBarStandardView) ViewBindings.findChildViewById(rootView, id);
      if (paceBar == null) {
        break missingId;
      }

      return new PaceBarBinding((NestedScrollView) rootView, paceText, paceBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  public static PaceBarBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind needs. When
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(LayoutIds2.paceBar, parent, false);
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
