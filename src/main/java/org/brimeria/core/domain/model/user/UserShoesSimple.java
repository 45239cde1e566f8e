/*
 * Holds a mutable summary of one pair of shoes: its id, name, retired and main flags, and photo.
 * It uses a public no-argument constructor and setters, and its equals, hashCode and toString are
 * marked with Firestore's Exclude annotation. A second constructor sets all five fields directly.
 */
package org.brimeria.core.domain.model.user;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import org.brimeria.core.domain.model.shared.PhotoInfo;

public class UserShoesSimple {
    /**
     * These four constants match the names of the mainShoes, name, photo and retired fields, while
     * shoesId has no constant.
     */
    public final static String VAR_MAIN_SHOES = "mainShoes";
    public final static String VAR_NAME = "name";
    public final static String VAR_PHOTO = "photo";
    public final static String VAR_RETIRED = "retired";
    String shoesId;
    String name;
    boolean retired;
    boolean mainShoes;
    PhotoInfo photo;

    /**
     * Leaves every field null or false until the setters run.
     */
    public UserShoesSimple() {
    }

    @Override
    @Exclude
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        UserShoesSimple userShoesSimple = (UserShoesSimple) obj;
        // The receiver's shoesId and name must be non-null because equals is called on them. The
        // photo is compared null-safely, and the two flags by value.
        return shoesId.equals(userShoesSimple.shoesId) && this.name.equals(userShoesSimple.name) && this.retired == userShoesSimple.retired && this.mainShoes == userShoesSimple.mainShoes && Objects.equals(this.photo, userShoesSimple.photo);
    }

    public String getName() {
        return this.name;
    }

    public PhotoInfo getPhoto() {
        return this.photo;
    }

    public String getShoesId() {
        return this.shoesId;
    }

    @Override
    @Exclude
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances share a hash.
        return Objects.hash(this.shoesId, this.name, Boolean.valueOf(this.retired), Boolean.valueOf(this.mainShoes), this.photo);
    }

    public boolean isMainShoes() {
        return this.mainShoes;
    }

    public boolean isRetired() {
        return this.retired;
    }

    public void setMainShoes(boolean mainShoes) {
        this.mainShoes = mainShoes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(PhotoInfo photoInfo) {
        this.photo = photoInfo;
    }

    public void setRetired(boolean retired) {
        this.retired = retired;
    }

    public void setShoesId(String shoesId) {
        this.shoesId = shoesId;
    }

    @Override
    @Exclude
    public String toString() {
        return "UserShoesSimple{shoesId='" + this.shoesId + "', name='" + this.name + "', retired=" + this.retired + ", mainShoes=" + this.mainShoes + ", photo=" + this.photo + '}';
    }

    public UserShoesSimple(String shoesId, String name, boolean retired, boolean mainShoes, PhotoInfo photoInfo) {
        this.shoesId = shoesId;
        this.name = name;
        this.retired = retired;
        this.mainShoes = mainShoes;
        this.photo = photoInfo;
    }
}
