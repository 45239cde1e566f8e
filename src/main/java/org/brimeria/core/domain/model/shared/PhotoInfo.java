/*
 * Holds a photo's uri and update time with value equality over both fields, so equal pairs hash
 * alike in sets and maps.
 */
package org.brimeria.core.domain.model.shared;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.Date;

public class PhotoInfo {

  private Date updated;
  private String uri;

  @Exclude
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    PhotoInfo photo = (PhotoInfo) other;
    return Objects.equals(uri, photo.uri) &&
        Objects.equals(updated, photo.updated);
  }

  public Date getUpdated() {
    return updated;
  }

  public String getUri() {
    return uri;
  }

  @Exclude
  @Override
  public int hashCode() {
    // Stays in step with equals, since both use uri and updated. Changing either field after the
    // object is put in a hashed collection loses the entry.
    return Objects.hash(uri, updated);
  }

  public void setUpdated(Date updated) {
    this.updated = updated;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  @Exclude
  @Override
  public String toString() {
    // Produces text such as Photo{uri=x, date=null}.
    return "Photo{" +
        "uri=" + uri +
        ", date=" + updated +
        '}';
  }
}
