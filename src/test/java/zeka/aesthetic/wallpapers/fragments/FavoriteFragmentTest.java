/*
 * Exercises the favourites tab under Robolectric: each test stores file URIs through FavoriteDB,
 * opens the tab with HomeTest.tab, then checks what its list and cards show or do. The
 * expectations fix newest-first order, the empty-state message, the Intent a card tap starts and
 * that a heart tap toggles that image's database entry.
 */
package zeka.aesthetic.wallpapers.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zeka.aesthetic.wallpapers.Activities.HomeTest;
import zeka.aesthetic.wallpapers.Activities.SliderPage;
import zeka.aesthetic.wallpapers.Bucket;
import zeka.aesthetic.wallpapers.DB.FavoriteDB;
import zeka.aesthetic.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own handle; every
     * test here adds its entries before opening the tab.
     */
    private final FavoriteDB db = new FavoriteDB(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        Bucket.closeAll();
    }

    @Test
    public void saysSoWhenThereAreNoFavourites() {
        FavoriteFragment tab = HomeTest.tab(R.id.bottom_fav);
        assertEquals(View.VISIBLE, tab.noImagesToShow.getVisibility());
        assertEquals("No images to show yet!", tab.noImagesToShow.getText().toString());
        assertEquals(0, tab.favRecycler.getAdapter().getItemCount());
    }

    @Test
    public void listsNewestFirstAndATapOpensTheSliderAtThatImage() {
        db.AddFavorite("file:///a.jpg");
        db.AddFavorite("file:///b.jpg");
        db.AddFavorite("file:///c.jpg");
        FavoriteFragment tab = HomeTest.tab(R.id.bottom_fav);
        assertEquals(View.INVISIBLE, tab.noImagesToShow.getVisibility());
        // Added a, b, c, so newest first is c, b, a, and position 1 is therefore b.
        List<Uri> newestFirst = List.of(Uri.parse("file:///c.jpg"), Uri.parse("file:///b.jpg"), Uri.parse("file:///a.jpg"));
        assertEquals(newestFirst, tab.favImagesUri);

        // Tapping position 1 must send the whole list along with index 1, so the slider starts at
        // b.
        tab.favRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(SliderPage.class.getName(), next.getComponent().getClassName());
        assertEquals(newestFirst, next.getParcelableArrayListExtra("images"));
        assertEquals(1, next.getIntExtra("clickedImage", -1));
    }

    @Test
    public void aHeartTapRemovesTheImageAndASecondAddsItBack() {
        // b is newer, so it sits at position 0 and a at position 1; the heart taken from position
        // 1 therefore belongs to a.
        db.AddFavorite("file:///a.jpg");
        db.AddFavorite("file:///b.jpg");
        FavoriteFragment tab = HomeTest.tab(R.id.bottom_fav);
        View heart = tab.favRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fav_add_image);
        heart.performClick();
        assertFalse(db.checkForEntry("file:///a.jpg"));
        assertTrue(db.checkForEntry("file:///b.jpg"));
        heart.performClick();
        assertTrue(db.checkForEntry("file:///a.jpg"));
    }

    @Test
    public void aReusedCardShowsTheHeartOfItsOwnImageAndTapsByIt() {
        // Thirty entries, 0.jpg to 29.jpg; newest first puts 29.jpg at position 0, whose heart is
        // tapped off below.
        for (int i = 0; i < 30; i++) {
            db.AddFavorite("file:///" + i + ".jpg");
        }
        FavoriteFragment tab = HomeTest.tab(R.id.bottom_fav);
        RecyclerView list = tab.favRecycler;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_add_image).performClick();
        assertFalse(db.checkForEntry("file:///29.jpg"));
        int steps = 0;
        // Scrolls 100 pixels at a time to the end, checking after each step that cards reused for
        // new positions show their own image's heart rather than the one from their previous
        // position.
        for (; list.canScrollVertically(1); steps++) {
            list.scrollBy(0, 100);
            assertHeartsShowTheirImages(list);
        }
        // Guards against a list too short to scroll, which would let the loop above pass without
        // checking any reused card.
        assertTrue(steps > 5);
        View last = list.getChildAt(list.getChildCount() - 1);
        last.findViewById(R.id.fav_add_image).performClick();
        // The entry is looked up by the card's current adapter position, so the tap must act on
        // the image now bound to that reused card.
        assertFalse(db.checkForEntry(tab.favImagesUri.get(list.getChildAdapterPosition(last)).toString()));
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -100);
        }
        assertEquals(R.drawable.heart_icon_empty, heart(list.findViewHolderForAdapterPosition(0).itemView));
    }

    /** Every card but the first, whose heart was tapped off, shows a filled heart. */
    private static void assertHeartsShowTheirImages(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            int position = list.getChildAdapterPosition(card);
            assertEquals("card " + position, position == 0 ? R.drawable.heart_icon_empty : R.drawable.heart_icon_fill, heart(card));
        }
    }

    private static int heart(View card) {
        // Compares by the resource the drawable was created from, through Robolectric's shadow,
        // since two loads of one resource need not be the same object.
        return shadowOf(((ImageView) card.findViewById(R.id.fav_add_image)).getDrawable()).getCreatedFromResId();
    }
}
