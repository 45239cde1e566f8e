/*
 * Plain holder for three account identifier strings, each with a getter and a setter. Nothing here
 * checks the values or requires them to be set.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import org.parceler.Parcel;

@Parcel
public class ExternalAccountIdentifiers {
    /**
     * These fields stay package-private so that ExternalAccountIdentifiers$$Parcelable can read
     * and assign them directly. Its read also relies on the implicit no-argument constructor, so
     * adding only a constructor with parameters would break that read.
     */
    String externalAccountId;
    String obfuscatedExternalAccountId;
    String obfuscatedExternalProfileId;

    public String getExternalAccountId() {
        return externalAccountId;
    }

    public String getObfuscatedExternalAccountId() {
        return obfuscatedExternalAccountId;
    }

    public String getObfuscatedExternalProfileId() {
        return obfuscatedExternalProfileId;
    }

    public void setExternalAccountId(String externalAccountId) {
        this.externalAccountId = externalAccountId;
    }

    public void setObfuscatedExternalAccountId(String obfuscatedExternalAccountId) {
        this.obfuscatedExternalAccountId = obfuscatedExternalAccountId;
    }

    public void setObfuscatedExternalProfileId(String obfuscatedExternalProfileId) {
        this.obfuscatedExternalProfileId = obfuscatedExternalProfileId;
    }
}
