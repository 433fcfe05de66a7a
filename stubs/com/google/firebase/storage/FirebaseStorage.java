// Stand-in for Firebase Storage, which no registry here serves: a small working replacement backed
// by a local folder laid out as the storage bucket. The system property "storage.bucket" names that
// folder; it is read each time a path is resolved, so a test or a start can point it at its own.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    public static final String BUCKET_PROPERTY = "storage.bucket";
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Turns a URL made by StorageReference.getDownloadUrl back into its reference. */
    public StorageReference getReferenceFromUrl(String url) {
        String root = bucketFolder().getAbsolutePath() + "/";
        String path = Uri.parse(url).getPath();
        if (path == null || !path.startsWith(root)) {
            throw new IllegalArgumentException("Not a URL of this bucket: " + url);
        }
        return new StorageReference(path.substring(root.length()));
    }

    static File bucketFolder() {
        return new File(System.getProperty(BUCKET_PROPERTY, "bucket"));
    }
}
