/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found and checked
 * by signature. The constructor groups the given CA certificates into insertion-ordered sets keyed
 * by subject principal. findByIssuerAndSignature looks up the set for a certificate's issuer
 * principal and returns the first member whose public key verifies that certificate.
 */
package app.cert;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class IssuerCertIndex implements TrustRootIndex {
    private final Map certsByIssuer;

    public IssuerCertIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        
        final Map map = new LinkedHashMap();
        for (final X509Certificate caCert : caCerts) {
            final X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            // Several CA certificates can share a subject, so each principal maps to a set; an
            // identical certificate given twice is stored once.
            Set value = (Set)map.get(subjectX500Principal);
            if (value == null) {
                value = new LinkedHashSet<>();
                map.put(subjectX500Principal, value);
            }
            value.add(caCert);
        }
        this.certsByIssuer = map;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        
        final Set set = (Set) this.certsByIssuer.get(cert.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        Object issuerCert = null;
        for (Object element : set) {
            boolean verified = false;
            // Any exception from verify counts as a mismatch, and the next candidate is tried;
            // null comes back when the issuer is unknown or no key verifies.
            try {
                cert.verify(((X509Certificate)element).getPublicKey());
                verified = true;
            }
            catch (Exception e) {
            }
            if (verified) {
                issuerCert = element;
                break;
            }
        }
        return (X509Certificate)issuerCert;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof IssuerCertIndex && Intrinsics.areEqual(((IssuerCertIndex)other).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
