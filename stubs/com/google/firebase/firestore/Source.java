// Stand-in for com.google.firebase.firestore.Source (Cloud Firestore, not served here). The local store is both
// server and cache, so every source reads the same data.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
