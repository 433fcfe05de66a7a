/*
 * Shows a swipeable full-screen pager of wallpaper image URIs. From a bottom sheet it downloads
 * the displayed image from Firebase Storage and then sets it as the home wallpaper, the lock
 * wallpaper or both, saves it to the gallery, shares it, or toggles it in the favorites database.
 * onCreate must run init, then getIntentData, then initViewPager, so that the pager's final
 * adapter is built over the intent's list and opens at the clicked page. The pager callback keeps
 * currentPage current, and every sheet action uses it to pick an entry from images. Each action
 * goes through downloadImage, which opens the progress dialog first and then routes the decoded
 * bitmap by an action string. Only a completed save tries to show the interstitial, and once one
 * has been shown, later progress dialogs also carry a banner.
 */
package zeka.aesthetic.wallpapers.Activities;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.yangp.ypwaveview.YPWaveView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import zeka.aesthetic.wallpapers.Adapters.FullScreenAdapter;
import zeka.aesthetic.wallpapers.DB.FavoriteDB;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

/**
 * Receives taps on the displayed image through FullScreenAdapter.FullScreenInterface and uses them
 * to hide or show the options card.
 */
public class FullScreen extends AppCompatActivity implements FullScreenAdapter.FullScreenInterface {

    /**
     * Wallpaper URIs shown by the pager; getIntentData replaces this field with the intent's list,
     * so it stays empty when those extras are absent.
     */
    ArrayList<Uri> images;
    ViewPager2 viewPager2;
    FullScreenAdapter adapter;
    /**
     * Index into images of the page on screen; it starts as the intent's clickedImage,
     * onPageSelected then updates it, and every bottom-sheet action reads it at click time.
     */
    int currentPage = 0;
    FavoriteDB favoriteDB;
    /**
     * optionsCard opens the bottom sheet; closeDialogueCard belongs to the progress dialog and is
     * only set once showDialog has run.
     */
    CardView optionsCard, closeDialogueCard;
    /**
     * Favorite state of the current image, read from favoriteDB each time the sheet opens and
     * flipped by the sheet's heart button.
     */
    boolean isFavorite = false;
    /**
     * Whether the options card is at its resting place; it flips as soon as an animation starts,
     * not when it ends.
     */
    boolean isOptionVisible = true;
    /**
     * Progress dialog for the latest download; each showDialog call replaces it with a new one.
     */
    Dialog dialog;
    /**
     * Views inside the progress dialog, null until showDialog looks them up; the download
     * listeners read these fields when they fire, so they update whichever dialog was opened last.
     */
    YPWaveView downloadProgress;
    TextView downloadText;
    /**
     * Loaded interstitial, or null when none is loaded or the last one was dismissed or failed to
     * show.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Set once an interstitial has appeared and never cleared, so at most one is shown per
     * activity instance, and later progress dialogs get a banner.
     */
    boolean isInterstitialShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        //Start The Below Functions
        init();
        // getIntentData must come after init, which would otherwise overwrite the intent's list
        // with an empty one, and before initViewPager, which builds the pager over that list and
        // opens at currentPage.
        getIntentData();
        initViewPager();
        // Starts loading the interstitial early so that it may be ready by the time a save
        // finishes.
        loadInterstitial();
    }


    private void init() {
        images = new ArrayList<>();
        viewPager2 = findViewById(R.id.full_screen_recycler);
        optionsCard = findViewById(R.id.options_card);
        // This first adapter wraps the empty list created above; initViewPager replaces it once
        // getIntentData has swapped in the intent's list.
        adapter = new FullScreenAdapter(images, this, this);
        viewPager2.setAdapter(adapter);
        favoriteDB = new FavoriteDB(this);

        //Creating Bottom Sheet
        optionsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(FullScreen.this);
                createBottomSheet();
            }
        });
    }

    private void initViewPager() {
        // A new adapter is needed because the one from init still holds the empty list that images
        // pointed to before getIntentData replaced the field.
        FullScreenAdapter adapter = new FullScreenAdapter(images, this, this);
        viewPager2.setAdapter(adapter);
        //Customization
        viewPager2.setClipToPadding(false);
        viewPager2.setClipChildren(false);
        // Keeps one page on each side of the current one laid out, so the transformer below has
        // neighbours to scale and fade during a swipe.
        viewPager2.setOffscreenPageLimit(1);

        // ViewPager2's only child is its internal RecyclerView; turning off its over-scroll stops
        // the edge glow at the first and last pages.
        viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        //Start viewPager on Clicked Image
        viewPager2.setCurrentItem(currentPage, true);
        //Extra Decoration
        CompositePageTransformer transformer = new CompositePageTransformer();
        // A zero margin adds no gap between pages; the second transformer supplies the visual
        // effect.
        transformer.addTransformer(new MarginPageTransformer(0));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                //Creating Decorations
                float r = 1 - Math.abs(position);
                // r is 1 for the centred page and falls to 0 one page away: position 0 gives
                // scaleY 1.0, position 0.5 gives 0.975, and position 1 gives 0.95.
                page.setScaleY(0.95f + r * 0.05f);
                // Alpha rises as the page nears the centre: position 1 gives 0.25, position 0.5
                // gives 0.75, and position 0 gives 1.25.
                page.setAlpha(0.25f + (1 - Math.abs(position)));
            }
        });
        //Setting Transition
        viewPager2.setPageTransformer(transformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPage on the settled page so that the sheet's download, share,
                // wallpaper and favorite actions act on the image being shown.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void getIntentData() {

        // Both extras must be present; otherwise images keeps init's empty list and currentPage
        // stays 0.
        if (getIntent() != null && getIntent().hasExtra("images") && getIntent().hasExtra("clickedImage")) {
            images = getIntent().getParcelableArrayListExtra("images");
            currentPage = getIntent().getIntExtra("clickedImage", 0);
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded fires, and a
        // save that finishes before then only starts another load.
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    private void showInterstitial() {
        // Shows an ad only when one is loaded and none has been shown yet in this activity;
        // otherwise it requests a fresh ad, which is also the path every call takes after the
        // first ad has appeared.
        if (mInterstitialAd != null && !isInterstitialShown) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    Toast.makeText(FullScreen.this, "ad clicked", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown interstitial cannot be reused, so the reference is dropped once the
                    // ad closes or fails to show.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    mInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Flips the one-time flag that blocks further interstitials and makes
                    // showDialog add a banner.
                    isInterstitialShown = true;
                }
            });
            mInterstitialAd.show(this);
        } else {
            loadInterstitial();
        }

    }


    /**
     * Builds a large banner in code and places it in the given container; only showDialog calls
     * it, and only after an interstitial has been shown.
     */
    private void initBanner(RelativeLayout adsContainer) {
        AdView bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.LARGE_BANNER);
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        adsContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Builds a fresh bottom sheet on each tap of the options card. Favorites are keyed by the
     * image URI's string form, and every button reads images.get(currentPage) when pressed. The
     * wallpaper, download and share buttons each call downloadImage with a different action
     * string, which its success listener switches on, and the IOException it may throw is rethrown
     * unchecked.
     */
    private void createBottomSheet() {

        //Check For Favorite
        isFavorite = favoriteDB.checkForEntry(String.valueOf(images.get(currentPage)));
        //Create BottomSheet
        ViewGroup viewGroup = findViewById(R.id.full_screen_layout);
        // Passing the activity's root with attachToRoot false only supplies layout parameters; the
        // sheet dialog becomes the view's real parent.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialogue, viewGroup, false);
        // This local dialog hides the field of the same name, which holds the progress dialog.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        //Turn Background Transparent
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        //Initialize Different Views Of BottomSheet
        CardView downloadBottom = view.findViewById(R.id.download_bottom);
        CardView shareBottom = view.findViewById(R.id.share_bottom);
        CardView favBottom = view.findViewById(R.id.fav_bottom);
        ImageView favImage = view.findViewById(R.id.fav_img_bottom);
        //Wallpaper Options
        CardView setWallBottom = view.findViewById(R.id.set_wall_bottom);
        CardView setLockBottom = view.findViewById(R.id.set_lock_bottom);
        CardView setBothBottom = view.findViewById(R.id.set_both_bottom);

        //Set Click Listener On Sub Wallpaper Options
        setWallBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Action "wallpaper" sets only the home screen once the download succeeds.
                    downloadImage(String.valueOf(images.get(currentPage)), "wallpaper");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        setLockBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Action "lockscreen" sets only the lock screen.
                    downloadImage(String.valueOf(images.get(currentPage)), "lockscreen");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        setBothBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Action "both" sets the home and lock screens in one call.
                    downloadImage(String.valueOf(images.get(currentPage)), "both");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });


        //Setting Click Listeners
        downloadBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(FullScreen.this);
                try {
                    // Action "download" saves the image to the gallery and is the only path that
                    // tries the interstitial.
                    downloadImage(String.valueOf(images.get(currentPage)), "download");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        shareBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(FullScreen.this);
                try {
                    // Action "share" writes a PNG to the external cache and opens a share chooser.
                    downloadImage(String.valueOf(images.get(currentPage)), "share");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        //Managing Fav Icon
        if (isFavorite) {
            favImage.setImageResource(R.drawable.ic_like_fill);
        } else {
            favImage.setImageResource(R.drawable.heart_icon_empty);
        }
        //Setting Click Listeners On Fav Button
        favBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(FullScreen.this);
                //Check If Its A Favorite Or Not
                if (isFavorite) {
                    //Remove From Favorites
                    favoriteDB.deleteFavorite(String.valueOf(images.get(currentPage)));
                    //Update UI
                    favImage.setImageResource(R.drawable.heart_icon_empty);
                    // Flipping isFavorite means repeated taps alternate between delete and add
                    // without querying the database again.
                    isFavorite = false;

                } else {
                    //Add As Favorites
                    favoriteDB.AddFavorite(String.valueOf(images.get(currentPage)));
                    //Update UI For User
                    favImage.setImageResource(R.drawable.ic_like_fill);
                    isFavorite = true;
                }
            }

        });


        //showing bottomSheet
        dialog.show();

    }

    /**
     * setBitmap's null crop hint uses the whole image, true allows backup, and FLAG_SYSTEM limits
     * the change to the home screen; an IOException only shows a failure toast, while
     * downloadImage still shows its updated message afterwards.
     */
    private void setWallpaperOnScreen(Bitmap bitmap) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            Toast.makeText(this, "Wallpaper Updated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like setWallpaperOnScreen, but FLAG_LOCK targets only the lock screen.
     */
    private void setLockWall(Bitmap bitmap) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            Toast.makeText(this, "Wallpaper Updated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setBothWallLock(Bitmap bitmap) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // OR-ing both flags applies one bitmap to the home and lock screens together.
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            Toast.makeText(this, "Wallpaper Updated", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
        }
    }

    //Show Download Progress Dialog
    public void showDialog() {
        // Each call makes a new dialog and looks up fresh views, so downloadImage must call this
        // before touching downloadText, downloadProgress or closeDialogueCard.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_download_progress);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //Dialog Settings
        dialog.setCancelable(false);
        //Initialize Views
        RelativeLayout adsContainer = dialog.findViewById(R.id.ad_container_dialogue);
        // The banner is added only once an interstitial has been shown in this activity, so
        // progress dialogs opened before then have none.
        if (isInterstitialShown)initBanner(adsContainer);

        downloadProgress = dialog.findViewById(R.id.download_progress);
        downloadText = dialog.findViewById(R.id.download_progress_text);
        // Because the dialog cannot be cancelled, this card is the activity's only way to close
        // it; downloadImage makes the card visible when the download ends, whether it succeeded or
        // failed.
        closeDialogueCard = dialog.findViewById(R.id.close_dialogue_card);
        closeDialogueCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //showing the dialog
        dialog.show();
    }


    //Show Or Hide Options Button
    //Hide Options Card
    private void hideOptionsButton(View view) {
        //Manage Views
        view.clearAnimation();
        // Moving the card down by its height plus 120 px takes it fully below its resting place;
        // showOptionsButton moves it back to 0.
        view.animate().translationY(view.getHeight() + 120).setDuration(300L);
        // The flag changes as soon as the animation starts, so a second tap during the 300 ms
        // slide sends the card back the other way.
        isOptionVisible = false;
    }

    //Show Options Card
    public void showOptionsButton(View view) {
        //Manage Views
        view.clearAnimation();
        // Translation 0 returns the card to its layout position, undoing hideOptionsButton's
        // offset.
        view.animate().translationY(0).setDuration(300L);
        isOptionVisible = true;
    }


    //Download Image As Bitmap
    private void downloadImage(String download_key, String action) throws IOException {

        //showing Dialogue
        showDialog();
        //Get Bitmap From Firebase
        //Create a storage reference using the URL
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(download_key);
        // Create a temporary file to save the downloaded image
        final File localFile = File.createTempFile("image", "jpg");
        //Set Downloading In progress Text
        downloadText.setText(getString(R.string.downloading_message));
        // Download the image file
        storageRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            // Runs after the whole file has been written. It decodes the file, removes it, applies
            // the action chosen in createBottomSheet and finally reveals the close button;
            // download_key must be a Firebase Storage URL, since getReferenceFromUrl resolves it.
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Successfully downloaded the image file
                // Use the localFile to load the downloaded image file into a Bitmap
                Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                // The temp file is removed as soon as the bitmap is in memory, so the actions
                // below work only on the decoded copy.
                localFile.delete();
                //Perform Different Actions Here As Per Given
                switch (action) {
                    // An action string that matches no case skips straight to showing the close
                    // button.
                    case "wallpaper":
                        //Set Bitmap As Wallpaper
                        setWallpaperOnScreen(bitmap);
                        downloadText.setText(getString(R.string.wallpaper_updated));
                        break;
                    case "lockscreen":
                        //Set bitmap as lock wallpaper
                        setLockWall(bitmap);
                        downloadText.setText(getString(R.string.wallpaper_updated));
                        break;
                    case "both":
                        //Set Bitmap In Both Wallpaper And Lock Screen
                        setBothWallLock(bitmap);
                        downloadText.setText(getString(R.string.wallpaper_updated));
                        break;
                    case "download":
                        //Download Bitmap Into User Device
                        SaveImageToStorage(bitmap);
                        downloadText.setText(getString(R.string.download_completed));
                        // Only a completed save offers the interstitial; the wallpaper and share
                        // paths never call it.
                        showInterstitial();
                        break;
                    case "share":
                        //Share Bitmap With Other Apps
                        shareBitmap(bitmap);
                        downloadText.setText(getString(R.string.download_completed));
                        break;
                }
                //Show Close Button In Dialog
                closeDialogueCard.setVisibility(View.VISIBLE);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // On failure the partial temp file is removed and the close button is shown, so
                // the user can leave the non-cancellable dialog.
                localFile.delete();
                downloadText.setText("Download failed, Try Again");
                closeDialogueCard.setVisibility(View.VISIBLE);
            }
        }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            // Progress is bytes so far over total bytes as a percentage, e.g. 512 KB of 2048 KB
            // gives 25.0, which is truncated to an int for the wave view.
            @Override
            public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Calculate the progress percentage
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                // Update the progress bar
                downloadProgress.setProgress((int) progress);
            }
        });


    }

    /**
     * Inserts a new entry into the shared images collection under Pictures/<folder name
     * resource>/, named from the current timestamp's string plus "Image.png", then writes the PNG
     * through the returned URI; RELATIVE_PATH is a MediaStore column available from Android 10
     * onward.
     */
    private void SaveImageToStorage(Bitmap image) {
        ContentResolver contentResolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, new Timestamp(new Date().getTime()) + "Image.png");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getResources().getString(R.string.file_saving_folder_path_name) + "/");
        // insert can return null; requireNonNull then throws inside the try below, and the catch
        // turns that into the failure toast.
        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try (OutputStream outputStream = contentResolver.openOutputStream(Objects.requireNonNull(imageUri))) {
            // PNG is lossless, so the quality argument 80 has no effect; try-with-resources closes
            // the stream even if compress throws.
            image.compress(Bitmap.CompressFormat.PNG, 80, Objects.requireNonNull(outputStream));
        } catch (Exception e) {
            Toast.makeText(this, "Download failed, Try Again", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes the bitmap into a subfolder of the app's external cache and shares it through a
     * FileProvider content URI, so the receiving app gets a granted URI rather than a file path.
     */
    private void shareBitmap(Bitmap bitmap) {
        File cacheDir = new File(getExternalCacheDir(), "Zeka Shared/");
        // The result of mkdirs is not checked; a folder that could not be made surfaces as the
        // exception caught below.
        cacheDir.mkdirs();

        Date date = new Date();
        // The current timestamp's string plus "Image.png" gives each share its own file name.
        File file = new File(cacheDir.getAbsolutePath() + File.separator + new Timestamp(date.getTime()) + "Image.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Share failed, Try Again", Toast.LENGTH_SHORT).show();
            // Returning here skips the share intent when the file could not be written.
            return;
        }


        // The authority must match a FileProvider declared with this package name plus
        // ".provider", and the file must lie in a path that provider exposes, or getUriForFile
        // throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()),
                getApplication().getPackageName() + ".provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the chosen app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share Image via"));
    }


    //Adapter Interface Method
    @Override
    public void OnFullScreenImageClicked() {
        //Play Button Sound
        SoundPlayer.playButtonClickSound(FullScreen.this);
        //We Change Options Button Visibility
        if (isOptionVisible) {
            // isOptionVisible decides the direction, so each tap on the image alternates between
            // hiding and showing the options card.
            hideOptionsButton(optionsCard);
        } else {
            showOptionsButton(optionsCard);
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the click sound before the default back handling finishes the activity.
        SoundPlayer.playButtonClickSound(FullScreen.this);
        super.onBackPressed();
    }
}
