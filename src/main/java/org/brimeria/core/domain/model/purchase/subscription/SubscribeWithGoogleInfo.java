/*
 * Plain holder of five profile strings with getters and setters; nothing is checked, so any field
 * can be null or empty.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

/**
 * The Google account profile a subscription was bought with through Subscribe with Google. Fields
 * stay package-private for SubscribeWithGoogleInfo$$Parcelable.
 */
@Parcel
public class SubscribeWithGoogleInfo {
    /**
     * The generated wrapper reads and writes these fields directly, not through the setters, so
     * logic added to a setter will not run when an instance is unparceled, and a renamed field
     * must be renamed in the wrapper too.
     */
    String emailAddress;
    String familyName;
    String givenName;
    String profileId;
    String profileName;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
