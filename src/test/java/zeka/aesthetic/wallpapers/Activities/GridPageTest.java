package zeka.aesthetic.wallpapers.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zeka.aesthetic.wallpapers.Bucket;

@RunWith(RobolectricTestRunner.class)
public class GridPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GridPage open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridPage.class)
                .putExtra("type", category).putExtra("category", category);
        GridPage page = Robolectric.buildActivity(GridPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void showsEveryImageOfTheFolderInThreeColumns() throws Exception {
        new Bucket(folder.getRoot()).image("categories/Nature/a.jpg").image("categories/Nature/b.jpg")
                .image("categories/City/c.jpg");
        GridPage page = open("categories/Nature");
        assertEquals(2, page.gridAdapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) page.gridRecycler.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.tryAgain.getVisibility());
    }
}
