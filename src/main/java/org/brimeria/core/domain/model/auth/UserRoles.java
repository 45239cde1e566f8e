/*
 * Holds two role flags, tester and admin, mapped to Firestore fields through the VAR_ constants.
 * UserRoles$$Parcelable reads and writes the package-private fields directly.
 */
package org.brimeria.core.domain.model.auth;

import com.google.firebase.firestore.PropertyName;

import org.parceler.Parcel;

@Parcel
public class UserRoles {

    public static final String VAR_TESTER = "tester";
    public static final String VAR_ADMIN = "admin";

    @PropertyName(VAR_TESTER)
    boolean tester;

    @PropertyName(VAR_ADMIN)
    boolean admin;

    public boolean isTester() {
        return tester;
    }

    public boolean isAdmin() {
        return admin;
    }
}
