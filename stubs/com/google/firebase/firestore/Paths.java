// Stand-in helper for Cloud Firestore (com.google.firebase:firebase-firestore, not served here). Not a public
// Firestore class: checks and joins the slash-separated paths of documents and collections.
package com.google.firebase.firestore;

/**
 * Strips outer slashes, rejects empty paths or empty inner segments, and requires an odd segment
 * count for collections, even for documents.
 */
final class Paths {
    private Paths() {
    }

    static String check(String path, boolean collection) {
        if (path == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.isEmpty() || p.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + ").");
        }
        int segments = p.split("/").length;
        if ((segments % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference. " + (collection ? "Collection" : "Document") + " references must have an "
                    + (collection ? "odd" : "even") + " number of segments, but " + p + " has " + segments);
        }
        return p;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
