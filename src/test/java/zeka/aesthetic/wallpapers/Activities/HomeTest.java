/*
 * Starts the launcher from the package's launch intent on a small bucket and checks what the home
 * tab and the bottom navigation show. The areas covered are the three home sections, tab
 * switching, the categories card, the saved theme, failure toasts, return from the back stack, and
 * leaving home while a load is failing. The section cap of 25 items, category naming and the cards
 * that open GridPage are checked too. start, tab and list are shared helpers; start also makes
 * each call a fresh app start.
 */
package zeka.aesthetic.wallpapers.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zeka.aesthetic.wallpapers.Bucket;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.fragments.FavoriteFragment;
import zeka.aesthetic.wallpapers.fragments.HomeFragment;
import zeka.aesthetic.wallpapers.fragments.SearchFragment;
import zeka.aesthetic.wallpapers.fragments.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() {
        Bucket.closeAll();
    }

    /** Starts the launcher, as a new start of the app: what was started before is closed. */
    public static Home start() {
        // Closing earlier screens first means a theme saved between two calls is read by a new
        // onCreate.
        Bucket.closeAll();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry is not Home.
        assertEquals(Home.class.getName(), launcher.getComponent().getClassName());
        return Bucket.start(Home.class, launcher);
    }

    /** Starts the launcher and taps a tab of the bottom navigation; returns the fragment shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(int tab) {
        Home home = start();
        // Tapping a tab replaces the fragment in main_container, so idling first lets the
        // transaction commit before the lookup.
        home.findViewById(tab).performClick();
        Bucket.idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static RecyclerView list(Home home, int id) {
        // The recycler lives in the HomeFragment's view, found through the activity.
        return home.findViewById(id);
    }

    private Bucket sample() throws Exception {
        // Two top-level category images, two recent and one random, which gives the expected
        // section counts of 2, 2 and 1.
        return new Bucket(folder.getRoot()).image("categories/Nature.jpg").image("categories/City.jpg")
                .image("recent/a.jpg").image("recent/b.jpg").image("random/c.jpg");
    }

    @Test
    public void startShowsTheThreeHomeSectionsFilled() throws Exception {
        sample();
        Home home = start();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        for (int section : new int[]{R.id.categories_home_constraint, R.id.recent_home_constraint, R.id.random_home_constraint}) {
            assertEquals(View.VISIBLE, home.findViewById(section).getVisibility());
        }
        assertEquals(2, list(home, R.id.home_categories_recycler).getAdapter().getItemCount());
        assertEquals(2, list(home, R.id.recent_home_recycler).getAdapter().getItemCount());
        assertEquals(1, list(home, R.id.random_home_recycler).getAdapter().getItemCount());
    }

    @Test
    public void eachTabShowsItsFragmentAndHomeWorksAgain() throws Exception {
        sample();
        Home home = start();
        // Taps search, favourites, settings and then home. Each tap must put a new fragment of
        // that tab's class in main_container, and the last tap must show home's lists loaded
        // again.
        Object[][] tabs = {{R.id.bottom_search, SearchFragment.class}, {R.id.bottom_fav, FavoriteFragment.class},
                {R.id.bottom_profile, SettingsFragment.class}, {R.id.bottom_home, HomeFragment.class}};
        for (Object[] tab : tabs) {
            home.findViewById((int) tab[0]).performClick();
            Bucket.idle();
            assertEquals(tab[1], home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        }
        assertEquals(2, list(home, R.id.home_categories_recycler).getAdapter().getItemCount());
    }

    @Test
    public void theCategoriesCardSwitchesToTheSearchTab() throws Exception {
        sample();
        Home home = start();
        // The card calls back into Home, which selects the search tab, so the search fragment
        // replaces home.
        home.findViewById(R.id.greeting_card).performClick();
        Bucket.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment);
    }

    @Test
    public void theSavedThemeIsAppliedAtStartDarkWhenNothingIsSaved() throws Exception {
        sample();
        Home home = start();
        // With nothing saved under isDark, the start must be in night mode both for AppCompat and
        // in the resource configuration.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // commit rather than apply writes the value before the next start reads it; the fresh
        // start must then come up in day mode.
        home.getSharedPreferences("PrefFile", Context.MODE_PRIVATE).edit().putBoolean("isDark", false).commit();
        home = start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void homeSectionsTellWhenStorageIsOutOfReach() {
        Bucket.outOfReach(folder.getRoot());
        Home home = start();
        // Each of the three sections reports its own failure toast, and the categories section is
        // hidden.
        for (String toast : new String[]{"Categories loading failed", "Recent loading failed", "Random loading failed"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
        assertEquals(View.GONE, home.findViewById(R.id.categories_home_constraint).getVisibility());
    }

    @Test
    public void homeComesBackFromTheBackStackWithItsSectionsShown() throws Exception {
        sample();
        Home home = start();
        // Putting Settings over Home on the back stack and popping it recreates Home's view. The
        // sections must be shown again and the recent list refilled.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new SettingsFragment())
                .addToBackStack(null).commit();
        Bucket.idle();
        home.getSupportFragmentManager().popBackStack();
        Bucket.idle();
        for (int section : new int[]{R.id.categories_home_constraint, R.id.recent_home_constraint, R.id.random_home_constraint}) {
            assertEquals(View.VISIBLE, home.findViewById(section).getVisibility());
        }
        assertEquals(2, list(home, R.id.recent_home_recycler).getAdapter().getItemCount());
    }

    @Test
    public void leavingHomeBeforeStorageFailsIsNoCrash() {
        Bucket.outOfReach(folder.getRoot());
        // Built without Bucket.start so nothing is idled before the tab switch. The failing load
        // then completes after HomeFragment is gone and must not crash. The controller is not in
        // Bucket's list, so the finally block destroys it here.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).create().start();
        try {
            Home home = controller.get();
            home.findViewById(R.id.bottom_search).performClick();
            home.getSupportFragmentManager().executePendingTransactions();
            Bucket.idle();
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment);
        } finally {
            controller.stop().destroy();
        }
    }

    @Test
    public void homeSectionsListTheFirst25ItemsAndNameCategoriesWithoutJpgOrJpeg() throws Exception {
        Bucket bucket = new Bucket(folder.getRoot()).image("categories/Sea.jpeg").image("categories/Sky.png");
        for (int i = 0; i < 30; i++) {
            // Zero-padded names 00 to 29 give 30 recent and 30 category images, plus two more
            // categories, to test the cap of 25 per section.
            bucket.image(String.format("recent/%02d.jpg", i)).image(String.format("categories/C%02d.jpg", i));
        }
        Home home = start();
        assertEquals(25, list(home, R.id.recent_home_recycler).getAdapter().getItemCount());
        assertEquals(25, list(home, R.id.home_categories_recycler).getAdapter().getItemCount());

        // A new Bucket in a new folder becomes the one read. The category names must drop .jpg and
        // .jpeg but keep .png, and must be ordered Nature, Sea, Sky.png.
        new Bucket(folder.newFolder()).image("categories/Sea.jpeg").image("categories/Sky.png").image("categories/Nature.jpg");
        home = start();
        assertEquals(List.of("Nature", "Sea", "Sky.png"), Bucket.names(list(home, R.id.home_categories_recycler)));
    }

    @Test
    public void sectionCardsOpenTheirFolderGrids() throws Exception {
        sample();
        Home home = start();
        // In listing order City comes before Nature, so index 1 is the Nature card and opens
        // categories/Nature.
        list(home, R.id.home_categories_recycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertGridOn(home, "categories/Nature");
        home.findViewById(R.id.recent_home_card).performClick();
        assertGridOn(home, "recent");
        home.findViewById(R.id.random_home_card).performClick();
        assertGridOn(home, "random");
    }

    private static void assertGridOn(Home home, String category) {
        // Each card tap must start GridPage with the folder path as category and with a type extra
        // present.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GridPage.class.getName(), next.getComponent().getClassName());
        assertEquals(category, next.getStringExtra("category"));
        assertTrue(next.hasExtra("type"));
    }
}
