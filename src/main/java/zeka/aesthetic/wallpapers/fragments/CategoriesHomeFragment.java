/*
 * Shows the home screen's categories section. It loads up to 25 category thumbnails from the
 * categories folder, adds each to the adapter as its link arrives, and reveals the section when
 * the first one lands. Tapping a thumbnail opens GridPage for that category; tapping the view-all
 * card asks the host activity, which must implement ViewCategoriesInterface, to handle it.
 * onCreateView must find the section layout and build the adapter before fetching, since the fetch
 * callbacks use both.
 */
package zeka.aesthetic.wallpapers.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zeka.aesthetic.wallpapers.Activities.GridPage;
import zeka.aesthetic.wallpapers.Adapters.CategoriesAdapter;
import zeka.aesthetic.wallpapers.Models.CategoryModel;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.FirebaseStorageHelper;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

public class CategoriesHomeFragment extends Fragment implements CategoriesAdapter.CategoriesInterface {

    ArrayList<CategoryModel> categoryThumbs;

    RecyclerView recyclerView;
    CategoriesAdapter adapter;
    CardView viewAll;
    ConstraintLayout sectionLayout;
    private ViewCategoriesInterface viewCategoriesInterface;
    /**
     * The section layout stays hidden until the first category arrives. This flag makes that
     * visibility switch happen only once for each view.
     */
    boolean isLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is the only handler for the view-all card; a host that does not
            // implement the interface fails here at attach with a clear message rather than later
            // on a click.
            viewCategoriesInterface = (ViewCategoriesInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ViewCategoriesInterface");
        }
    }

    public CategoriesHomeFragment()
    {
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_categories_home, container, false);


        sectionLayout = v.findViewById(R.id.categories_home_constraint);

        initAdapter(v);

        getFirebaseData();

        clickListeners();

        return v;
    }

    private void initAdapter(View view)
    {
        // A new list and a cleared flag for each view, so a recreated view starts empty and hidden
        // again instead of reusing the old view's thumbnails.
        categoryThumbs = new ArrayList<>();
        isLoaded = false;

        recyclerView = view.findViewById(R.id.home_categories_recycler);
        recyclerView.setHasFixedSize(true);

        adapter = new CategoriesAdapter(categoryThumbs, this, getContext());

        recyclerView.setAdapter(adapter);

        viewAll = view.findViewById(R.id.greeting_card);
    }

    private void clickListeners()
    {

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.playButtonClickSound(requireActivity());
                if (viewCategoriesInterface != null) {
                    viewCategoriesInterface.ViewCategoriesClicked();
                }

            }
        });
    }

    public interface ViewCategoriesInterface {
        void ViewCategoriesClicked();
    }

    private void getFirebaseData() {

        // Each category arrives in its own call, so the adapter grows one item at a time in
        // whatever order the links resolve.
        FirebaseStorageHelper.getInstance().getHomeCategoriesLinksFromFolder("categories", new FirebaseStorageHelper.OnHomeCategoriesLinksListener() {
            @Override
            public void onSuccess(CategoryModel category) {
                adapter.addItem(category);
                if (!isLoaded) {
                    sectionLayout.setVisibility(View.VISIBLE);
                    isLoaded = true;
                }
            }


            @Override
            public void onFailure(Exception e) {
                // requireActivity throws once the fragment is detached, so a failure that arrives
                // after leaving the screen is dropped silently.
                if (isAdded()) Toast.makeText(requireActivity(), "Categories loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }




    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    @Override
    public void onCategoryClick(String catName)
    {
        SoundPlayer.playButtonClickSound(requireActivity());
        // For a category named Nature the grid gets type Nature and category categories/Nature.
        Intent intent = new Intent(getActivity(), GridPage.class);
        intent.putExtra("type",catName);
        intent.putExtra("category","categories/" + catName);
        startActivity(intent);
    }

}
