/*
 * Holds typed references to the views of the barrier_list layout so callers do not repeat id
 * lookups. inflate adds the layout's views directly into a caller-supplied parent and then binds
 * against that parent, so the parent becomes the binding's root. bind can also be called on its
 * own with any view whose descendants carry the expected ids. A binding is built only when all
 * five views are found; otherwise bind throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The root is typed as a plain View because it is whatever parent the layout was merged into, not
 * a view the layout itself defines.
 */
public final class BarrierListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private BarrierListBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BarrierListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the two-argument inflate attaches the inflated views to this parent,
    // and bind then searches it; with no parent there would be nothing to hold or search.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored: with a non-null root this call adds the inflated children to
    // parent, so the lookups in bind find them there.
    inflater.inflate(LayoutIds.barrier_list, parent);
    return bind(parent);
  }

  @NonNull
  public static BarrierListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path with id
    // still holding the id that failed; lookups run in the order written, so when several views
    // are missing only the first is named.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.barrier_list_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.barrier_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BarrierListBinding(rootView, barrier, button, textView, textView2, recyclerView);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
