/*
 * Shows a header and a read-only text line inflated from a layout; the text can be read back,
 * replaced or recolored.
 */
package org.brimeria.core.shared.views.editItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewResources;

public class EditItemView extends ConstraintLayout {

   private final Context context;

   private TextView header, text;

   public EditItemView(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;
      initViews();
   }

   public String getItemText() {
      // Returns an empty string, never null, when the view has no text.
      if (text.getText() == null) return "";
      return text.getText().toString();

   }

   public void setItemHeader(String text) {
      header.setText(text);
   }

   public void setItemText(String text) {
      this.text.setText(text);
   }

   /**
    * colorId is passed to setTextColor as a packed color value, not a resource id, so callers must
    * resolve color resources before calling.
    */
   public void setItemTextColor(int colorId) {
      this.text.setTextColor(colorId);
   }

   private void initViews() {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View view = inflater.inflate(LayoutIds.textItemLayout, this, true);
      header = view.findViewById(ViewResources.textItemHeader);
      text = view.findViewById(ViewResources.textItemText);
   }
}
