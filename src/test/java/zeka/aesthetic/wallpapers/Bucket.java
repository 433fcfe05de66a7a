package zeka.aesthetic.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A storage bucket of the stand-in in a test's own folder, with small images of its own; and the
 * screens that a test starts on it.
 */
public final class Bucket {
    private static final List<ActivityController<?>> started = new ArrayList<>();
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

    /** Runs what the main looper has due, storage listeners and layout frames included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The names on the category cards of a list, in its order. */
    public static List<String> names(RecyclerView categories) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = categories.getAdapter().createViewHolder(categories, 0);
            categories.getAdapter().bindViewHolder(card, i);
            names.add(((TextView) card.itemView.findViewById(R.id.detail_category_tv)).getText().toString());
        }
        return names;
    }

    /** Starts a screen with the intent that the app sends it, and lets its loads finish. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Closes every screen started, as when the app ends. Each test that starts one runs this after it,
     * or AppCompat's night mode would recreate those screens in later tests.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }
}
