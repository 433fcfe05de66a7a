package zeka.aesthetic.wallpapers;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Starts the app as its users do, in its host here: Robolectric launches the manifest's launcher
 * activity on the sample bucket in stubs/, lets the loads finish and prints what the Home tab shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.setProperty(FirebaseStorage.BUCKET_PROPERTY, "stubs/sample-bucket");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Bucket.idle();

        System.out.println("Categories: " + String.join(", ", Bucket.names(home.findViewById(R.id.home_categories_recycler))));
        System.out.println("Recent: " + count(home, R.id.recent_home_recycler) + " images");
        System.out.println("Random: " + count(home, R.id.random_home_recycler) + " images");
    }

    private static int count(Activity home, int list) {
        return ((RecyclerView) home.findViewById(list)).getAdapter().getItemCount();
    }
}
