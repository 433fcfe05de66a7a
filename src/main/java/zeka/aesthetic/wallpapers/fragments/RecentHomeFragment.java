/*
 * Shows a home-screen row of thumbnails from the storage folder "recent", fed one link at a time
 * by FirebaseStorageHelper into a ThumbnailAdapter. The fragment shares its recentImages list with
 * that adapter and with SliderPage. Tapping a thumbnail opens SliderPage at the tapped position.
 * The view-all card opens GridPage for the same folder.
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

public class RecentHomeFragment extends Fragment implements ThumbnailAdapter.ImagesInterface {

    CardView viewAll;
    RecyclerView recyclerView;
    ConstraintLayout sectionLayout;
    /**
     * Guards the one-time visibility change in the success callback. init resets it, so a
     * recreated view shows its section again once its own first link arrives.
     */
    boolean isLoaded = false;

    /**
     * Handed to ThumbnailAdapter in init and sent whole to SliderPage in onImageClick, so a
     * clicked position is read as an index into this list.
     */
    ArrayList<Uri> recentImages;
    ThumbnailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_home, container, false);
        sectionLayout = view.findViewById(R.id.recent_home_constraint);

        // init must run before getFirebaseData, because the fetch callbacks write to adapter and
        // sectionLayout. sectionLayout is looked up just above for the same reason.
        init(view);
        getFirebaseData();

        clickListeners();

        return view;
    }

    private void init(View view) {
        // A new list and adapter are built on every onCreateView, so a recreated view starts empty
        // and is refilled only by the new fetch.
        recentImages = new ArrayList<>();
        isLoaded = false;
        viewAll = view.findViewById(R.id.recent_home_card);
        recyclerView = view.findViewById(R.id.recent_home_recycler);
        adapter = new ThumbnailAdapter(recentImages, this, getContext(), "recent");
        recyclerView.setAdapter(adapter);
    }

    private void clickListeners() {
        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.playButtonClickSound(requireActivity());

                Intent intent = new Intent(getActivity(), GridPage.class);
                // "type" is the label passed to GridPage and "category" is the storage folder
                // path; SearchFragment sends the same pair as a name and "categories/<name>".
                intent.putExtra("type","Recent");
                intent.putExtra("category", "recent");
                startActivity(intent);
            }
        });
    }

    private void getFirebaseData(){
        FirebaseStorageHelper.getInstance().getHomeImageLinksFromFolder("recent", new FirebaseStorageHelper.OnHomeImageLinksFetchedListener() {
            @Override
            public void onSuccess(Uri imageUrl) {
                adapter.addItem(imageUrl);
                // Only the first image makes sectionLayout visible; later ones just add items.
                if (!isLoaded){
                    sectionLayout.setVisibility(View.VISIBLE);
                    isLoaded = true;
                }
            }
            @Override
            public void onFailure(Exception e) {
                // The fetch is asynchronous and can fail after the fragment has been detached,
                // where requireActivity would throw, so the toast is shown only while the fragment
                // is added.
                if (isAdded()) Toast.makeText(requireActivity(), "Recent loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onImageClick(int position, String name) {
        SoundPlayer.playButtonClickSound(requireActivity());
        Intent intent = new Intent(getActivity(), SliderPage.class);
        // Position is the adapter's index, so SliderPage opens on the same image within the full
        // list.
        intent.putParcelableArrayListExtra("images", recentImages);
        intent.putExtra("clickedImage", position);
        startActivity(intent);
    }
}
