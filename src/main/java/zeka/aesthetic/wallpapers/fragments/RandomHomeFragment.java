/*
 * Shows the home screen's random section. Up to 25 images from the random folder are added to a
 * thumbnail strip one by one as their links resolve, and the section becomes visible with the
 * first. Tapping a thumbnail opens SliderPage at that image; the view-all card opens GridPage with
 * the random category.
 */
package zeka.aesthetic.wallpapers.fragments;

import android.content.Intent;
import android.net.Uri;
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
import zeka.aesthetic.wallpapers.Activities.SliderPage;
import zeka.aesthetic.wallpapers.Adapters.ThumbnailAdapter;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.FirebaseStorageHelper;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

public class RandomHomeFragment extends Fragment implements ThumbnailAdapter.ImagesInterface
{
    ArrayList<Uri> randomImages;
    CardView viewAll;
    RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    ConstraintLayout sectionLayout;
    /**
     * The section layout stays hidden until the first image arrives. This flag makes that switch
     * happen once for each view.
     */
    boolean isLoaded = false;


    public RandomHomeFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_random_home, container, false);


        sectionLayout = view.findViewById(R.id.random_home_constraint);
        // init must run before the fetch, since each arriving link goes into the adapter it
        // creates.
        init(view);

        getFirebaseData();

        clickListeners();

        return view;
    }

    private void init(View view)
    {
        randomImages = new ArrayList<>();
        // Reset for each view so a recreated view starts with an empty list and a hidden section.
        isLoaded = false;

        viewAll = view.findViewById(R.id.random_home_card);
        recyclerView = view.findViewById(R.id.random_home_recycler);

        // The adapter is built over randomImages, the same list onImageClick later sends to the
        // slider.
        adapter = new ThumbnailAdapter(randomImages,this,getContext(),"random");
        recyclerView.setAdapter(adapter);

    }

    private void getFirebaseData() {

        FirebaseStorageHelper.getInstance().getHomeImageLinksFromFolder("random", new FirebaseStorageHelper.OnHomeImageLinksFetchedListener() {
            @Override
            public void onSuccess(Uri imageLink)
            {
                // Links arrive in the order their requests finish, not the folder's order.
                adapter.addItem(imageLink);
                if(!isLoaded)
                {
                    sectionLayout.setVisibility(View.VISIBLE);
                    isLoaded =true;
                }

            }

            @Override
            public void onFailure(Exception e) {
                // Guarded because requireActivity throws after detach; a late failure then shows
                // nothing.
                if (isAdded()) Toast.makeText(requireActivity(), "Random loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void clickListeners() {

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.playButtonClickSound(requireActivity());
                Intent intent = new Intent(getActivity(), GridPage.class);
                // type carries the label Random and category the folder name random, the same
                // folder fetched above.
                intent.putExtra("type","Random");
                intent.putExtra("category",

                        "random");
                startActivity(intent);
            }
        });
    }
    @Override
    public void onImageClick(int position, String imageName)
    {
        SoundPlayer.playButtonClickSound(requireActivity());
        Intent intent = new Intent(getActivity(), SliderPage.class);
        // Sends every loaded link along with the tapped position so the slider can open at that
        // image.
        intent.putParcelableArrayListExtra("images", randomImages);
        intent.putExtra("clickedImage",position);
        startActivity(intent);
    }


}
