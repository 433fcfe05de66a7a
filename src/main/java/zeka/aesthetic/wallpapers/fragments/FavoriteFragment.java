/*
 * Shows the saved favourites in a three-column grid, newest first, read once from FavoriteDB when
 * the view is built. The ids and links are kept in two parallel lists that must stay
 * index-aligned, since the adapter, the slider page and the heart toggle all look items up by
 * position. Toggling a heart adds or removes the row in the database but leaves the card in the
 * grid, and the empty-state text follows what is left in the table.
 */
package zeka.aesthetic.wallpapers.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import zeka.aesthetic.wallpapers.Activities.SliderPage;
import zeka.aesthetic.wallpapers.Adapters.FavoriteAdapter;
import zeka.aesthetic.wallpapers.DB.FavoriteDB;
import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.GridSpacingItemDecoration;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;

public class FavoriteFragment extends Fragment implements FavoriteAdapter.FavoriteInterface
{
    FavoriteDB favoriteDB;
    ArrayList<Uri> favImagesUri;
    /**
     * Row ids as strings, index-matched to favImagesUri.
     */
    ArrayList<String> favImagesID;
    RecyclerView favRecycler;
    TextView noImagesToShow;
    ImageView sampleImage;
    FavoriteAdapter favoriteAdapter;

    public FavoriteFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);

        init(view);

        // Needs init to have run, since it uses the database helper, lists and text view created
        // there.
        storeDataFromDB();

        // An empty table here means nothing is saved, so the id counter is reset and the next
        // favourite gets _id 1.
        if(favImagesID.isEmpty())
        {
            favoriteDB.resetDb();
        }

        initAdapter();

        return view;

    }

    private void init(View view)
    {
        favoriteDB = new FavoriteDB(getActivity());
        favImagesUri = new ArrayList<>();
        favImagesID = new ArrayList<>();

        noImagesToShow = view.findViewById(R.id.fav_text);
        sampleImage = view.findViewById(R.id.sample_image);
        favRecycler = view.findViewById(R.id.detail_fav_recycler);
    }

    private void initAdapter()
    {
        // Newest favorites first
        Collections.reverse(favImagesID);
        // Both lists are reversed together so index i still pairs an id with its link; if rows
        // come back with ids 1, 2, 3 the grid shows 3, 2, 1.
        Collections.reverse(favImagesUri);

        favoriteAdapter = new FavoriteAdapter(favImagesUri, favImagesID, this,getContext());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);

        favRecycler.setLayoutManager(gridLayoutManager);

        // Set spacing
        int spacingInPixels = Math.round(4 * getResources().getDisplayMetrics().density);
        // 4 dp in pixels, rounded: at a density of 2.75 that is Math.round(11.0), so 11 px between
        // cells.
        favRecycler.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true));

        favRecycler.setAdapter(favoriteAdapter);

    }

    /**
     * Only Yes clears the table; No just closes the dialog.
     */
    private void confirmDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Delete Confirmation");
        builder.setMessage("Are you sure to delete all the favorite images?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            favoriteDB.deleteAll();
            favRecycler.notifyAll();
        });

        builder.setNegativeButton("No", (dialog, which) -> {

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    public void storeDataFromDB() {
            Cursor cursor = favoriteDB.getFavoriteImages();

            // With no rows the lists stay empty and the empty-state text is shown.
            if (cursor.getCount() == 0) {
                noImagesToShow.setText("No images to show yet!");
                noImagesToShow.setVisibility(View.VISIBLE);

            } else {
                while (cursor.moveToNext()) {
                    try {
                        // Index 0 is _id and index 1 is the link, by the table's column order; a
                        // row that throws is logged and the loop goes on.
                        favImagesID.add(cursor.getString(0));
                        favImagesUri.add(Uri.parse(cursor.getString(1)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                noImagesToShow.setText("");
                noImagesToShow.setVisibility(View.INVISIBLE);
            }
            cursor.close();

    }

    @Override
    public void onImageClick(int position)
    {
        SoundPlayer.playButtonClickSound(requireActivity());
        Intent intent = new Intent(getActivity(), SliderPage.class);
        // The slider gets the whole list in display order, so position picks the same image that
        // was tapped.
        intent.putParcelableArrayListExtra("images", favImagesUri);
        intent.putExtra("clickedImage",position);
        startActivity(intent);

    }

    @Override
    public void onFavIconClick(String fileID, int position,boolean isFav)
    {
        SoundPlayer.playButtonClickSound(requireActivity());
        // isFav means the card is currently saved, so the tap removes it; the link string at that
        // position is the key matched against the stored column.
        if (isFav) {
            favoriteDB.deleteFavorite(String.valueOf(favImagesUri.get(position)));

        } else {
            // AddFavorite ignores a link that is already stored, so re-adding cannot create a
            // duplicate row.
            favoriteDB.AddFavorite(String.valueOf(favImagesUri.get(position)));

        }
        // The card stays listed so that it can be added back, so the database tells whether any
        // favourite is left.
        Cursor left = favoriteDB.getFavoriteImages();
        if(left.getCount() == 0)
        {
            noImagesToShow.setVisibility(View.VISIBLE);
            noImagesToShow.setText("No images to show yet!");
        }
        else
        {
            noImagesToShow.setVisibility(View.INVISIBLE);
        }
        left.close();

    }

}
