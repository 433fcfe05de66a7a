package zeka.aesthetic.wallpapers.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import zeka.aesthetic.wallpapers.Adapters.SliderAdapter;
import zeka.aesthetic.wallpapers.Interfaces.SliderInterface;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

/**
 * Slides through the list of images it is given ("images"), from the clicked one ("clickedImage").
 * Tapping a slide opens FullScreen on the same list at that slide.
 */
public class SliderPage extends AppCompatActivity implements SliderInterface {

    ArrayList<Uri> images;
    ViewPager2 viewPager2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_page);
        //Get The Images And The Clicked Position
        images = getIntent().getParcelableArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        //Initialize ViewPager
        viewPager2 = findViewById(R.id.images_viewpager);
        viewPager2.setAdapter(new SliderAdapter(images, this, this));
        //Start On Clicked Image
        viewPager2.setCurrentItem(getIntent().getIntExtra("clickedImage", 0), false);
    }

    @Override
    public void onImageClicked(int position) {
        //Play Button Sound
        SoundPlayer.playButtonClickSound(SliderPage.this);
        //Open The Full Screen Viewer On The Same List At The Tapped Slide
        Intent intent = new Intent(SliderPage.this, FullScreen.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("clickedImage", position);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        SoundPlayer.playButtonClickSound(SliderPage.this);
        super.onBackPressed();
    }
}
