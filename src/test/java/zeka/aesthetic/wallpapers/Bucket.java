package zeka.aesthetic.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A storage bucket of the stand-in in a test's own folder, with small images of its own. */
public final class Bucket {
    private final File root;

    public Bucket(File root) {
        this.root = root;
        System.setProperty(FirebaseStorage.BUCKET_PROPERTY, root.getAbsolutePath());
    }

    /** Writes an image at zeka/path. */
    public Bucket image(String path) throws IOException {
        File file = new File(root, "zeka/" + path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(path.length() * 7 % 256, 90, 160));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return this;
    }

    /** Points the stand-in at a bucket that isn't there, as when storage is out of reach. */
    public static void outOfReach(File folder) {
        System.setProperty(FirebaseStorage.BUCKET_PROPERTY, new File(folder, "missing").getAbsolutePath());
    }
}
