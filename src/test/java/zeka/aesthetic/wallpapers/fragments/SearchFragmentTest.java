/*
 * Tests the search tab against a storage bucket that each test lays out in a temporary folder
 * through Bucket: image files under categories/ should appear as category names without their
 * extension, filterable by the search box, and a storage failure should show the try-again view.
 */
package zeka.aesthetic.wallpapers.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zeka.aesthetic.wallpapers.Activities.GridPage;
import zeka.aesthetic.wallpapers.Activities.HomeTest;
import zeka.aesthetic.wallpapers.Bucket;
import zeka.aesthetic.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * A fresh folder for each test, deleted after it, so no test sees another's bucket.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() {
        Bucket.closeAll();
    }

    private static List<String> shown(SearchFragment search) {
        return Bucket.names(search.categoriesRecycler);
    }

    @Test
    public void listsEveryCategoryInThreeColumnsAndATapOpensItsGrid() throws Exception {
        new Bucket(folder.getRoot()).image("categories/City.jpg").image("categories/Nature.jpg")
                .image("categories/Ocean.jpg").image("categories/Sky.jpg");
        SearchFragment search = HomeTest.tab(R.id.bottom_search);
        // Names come out in file-name order with .jpg dropped, so position 1 is Nature.
        assertEquals(List.of("City", "Nature", "Ocean", "Sky"), shown(search));
        assertEquals(3, ((GridLayoutManager) search.categoriesRecycler.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, search.progressBar.getVisibility());

        search.categoriesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(search.requireActivity()).getNextStartedActivity();
        assertEquals(GridPage.class.getName(), next.getComponent().getClassName());
        // The extra is the folder path without the extension, not only the name shown on the card.
        assertEquals("categories/Nature", next.getStringExtra("category"));
    }

    @Test
    public void typingFiltersByNameCaseInsensitiveNoMatchShowsNoneAndClearingShowsAll() throws Exception {
        new Bucket(folder.getRoot()).image("categories/City.jpg").image("categories/Nature.jpg")
                .image("categories/Ocean.jpg");
        SearchFragment search = HomeTest.tab(R.id.bottom_search);
        // Only Ocean contains ce in any case; false sets the text without submitting, so filtering
        // must follow each change of the text.
        search.searchView.setQuery("cE", false);
        assertEquals(List.of("Ocean"), shown(search));
        search.searchView.setQuery("zzz", false);
        assertEquals(List.of(), shown(search));
        search.searchView.setQuery("", false);
        assertEquals(List.of("City", "Nature", "Ocean"), shown(search));
    }

    @Test
    public void failedStorageShowsTryAgain() {
        Bucket.outOfReach(folder.getRoot());
        SearchFragment search = HomeTest.tab(R.id.bottom_search);
        // Both views are checked because a failed load must end the loading state as well as offer
        // a retry.
        assertEquals(View.VISIBLE, search.tryAgain.getVisibility());
        assertEquals(View.GONE, search.progressBar.getVisibility());
    }
}
