/*
 * Shows a header, a text line and an image that loadPhoto fills through Glide. A null image source
 * shows a tinted placeholder. Any other source is loaded, circle-cropped and cached under a key
 * that includes the run time.
 */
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

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.signature.MediaStoreSignature;

public class EditItemPhotoView extends ConstraintLayout {

   private final Context context;

   private ImageView image;
   private TextView header, text;


   public EditItemPhotoView(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;
      initViews();
   }

   public void loadPhoto(Object imageUri, long dateRun) {
      // The placeholder is tinted with the theme's secondary text color and loaded without
      // transformation, so it keeps its own shape instead of being circle-cropped.
      if (imageUri == null) {
         Drawable placeholder = ContextCompat.getDrawable(context, DrawableIds.placeholder);
         TypedValue typedValueColor = new TypedValue();
         context.getTheme().resolveAttribute(AttrIds.textColorSecondary, typedValueColor, true);
         if (placeholder != null)
            placeholder.setTintList(ContextCompat.getColorStateList(context, typedValueColor.resourceId));

         GlideHelper.requestsForView(this)
               .load(placeholder)
               .dontTransform()
               .into(image);
      } else {
         GlideHelper.requestsForView(this)
               .load(imageUri)
               .signature(new MediaStoreSignature("", dateRun, 0))
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .circleCrop()
               .format(DecodeFormat.PREFER_ARGB_8888)
               .override(Integer.MIN_VALUE)
               .into(image);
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
