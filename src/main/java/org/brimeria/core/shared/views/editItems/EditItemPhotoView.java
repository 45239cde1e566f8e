package org.brimeria.core.shared.views.editItems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.helpers.GlideHelper;
import app.resources.AttrIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewResources;

import f3.b_2;
import h3.a_2;

import y3.d_2;

/**
 * Header, text and image row. A null image shows a tinted placeholder.
 */
public class EditItemPhotoView extends ConstraintLayout {

   private final Context context;

   private ImageView image;
   private TextView header, text;


   public EditItemPhotoView(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;
      initViews();
   }

   /**
    * imageUri is passed unchanged to the image request, so any model type that request accepts
    * works. dateRun is used only when imageUri is set.
    */
   public void loadImage(Object imageUri, long dateRun) {
      if (imageUri == null) {
         // The drawable may be null. Tinting is then skipped, but the request still runs with
         // null.
         Drawable placeholder = ContextCompat.getDrawable(context, DrawableIds.placeholder);
         TypedValue typedValueColor = new TypedValue();
         // The placeholder takes the theme's secondary text color so it matches the row's text in
         // any theme.
         context.getTheme().resolveAttribute(AttrIds.textColorSecondary, typedValueColor, true);
         if (placeholder != null)
            placeholder.setTintList(ContextCompat.getColorStateList(context, typedValueColor.resourceId));

         GlideHelper.requestsForView(this)
               .I(placeholder)
               .h()
               .z0(image);
      } else {
         GlideHelper.requestsForView(this)
               .L(imageUri)
               .f0(new d_2("", dateRun, 0))
               .f(a_2.a)
               .N0()
               .W0(b_2.PREFER_ARGB_8888)
               .h1(Integer.MIN_VALUE)
               .z0(image);
      }
   }

   public void setItemHeader(String text) {
      header.setText(text);
   }

   public void setItemText(String text) {
      this.text.setText(text);
   }

   private void initViews() {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(LayoutIds.photoItemLayout, this, true);
      image = view.findViewById(ViewResources.photoItemImage);
      header = view.findViewById(ViewResources.photoItemHeader);
      text = view.findViewById(ViewResources.photoItemText);
   }

}
