/*
 * Starts GridPage with the type and category extras that the home cards send, with the same folder
 * path in both. The tests check that it lists only that folder's images in three columns. They
 * check that it hides the spinner and offers try again when storage is out of reach. They also
 * check that a tap hands SliderPage the grid's list and the tapped index.
 */
package zeka.aesthetic.wallpapers.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zeka.aesthetic.wallpapers.Bucket;

@RunWith(RobolectricTestRunner.class)
public class GridPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() {
        Bucket.closeAll();
    }

    private GridPage open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridPage.class)
                .putExtra("type", category).putExtra("category", category);
        // Bucket.start runs the activity to resumed and idles, so the folder listing has arrived
        // before the asserts.
        return Bucket.start(GridPage.class, intent);
    }

    @Test
    public void showsEveryImageOfTheFolderInThreeColumns() throws Exception {
        // City sits in a sibling folder, so only the two Nature images may be counted.
        new Bucket(folder.getRoot()).image("categories/Nature/a.jpg").image("categories/Nature/b.jpg")
                .image("categories/City/c.jpg");
        GridPage page = open("categories/Nature");
        assertEquals(2, page.gridAdapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) page.gridRecycler.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.tryAgain.getVisibility());
    }

    @Test
    public void failedStorageHidesTheSpinnerAndShowsTryAgain() {
        // A missing bucket makes the listing fail. The spinner must still go away and the grid
        // must stay empty.
        Bucket.outOfReach(folder.getRoot());
        GridPage page = open("recent");
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.VISIBLE, page.tryAgain.getVisibility());
        assertEquals(0, page.gridAdapter.getItemCount());
    }

    @Test
    public void aThumbnailTapOpensTheSliderOnTheGridAtThatImage() throws Exception {
        new Bucket(folder.getRoot()).image("random/a.jpg").image("random/b.jpg").image("random/c.jpg");
        GridPage page = open("random");
        // The slider must get the grid's own list and index 2, and that index must be c.jpg, so
        // the order sent matches the order shown.
        page.gridRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SliderPage.class.getName(), next.getComponent().getClassName());
        assertEquals(page.gridImages, next.getParcelableArrayListExtra("images"));
        assertEquals(2, next.getIntExtra("clickedImage", -1));
        assertTrue(page.gridImages.get(2).getPath().endsWith("random/c.jpg"));
    }
}
