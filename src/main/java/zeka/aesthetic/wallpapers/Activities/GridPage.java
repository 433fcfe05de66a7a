/*
 * Fetches image links from Firebase Storage for the category named in the launching intent, adds
 * each one to a three-column thumbnail grid, and opens SliderPage on a tap. onCreate must run
 * initProgress and init before getIntentData, because the fetch callbacks touch progressBar,
 * tryAgain, gridRecycler and gridAdapter. The spinner turns until the first link arrives or the
 * fetch fails, and a failure shows the try-again text instead.
 */
package zeka.aesthetic.wallpapers.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import zeka.aesthetic.wallpapers.Adapters.ThumbnailAdapter;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.FirebaseStorageHelper;
import zeka.aesthetic.wallpapers.Utils.GridSpacingItemDecoration;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

public class GridPage extends AppCompatActivity implements ThumbnailAdapter.ImagesInterface {

    /**
     * The list the adapter was built with, and the one sent to SliderPage on a tap.
     */
    ArrayList<Uri> gridImages;
    RecyclerView gridRecycler;
    ThumbnailAdapter gridAdapter;
    ImageView progressBar;
    boolean isProgressHidden = false;
    TextView tryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_page);
        //Start The Functions
        initProgress();
        init();
        getIntentData();
        initBanner();

    }

    /**
     * Adds a standard-size banner to the grid's ad container in code and requests an ad for it.
     */
    private void initBanner() {
        //Initialize Ad Container
        RelativeLayout adsContainer = findViewById(R.id.ad_container_grid);
        //Initialize Ad Banner
        AdView bannerAd = new AdView(GridPage.this);
        //Set Banner Size
        bannerAd.setAdSize(AdSize.BANNER);
        //Set Ad Unit ID
        bannerAd.setAdUnitId(getString(R.string.banner_id));
        //Add AdBanner To RelativeLayout
        adsContainer.addView(bannerAd);
        //Load Ad Banner
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    private void getIntentData() {
        // Both "type" and "category" must be present, though only "category" is read; without them
        // no fetch starts and the spinner keeps turning.
        if (getIntent() != null && getIntent().hasExtra("type") && getIntent().hasExtra("category")) {
            //Get Keywords From Bundle
            String keywords = getIntent().getStringExtra("category");
            //Get Firebase Images
            getFirebaseData(keywords);
        }
    }

    private void initProgress() {
        //Initialize Progress View
        progressBar = findViewById(R.id.grid_progress_bar);
        //Create Animation
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // Attaches the rotation to the spinner; the fetch callbacks stop it with clearAnimation.
        progressBar.setAnimation(rotateAnim);
    }

    private void getFirebaseData(String category) {
        FirebaseStorageHelper firebaseStorageHelper = FirebaseStorageHelper.getInstance();
        // The listener receives one Uri per call, so onSuccess runs once per image and repeats the
        // view switch each time, which changes nothing after the first.
        firebaseStorageHelper.getImageLinksFromFolder(category, new FirebaseStorageHelper.OnImageLinksFetchedListener() {
            @Override
            public void onSuccess(Uri imageLink) {
                //Manage Views
                isProgressHidden = true;
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
                gridRecycler.setVisibility(View.VISIBLE);
                tryAgain.setVisibility(View.GONE);
                //Add Items to Adapter
                gridAdapter.addItem(imageLink);
            }

            @Override
            public void onFailure(Exception exception) {
                //Manage Views
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
                // The grid's visibility is not changed here, so any thumbnails already added stay
                // on screen.
                tryAgain.setVisibility(View.VISIBLE);
            }
        });
    }

    private void init() {
        //Initialize Grid Images
        gridImages = new ArrayList<>();
        //Initialize  Grid Recycler
        gridRecycler = findViewById(R.id.open_categories_recycler);
        tryAgain = findViewById(R.id.try_again_grid);
        //Initialize RecyclerView
        initAdapter();
    }


    private void initAdapter() {
        //Initialize Adapter
        gridAdapter = new ThumbnailAdapter(gridImages, GridPage.this, this, "grid");
        //Selecting Layout For RecyclerView
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        //Item Decorations For Grid Recycler
        int spacing = Math.round(4 * getResources().getDisplayMetrics().density); // 4 DP
        // Spacing is 4 dp in pixels, e.g. density 2.0 gives 8 px and density 2.625 gives
        // Math.round(10.5) = 11 px; the span count 3 matches the GridLayoutManager's.
        gridRecycler.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));

        gridRecycler.setAdapter(gridAdapter);


    }

    @Override
    public void onImageClick(int position, String imageName) {
        //Play Button Sound
        SoundPlayer.playButtonClickSound(GridPage.this);
        //Start Slider Activity And Pass The Images With The Clicked Position
        Intent intent = new Intent(GridPage.this, SliderPage.class);
        //Send Current Data Of Grid
        intent.putParcelableArrayListExtra("images", gridImages);
        // Sends the list and the tapped position under the same "images" and "clickedImage" keys
        // that FullScreen's getIntentData reads.
        intent.putExtra("clickedImage", position);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Plays the click sound before the default back handling.
        SoundPlayer.playButtonClickSound(GridPage.this);
        super.onBackPressed();
    }
}
