/*
 * Wraps a checkbox with a title and a subtitle line, using generated view binding inflated
 * directly into this layout. The public methods read or set the checkbox state and the two texts
 * on the bound children.
 */
package org.brimeria.core.shared.views.editItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.workout.binding.CheckItemBinding;

public class EditItemCheckboxView extends ConstraintLayout {

   private final CheckItemBinding binding;

   public EditItemCheckboxView(Context context, AttributeSet attrs) {
      super(context, attrs);

      LayoutInflater inflater = LayoutInflater.from(context);
      binding = CheckItemBinding.inflate(inflater, this);
   }

   public boolean isChecked() {
      return binding.checkBox.isChecked();
   }

   public void setChecked(boolean isChecked) {
      binding.checkBox.setChecked(isChecked);
   }

   public void setItemHeader(String text) {
      binding.titleText.setText(text);
   }

   public void setItemText(String text) {
      binding.subtitleText.setText(text);
   }
}
