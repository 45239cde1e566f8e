// Stand-in for com.google.firebase.firestore.SetOptions (Cloud Firestore, not served here): set() merges instead of
// replacing the document.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class SetOptions {
    final List<String> fields; // null = merge all given fields

    private SetOptions(List<String> fields) {
        this.fields = fields;
    }

    public static SetOptions merge() {
        return new SetOptions(null);
    }

    public static SetOptions mergeFields(String... fields) {
        return new SetOptions(Arrays.asList(fields));
    }
}
