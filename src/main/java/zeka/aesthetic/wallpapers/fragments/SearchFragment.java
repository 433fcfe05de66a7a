/*
 * Lists image categories from the storage folder "categories" in a three-column grid and narrows
 * them as the user types. init finds the views, starts the spinner and builds the adapter over
 * categoriesList. getFirebaseData then delivers categories one by one: each success hides the
 * spinner and retry text and adds the item, while a failure stops the spinner and shows the retry
 * text. Each text change rebuilds a filtered list for the adapter, and choosing a category opens
 * GridPage for the folder "categories/<name>".
 */
package zeka.aesthetic.wallpapers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zeka.aesthetic.wallpapers.Activities.GridPage;
import zeka.aesthetic.wallpapers.Adapters.CategoriesAdapter;
import zeka.aesthetic.wallpapers.Models.CategoryModel;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.FirebaseStorageHelper;
import zeka.aesthetic.wallpapers.Utils.GridSpacingItemDecoration;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

public class SearchFragment extends Fragment implements CategoriesAdapter.CategoriesInterface {

    RecyclerView categoriesRecycler;
    CategoriesAdapter categoriesAdapter;
    ArrayList<CategoryModel> categoriesList;
    SearchView searchView;
    TextView tryAgain;
    ImageView progressBar;
    boolean isProgressHidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        init(view);
        getFirebaseData();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterText(newText);
                return false;
            }
        });

        return view;
    }

    /**
     * Case-insensitive substring match on the category name. An empty query matches every item, so
     * clearing the box restores the full list. When nothing matches, the list shown is empty.
     */
    private void filterText(String newText) {
        ArrayList<CategoryModel> temp = new ArrayList<>();
        for (CategoryModel model : categoriesList) {
            // Both sides are lowered with the default locale. For example, the query "Sky" and the
            // name "BLUE SKY" become "sky" and "blue sky", which match.
            if (model.getImageName().toLowerCase().contains(newText.toLowerCase())) {
                temp.add(model);
            }
        }
        categoriesAdapter.setFilteredList(temp);
    }

    private void init(View view) {
        categoriesRecycler = view.findViewById(R.id.detail_categories_recycler);
        categoriesList = new ArrayList<>();
        searchView = view.findViewById(R.id.search_bar);
        tryAgain = view.findViewById(R.id.try_again_search);
        // initProgress must come before initAdapter, because initAdapter makes progressBar visible
        // and the field would still be null otherwise.
        initProgress(view);
        initAdapter();
    }

    private void initAdapter() {
        categoriesAdapter = new CategoriesAdapter(categoriesList, this, getActivity());
        // The span count of 3 here must match the 3 given to GridSpacingItemDecoration below, or
        // the spacing would be worked out for the wrong column count.
        categoriesRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // Converts 4 dp to pixels. At density 2.75, for example, 4 * 2.75 = 11.0, which rounds to
        // 11 px.
        int spacing = Math.round(4 * getResources().getDisplayMetrics().density);
        categoriesRecycler.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));
        categoriesRecycler.setAdapter(categoriesAdapter);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void getFirebaseData() {
        FirebaseStorageHelper.getInstance().getFolderLinksFromFolder("categories", new FirebaseStorageHelper.OnFoldersLinksFetchedListener() {
            @Override
            public void onSuccess(CategoryModel category) {
                isProgressHidden = true;
                if (isProgressHidden) {
                    // Stops the rotation attached in initProgress before hiding the view. Running
                    // on every success just repeats the same hide.
                    progressBar.clearAnimation();
                    progressBar.setVisibility(View.GONE);
                    tryAgain.setVisibility(View.GONE);
                }
                categoriesAdapter.addItem(category);
            }

            @Override
            public void onFailure(Exception e) {
                // Categories added before the failure stay in the adapter; only the spinner is
                // removed and the retry text shown.
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initProgress(View view) {
        progressBar = view.findViewById(R.id.progress_categories);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        progressBar.setAnimation(rotateAnimation);
    }

    @Override
    public void onCategoryClick(String category) {
        SoundPlayer.playButtonClickSound(requireActivity());

        Intent intent = new Intent(getActivity(), GridPage.class);
        intent.putExtra("type", category);
        // For example, the category "Nature" is sent as type "Nature" and category
        // "categories/Nature".
        intent.putExtra("category", "categories/" + category);
        startActivity(intent);
    }
}
