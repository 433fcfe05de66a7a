/*
 * Drives the full-screen viewer through the same intents the app sends, on a three-image recent
 * folder written before each test. The tests check paging, the options card toggle, the favourites
 * heart, downloading, sharing and setting wallpapers. Every option is reached the way a user
 * reaches it: tapping the options card opens a bottom sheet, and tapping an entry there starts the
 * work. The main looper is then idled so the background load and its listeners finish before the
 * asserts run.
 */
package zeka.aesthetic.wallpapers.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import zeka.aesthetic.wallpapers.Bucket;
import zeka.aesthetic.wallpapers.DB.FavoriteDB;
import zeka.aesthetic.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    /**
     * The leading bytes that both the downloaded file and the shared file must start with; head
     * reads exactly this many bytes to compare against.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled in the order a, b, c, the same order the bucket is written, so index 1 is b.jpg and
     * the positions the tests pass map straight onto list indexes.
     */
    private final ArrayList<Uri> images = new ArrayList<>();

    @After
    public void close() {
        // Shuts every screen that Bucket.start opened during this test, so none of them outlives
        // it.
        Bucket.closeAll();
    }

    @Before
    public void bucket() throws Exception {
        // Each image is written under zeka/recent/ inside the temporary folder; the loop below
        // builds file Uris for those same paths, which is the list the viewer is given.
        new Bucket(folder.getRoot()).image("recent/a.jpg").image("recent/b.jpg").image("recent/c.jpg");
        for (String name : new String[]{"a", "b", "c"}) {
            images.add(Uri.fromFile(new File(folder.getRoot(), "zeka/recent/" + name + ".jpg")));
        }
    }

    /** Opens the viewer as the slider does, at the given image. */
    private FullScreen open(int clickedImage) {
        // Both extras match what SliderPage puts on its intent: the whole list, and the index to
        // show first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreen.class)
                .putParcelableArrayListExtra("images", images).putExtra("clickedImage", clickedImage);
        return Bucket.start(FullScreen.class, intent);
    }

    private static Dialog sheet(FullScreen screen) {
        // Tapping the options card opens a new bottom sheet each time, and the latest dialog is
        // that sheet, so every call returns a fresh one.
        screen.optionsCard.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an option of a new bottom sheet and lets the download finish. */
    private static void tap(FullScreen screen, int option) {
        // The option's work finishes asynchronously, so the looper is idled before the caller
        // checks any result.
        sheet(screen).findViewById(option).performClick();
        Bucket.idle();
    }

    private static int heart(Dialog sheet) {
        // Returns the drawable resource the heart image was created from, which tells the empty
        // heart from the filled one.
        return shadowOf(((ImageView) sheet.findViewById(R.id.fav_img_bottom)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thumbnailToSliderToFullScreen() throws Exception {
        // Follows the whole path from Home's recent list to SliderPage to FullScreen, and checks
        // that index 1 and the list survive both hops.
        Home home = HomeTest.start();
        HomeTest.list(home, R.id.recent_home_recycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toSlider = shadowOf(home).getNextStartedActivity();
        assertEquals(SliderPage.class.getName(), toSlider.getComponent().getClassName());

        SliderPage slider = Bucket.start(SliderPage.class, toSlider);
        assertEquals(1, slider.viewPager2.getCurrentItem());
        View slide = slider.findViewById(R.id.ken_burn_view);
        slide.performClick();
        Intent toFullScreen = shadowOf(slider).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), toFullScreen.getComponent().getClassName());
        // FullScreen must receive the list unchanged and the tapped position, 1, which was carried
        // over from the thumbnail.
        assertEquals(images, toFullScreen.getParcelableArrayListExtra("images"));
        assertEquals(1, toFullScreen.getIntExtra("clickedImage", -1));
    }

    @Test
    public void showsTheListFromTheGivenImageAndTapsToggleTheOptionsCard() {
        // Opened at 2 of 3 images. Paging back to 0 must also update currentPage, which the
        // options act on.
        FullScreen screen = open(2);
        assertEquals(3, screen.viewPager2.getAdapter().getItemCount());
        assertEquals(2, screen.viewPager2.getCurrentItem());
        screen.viewPager2.setCurrentItem(0, false);
        assertEquals(0, screen.currentPage);

        View image = screen.findViewById(R.id.full_screen_image_item);
        // The first tap hides the options card by moving it down, so translationY is greater than
        // 0. The second tap brings it back to 0. Idling lets the animation settle between the two
        // taps.
        image.performClick();
        Bucket.idle();
        assertFalse(screen.isOptionVisible);
        assertTrue(screen.optionsCard.getTranslationY() > 0);
        image.performClick();
        Bucket.idle();
        assertTrue(screen.isOptionVisible);
        assertEquals(0f, screen.optionsCard.getTranslationY(), 0f);
    }

    @Test
    public void theSheetHeartAddsAndRemovesTheShownImageAndShowsItsState() {
        // The viewer shows index 1, so only that image's Uri text may be stored as a favourite,
        // not index 0.
        FullScreen screen = open(1);
        FavoriteDB db = new FavoriteDB(screen);
        Dialog sheet = sheet(screen);
        assertEquals(R.drawable.heart_icon_empty, heart(sheet));
        sheet.findViewById(R.id.fav_bottom).performClick();
        assertTrue(db.checkForEntry(images.get(1).toString()));
        assertFalse(db.checkForEntry(images.get(0).toString()));
        assertEquals(R.drawable.ic_like_fill, heart(sheet));
        // The open sheet updates its heart right away, and a newly opened sheet reads the stored
        // state. After the second tap both are empty again.
        assertEquals(R.drawable.ic_like_fill, heart(sheet(screen)));

        sheet.findViewById(R.id.fav_bottom).performClick();
        assertFalse(db.checkForEntry(images.get(1).toString()));
        assertEquals(R.drawable.heart_icon_empty, heart(sheet(screen)));
    }

    @Test
    public void downloadSavesThePngUnderPicturesAndShowsTheInterstitialOnce() throws Exception {
        // Downloads image 0 and expects exactly one MediaStore row. Its relative path must be
        // Pictures/<app folder>/ with a trailing slash, its name must end with Image.png, and its
        // content must begin with PNG.
        FullScreen screen = open(0);
        tap(screen, R.id.download_bottom);
        Uri pictures = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DISPLAY_NAME};
        try (Cursor saved = screen.getContentResolver().query(pictures, columns, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertEquals(Environment.DIRECTORY_PICTURES + "/" + screen.getString(R.string.file_saving_folder_path_name) + "/", saved.getString(1));
            assertTrue(saved.getString(2).endsWith("Image.png"));
            assertArrayEquals(PNG, head(screen, ContentUris.withAppendedId(pictures, saved.getLong(0))));
        }
        // After a success the progress dialog stays open with the completion text and the close
        // card. The interstitial flag is set and the ad reference is cleared. Tapping the close
        // card dismisses the dialog.
        assertEquals(screen.getString(R.string.download_completed), screen.downloadText.getText().toString());
        assertEquals(View.VISIBLE, screen.closeDialogueCard.getVisibility());
        assertTrue(screen.dialog.isShowing());
        assertTrue(screen.isInterstitialShown);
        assertEquals(null, screen.mInterstitialAd);

        screen.closeDialogueCard.performClick();
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndOffersTheCloseCard() {
        FullScreen screen = open(0);
        // Deleting the source file of image 0 makes the load fail. The dialog must then show the
        // failure text, still offer the close card, and skip the interstitial.
        new File(images.get(0).getPath()).delete();
        tap(screen, R.id.download_bottom);
        assertEquals("Download failed, Try Again", screen.downloadText.getText().toString());
        assertEquals(View.VISIBLE, screen.closeDialogueCard.getVisibility());
        assertFalse(screen.isInterstitialShown);
    }

    private static byte[] head(FullScreen screen, Uri uri) throws Exception {
        byte[] head = new byte[4];
        try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
            // Asserting that read returns 4 makes a file shorter than the PNG bytes fail here
            // rather than compare stale zeros.
            assertEquals(4, in.read(head));
        }
        return head;
    }

    @Test
    public void shareWritesThePngIntoTheCacheAndSendsItsContentUri() throws Exception {
        // Sharing must start a chooser that wraps ACTION_SEND. Its stream must be a content Uri of
        // the app's own provider authority.
        FullScreen screen = open(2);
        tap(screen, R.id.share_bottom);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("zeka.aesthetic.wallpapers.provider", shared.getAuthority());

        // Exactly one file may be written to the "Zeka Shared" cache folder. The shared Uri's path
        // must end with that file's name, and the file must hold PNG data. Sharing shows no
        // interstitial.
        File[] files = new File(screen.getExternalCacheDir(), "Zeka Shared").listFiles();
        assertEquals(1, files.length);
        assertTrue(shared.getPath().endsWith(files[0].getName()));
        assertArrayEquals(PNG, head(screen, shared));
        assertFalse(screen.isInterstitialShown);
    }

    @Test
    public void theThreeWallpaperChoicesSetTheirScreens() {
        // Each row pairs a sheet option with the one WallpaperManager flag it may set. The other
        // flag must stay without a bitmap, and the text and toast must report the update.
        int[][] choices = {{R.id.set_wall_bottom, WallpaperManager.FLAG_SYSTEM},
                {R.id.set_lock_bottom, WallpaperManager.FLAG_LOCK}};
        for (int[] choice : choices) {
            FullScreen screen = open(0);
            tap(screen, choice[0]);
            WallpaperManager manager = WallpaperManager.getInstance(screen);
            assertNotNull(shadowOf(manager).getBitmap(choice[1]));
            int other = choice[1] == WallpaperManager.FLAG_SYSTEM ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
            assertEquals(null, shadowOf(manager).getBitmap(other));
            assertEquals(screen.getString(R.string.wallpaper_updated), screen.downloadText.getText().toString());
            assertTrue(ShadowToast.showedToast("Wallpaper Updated"));
            // Clears the stored bitmaps so the next round's check that the other flag is empty is
            // not affected by this round.
            ShadowWallpaperManager.reset();
        }
        FullScreen screen = open(0);
        // The third choice must set a bitmap for both the home and the lock screen.
        tap(screen, R.id.set_both_bottom);
        WallpaperManager manager = WallpaperManager.getInstance(screen);
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }
}
