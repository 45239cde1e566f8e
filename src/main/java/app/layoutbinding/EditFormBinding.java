/*
 * View binding for the edit-form layout. It either inflates that layout or wraps an existing root,
 * looks up thirteen child views by ID, and exposes them and the root as public final fields. bind
 * looks up the IDs one at a time, and at the first one not found it throws a NullPointerException
 * naming that ID's resource entry. The shared id variable holds the last ID tried, which is the
 * one the error reports. The root must be a NestedScrollView, and the scrollView field is the same
 * object as the root.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import org.brimeria.core.shared.views.editItems.EditItemView;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

//--------------------------------------------------------------------------------------
public final class EditFormBinding implements ViewBinding {
   //--------------------------------------------------------------------------------------
   private final NestedScrollView rootView;
   //--------------------------------------------------------------------------------------
   public final ImageView imgPlan;
   //--------------------------------------------------------------------------------------
   public final MaterialCardView layoutEditPhoto;
   //--------------------------------------------------------------------------------------
   public final MaterialDivider divider;
   //--------------------------------------------------------------------------------------
   public final MaterialDivider divider2;
   //--------------------------------------------------------------------------------------
   public final MaterialDivider divider3;
   //--------------------------------------------------------------------------------------
   public final EditItemView inputEditName;
   //--------------------------------------------------------------------------------------
   public final EditItemView inputEditDescription;
   //--------------------------------------------------------------------------------------
   public final EditItemView inputEditCategory;
   //--------------------------------------------------------------------------------------
   public final EditItemView inputEditPerWeek;
   //--------------------------------------------------------------------------------------
   public final ImageView headerImage;
   //--------------------------------------------------------------------------------------
   public final Button saveButton;
   //--------------------------------------------------------------------------------------
   public final NestedScrollView scrollView;
   //--------------------------------------------------------------------------------------
   public final TextView textView;
   //--------------------------------------------------------------------------------------
   public final TextView textView2;
   //--------------------------------------------------------------------------------------
   private EditFormBinding(NestedScrollView rootView, ImageView cardImage, MaterialCardView infoCardView,
                           MaterialDivider divider, MaterialDivider divider2, MaterialDivider divider3, EditItemView editItemView2,
                           EditItemView editItemView3, EditItemView editItemView4, EditItemView editItemView5,
                           ImageView headerImage, Button saveButton, NestedScrollView scrollView, TextView textView,
                           TextView textView2) {
      this.rootView = rootView;
      // Field names differ from the layout ID names: imgPlan holds the view found by cardImage,
      // and layoutEditPhoto holds the one found by infoCardView.
      this.imgPlan = cardImage;
      this.layoutEditPhoto = infoCardView;
      this.divider = divider;
      this.divider2 = divider2;
      this.divider3 = divider3;
      // editItemView2 through editItemView5 become inputEditName, inputEditDescription,
      // inputEditCategory and inputEditPerWeek, in that order; swapping these same-typed arguments
      // would compile but mix up the fields.
      this.inputEditName = editItemView2;
      this.inputEditDescription = editItemView3;
      this.inputEditCategory = editItemView4;
      this.inputEditPerWeek = editItemView5;
      this.headerImage = headerImage;
      this.saveButton = saveButton;
      // The same object as rootView, because bind passes the cast root for both.
      this.scrollView = scrollView;
      this.textView = textView;
      this.textView2 = textView2;
   }
   //--------------------------------------------------------------------------------------
   @Override
   @NonNull
   public NestedScrollView getRoot() {
      // Returns the root that bind received, typed as NestedScrollView.
      return rootView;
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static EditFormBinding bind(@NonNull View rootView) {
      // Lookup order decides which missing ID is reported. If both saveButton and cardImage are
      // absent, the error names saveButton because it is checked first.
      int id = ViewIds.headerImage;
      // findChildViewById searches the root's descendants but not the root itself.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage != null) {
         id = ViewIds.saveButton;
         // If the view under this ID is not a Button, the cast throws ClassCastException instead
         // of the missing-view error below.
         Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
         if (saveButton != null) {
            id = ViewIds.infoCardView;
            MaterialCardView infoCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (infoCardView != null) {
               id = ViewIds.cardImage;
               ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
               if (cardImage != null) {
                  id = ViewIds.editItemView2;
                  EditItemView editItemView2 = (EditItemView) ViewBindings.findChildViewById(rootView, id);
                  if (editItemView2 != null) {
                     id = ViewIds.editItemView3;
                     EditItemView editItemView3 = ViewBindings.findChildViewById(rootView, id);
                     if (editItemView3 != null) {
                        id = ViewIds.divider;
                        MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                           id = ViewIds.divider2;
                           MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id);
                           if (divider2 != null) {
                              id = ViewIds.divider3;
                              MaterialDivider divider3 = ViewBindings.findChildViewById(rootView, id);
                              if (divider3 != null) {
                                 id = ViewIds.textView;
                                 TextView textView =(TextView) ViewBindings.findChildViewById(rootView, id);
                                 if (textView != null) {
                                    id = ViewIds.editItemView4;
                                    EditItemView editItemView4 = (EditItemView) ViewBindings.findChildViewById(rootView, id);
                                    if (editItemView4 != null) {
                                       id = ViewIds.textView2;
                                       TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                       if (textView2 != null) {
                                          id = ViewIds.editItemView5;
                                          EditItemView editItemView5 = (EditItemView) ViewBindings.findChildViewById(rootView, id);
                                          if (editItemView5 != null) {
                                             // The root itself becomes scrollView. If the layout's
                                             // root is not a NestedScrollView, this cast throws
                                             // ClassCastException.
                                             NestedScrollView scrollView = (NestedScrollView) rootView;
                                             return new EditFormBinding((NestedScrollView) rootView, cardImage, infoCardView,
                                               divider, divider2, divider3, editItemView2, editItemView3, editItemView4,
                                               editItemView5, headerImage, saveButton, scrollView, textView, textView2);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only after some lookup returned null. getResourceName turns the numeric ID into
      // its package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing instead of returning null means callers never receive a partly bound object.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
   //--------------------------------------------------------------------------------------
   @NonNull
   public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated with attach set to false, so the parent supplies layout parameters without the
      // view being added; it is added below only when requested.
      View root = inflater.inflate(LayoutIds2.editForm, parent, false);
      if (attachToParent) {
         // A non-null parent is required when attachToParent is true.
         parent.addView(root);
      }
      // Binding happens after attaching, so a missing view throws after the root has already been
      // added to the parent.
      return bind(root);
   }
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
