/*
 * Presents a header above a text input and lets the host configure that input: hint, length limit,
 * line count, input type and IME action. It can also move the soft keyboard to or away from the
 * field. Views are looked up once in the constructor, so every setter works right after
 * construction.
 */
package org.brimeria.core.shared.views.editItems;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.resources.LayoutIds;
import app.resources.ViewResources;

public class EditItemNoteView extends ConstraintLayout {

   private final Context context;

   private TextInputEditText editText;
   private TextView header;

   public EditItemNoteView(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;
      initViews();
   }

   public void hideKeyboard() {
      // Focus is cleared before hiding so the field does not keep its cursor. The window token
      // ties the hide request to this field's window.
      editText.clearFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
   }

   public void showKeyboard() {
      editText.requestFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
   }

   public String getItemText() {
      // Returns null rather than an empty string when the field holds no editable text.
      if (editText.getText() == null) return null;
      return editText.getText().toString();
   }

   public void setImeOptions(int imeOptions) {
      editText.setImeOptions(imeOptions);
   }

   public void setItemHeader(String text) {
      header.setText(text);
   }

   public void setItemHint(String text) {
      editText.setHint(text);
      // The hint is also used as the content description so accessibility services announce it.
      editText.setContentDescription(text);
   }

   public void setItemText(String text) {
      editText.setText(text);
   }

   public void setMaxLength(int length) {
      InputFilter[] fArray = new InputFilter[1];
      // The new array replaces every filter already on the field, so this length limit is the only
      // filter left afterwards.
      fArray[0] = new InputFilter.LengthFilter(length);
      editText.setFilters(fArray);
   }

   public void setMaxLines(int maxLines) {
      editText.setMaxLines(maxLines);
   }

   public void setRawInputType(int type) {
      editText.setRawInputType(type);
   }

   private void initViews() {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(LayoutIds.noteItemLayout, this, true);
      header = view.findViewById(ViewResources.noteItemHeader);
      editText = view.findViewById(ViewResources.noteItemText);
   }
}
