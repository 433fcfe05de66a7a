/*
 * Shows favourite images in cards with a heart toggle, using two lists kept in step: thumbs holds
 * the image Uris and imageIDs holds the matching IDs at the same index. Hearts start filled. A tap
 * reports the ID, position and previous state through FavoriteInterface, flips the icon, and adds
 * or removes the ID in removedIDs. Because RecyclerView reuses holders, onBindViewHolder
 * recomputes each holder's heart from removedIDs instead of keeping the holder's last state.
 * updateData refills both lists in place and rebinds everything.
 */
package zeka.aesthetic.wallpapers.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import zeka.aesthetic.wallpapers.R;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    public interface FavoriteInterface{
        /**
         * The position is passed straight from getAdapterPosition(), so it can be
         * RecyclerView.NO_POSITION (-1) when the holder is not bound to a row.
         */
        void onImageClick(int position);
        /**
         * tag is the image ID at that position. isFav is the state before the tap: true means the
         * heart was just turned off, and false means it was turned back on.
         */
        void onFavIconClick(String tag, int position, boolean isFav);
    }
    FavoriteInterface favoriteInterface;
    ArrayList<Uri> thumbs;
    Context context;
    /**
     * Must stay index-aligned with thumbs and be at least as long. onBindViewHolder reads
     * imageIDs.get(position) for every position up to thumbs.size() - 1.
     */
    ArrayList<String> imageIDs;
    /** IDs whose heart was tapped off, so that a reused holder shows the state of its own item. */
    HashSet<String> removedIDs = new HashSet<>();

    public FavoriteAdapter(ArrayList<Uri> thumbs, ArrayList<String> imageID, FavoriteInterface favoriteInterface, Context context) {
        this.favoriteInterface = favoriteInterface;
        this.thumbs = thumbs;
        this.context = context;
        imageIDs = imageID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_fav_card, parent, false);
        return new ViewHolder(view, favoriteInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setImages(thumbs.get(position));
        // Example: an ID was tapped off, then its row scrolled away and back into a different
        // holder. removedIDs still contains the ID, so isFav becomes false and the empty heart is
        // drawn.
        holder.isFav = !removedIDs.contains(imageIDs.get(position));
        holder.favImageButton.setImageDrawable(AppCompatResources.getDrawable(context, holder.isFav ? R.drawable.heart_icon_fill : R.drawable.heart_icon_empty));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mainImage, favImageButton;
        CardView imgCard;
        /**
         * Set on each bind from the item shown, true unless its heart was tapped off. Each heart tap
         * flips it.
         */
        boolean isFav = true;

        public ViewHolder(@NonNull View itemView, FavoriteInterface favoriteInterface) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.fav_image);
            imgCard = itemView.findViewById(R.id.fav_card);
            favImageButton = itemView.findViewById(R.id.fav_add_image);
            imgCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Reads the position at tap time, so it follows the item bound now, with no
                   // NO_POSITION check here.
                   favoriteInterface.onImageClick(getAdapterPosition());
                }
            });

            favImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Stops when the holder no longer maps to a row, since imageIDs.get(-1) would
                   // throw.
                   if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                   // Each branch first reports the unflipped state, then swaps the icon, flips
                   // isFav and updates removedIDs. This keeps the set and the holder's flag in
                   // agreement for the next bind.
                   if(isFav){
                       favoriteInterface.onFavIconClick(imageIDs.get(getAdapterPosition()), getAdapterPosition(), isFav);
                       favImageButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.heart_icon_empty));
                       isFav = false;
                       removedIDs.add(imageIDs.get(getAdapterPosition()));
                   }else{
                       favoriteInterface.onFavIconClick(imageIDs.get(getAdapterPosition()), getAdapterPosition(), isFav);
                       favImageButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.heart_icon_fill));
                       isFav = true;
                       removedIDs.remove(imageIDs.get(getAdapterPosition()));
                   }
                }
            });
        }

        /**
         * Loads one favourite image. The heart icon is not touched here; onBindViewHolder and the tap
         * handler set it.
         */
        void setImages(Uri imgUri){
            // The quick unsized load and the sized load below target the same ImageView. The
            // second into() call replaces the first request on that view.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).centerCrop();
            Glide.with(context)
                    .load(imgUri)
                    .apply(requestOptions)
                    .into(mainImage);
            // The override uses mainImage's size from its last layout. RESOURCE caching keeps the
            // resized, decoded image on disk.
            RequestOptions requestOptionsFinal = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(mainImage.getWidth(), mainImage.getHeight())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.animation_load_process)
                    .priority(Priority.HIGH)
                    .encodeFormat(Bitmap.CompressFormat.JPEG)
                    .format(DecodeFormat.DEFAULT);
            Glide.with(context)
                    .load(imgUri)
                    .apply(requestOptionsFinal)
                    .into(mainImage);
        }
    }
    /**
     * Replaces IDs and Uris in place in the order given, so the lists stay aligned only if newUri
     * and newIDs match one-to-one. removedIDs is not cleared, so an ID tapped off earlier still
     * shows an empty heart if it appears in the new data.
     */
    public void updateData(List<Uri> newUri, List<String> newIDs) {
        imageIDs.clear();
        imageIDs.addAll(newIDs);
        thumbs.clear();
        thumbs.addAll(newUri);
        notifyDataSetChanged();
    }
}
