package zeka.aesthetic.wallpapers.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.ThemeManager;
import zeka.aesthetic.wallpapers.fragments.CategoriesHomeFragment;
import zeka.aesthetic.wallpapers.fragments.FavoriteFragment;
import zeka.aesthetic.wallpapers.fragments.HomeFragment;
import zeka.aesthetic.wallpapers.fragments.SearchFragment;
import zeka.aesthetic.wallpapers.fragments.SettingsFragment;

/**
 * The launcher: applies the saved theme, then shows the Home, Search, Favourites and Settings tabs
 * of the bottom navigation. Each tab tap puts a new instance of that tab's fragment in place.
 */
public class Home extends AppCompatActivity implements CategoriesHomeFragment.ViewCategoriesInterface {

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before the activity is created, or it applies only after a restart.
        ThemeManager.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //Initialize Bottom Navigation
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.bottom_search) {
                loadFragment(new SearchFragment());
            } else if (id == R.id.bottom_fav) {
                loadFragment(new FavoriteFragment());
            } else if (id == R.id.bottom_profile) {
                loadFragment(new SettingsFragment());
            } else {
                loadFragment(new HomeFragment());
            }
            return true;
        });
        //Start On The Home Tab
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    //The Categories Card Of The Home Tab Opens The Search Tab
    @Override
    public void ViewCategoriesClicked() {
        bottomNavigationView.setSelectedItemId(R.id.bottom_search);
    }
}
