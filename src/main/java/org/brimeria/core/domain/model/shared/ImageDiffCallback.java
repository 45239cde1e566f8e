/*
 * Tells RecyclerView's DiffUtil when two Image entries match, using their imageRef and thumbRef
 * strings for both identity and content.
 */
package org.brimeria.core.domain.model.shared;

import androidx.recyclerview.widget.DiffUtil;

public class ImageDiffCallback extends DiffUtil.ItemCallback<Image> {

  @Override
  public boolean areItemsTheSame(Image oldImage, Image newImage) {
    // An old image missing either reference never matches, so DiffUtil treats it as removed and
    // the new one as inserted.
    return oldImage.getImageRef() != null &&
        oldImage.getThumbRef() != null &&
        oldImage.getImageRef().equals(newImage.getImageRef()) &&
        oldImage.getThumbRef().equals(newImage.getThumbRef());
  }

  @Override
  public boolean areContentsTheSame(Image oldImage, Image newImage) {
    return oldImage.getImageRef() != null &&
        oldImage.getThumbRef() != null &&
        oldImage.getImageRef().equals(newImage.getImageRef()) &&
        oldImage.getThumbRef().equals(newImage.getThumbRef());
  }
}
