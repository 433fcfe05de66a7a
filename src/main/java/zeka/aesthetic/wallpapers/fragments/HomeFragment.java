package zeka.aesthetic.wallpapers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import zeka.aesthetic.wallpapers.R;

/**
 * Hosts the categories, recent and random sections as child fragments.
 */
public class HomeFragment extends Fragment
{

    ImageView progressImg;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment random,recent,category;


    public HomeFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getChildFragmentManager();

        category = new CategoriesHomeFragment();
        random = new RandomHomeFragment();
        recent = new RecentHomeFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        progressImg = view.findViewById(R.id.progress_home);

        initFragments();

        return view;
    }

    private void initFragments()
    {

        // The progress image is hidden straight away, because each child section loads and reveals
        // its own content.
        progressImg.setVisibility(View.GONE);
        // The child fragment manager ties the sections to this fragment's lifecycle. replace puts
        // one section into each container. A transaction can be committed only once, so each view
        // gets a new one.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.categories_container,category);
        transaction.replace(R.id.recent_container,recent);
        transaction.replace(R.id.random_container,random);
        transaction.commit();
    }


}
