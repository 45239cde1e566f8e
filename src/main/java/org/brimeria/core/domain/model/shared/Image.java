/*
 * Firestore-mapped holder for the storage references of a full image and its thumbnail, plus a
 * last-update time. The fields are package-private so Image$$Parcelable can read and write them
 * directly.
 */
package org.brimeria.core.domain.model.shared;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;
import com.google.firebase.storage.StorageReference;

import java.util.Date;

import plan.StoragePaths;

import org.parceler.Parcel;

@Parcel
public class Image {
  String imageRef;
  String thumbRef;
  /**
   * When this is null on write, Firestore fills it with the server's time.
   */
  @ServerTimestamp
  Date updated;

  @Exclude
  public StorageReference getImageForGlide() {
    return StoragePaths.getStorageRefFromUrl(imageRef);
  }

  public String getImageRef() {
    return imageRef;
  }

  @Exclude
  public StorageReference getThumbForGlide() {
    return StoragePaths.getStorageRefFromUrl(thumbRef);
  }

  public String getThumbRef() {
    return thumbRef;
  }

  public Date getUpdated() {
    return updated;
  }

  public void setImageRef(String imageRef) {
    this.imageRef = imageRef;
  }

  public void setThumbRef(String thumbRef) {
    this.thumbRef = thumbRef;
  }

  public void setUpdated(Date updated) {
    this.updated = updated;
  }
}
