/*
 * Shows image thumbnails from a list of Uris in cards and reports taps through ImagesInterface as
 * the position plus the type string given at construction. The Uri list is shared by reference
 * with the caller. updateData refills it in place and addItem appends to it, each notifying
 * RecyclerView. Every bind starts two Glide loads into the same ImageView, and the second replaces
 * the first request on that view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import zeka.aesthetic.wallpapers.R;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    public interface ImagesInterface{
        void onImageClick(int position, String type);
    }

    ImagesInterface imagesInterface;
    ArrayList<Uri> thumbs;
    Context context;
    /**
     * Fixed for the adapter's lifetime and sent unchanged with every click, so a receiver can tell
     * which adapter a tap came from when several share one listener.
     */
    String type;

    public ThumbnailAdapter(ArrayList<Uri> thumbs, ImagesInterface imagesInterface, Context context, String type) {
        this.imagesInterface = imagesInterface;
        this.thumbs = thumbs;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_homepage_card, parent, false);
        return new ViewHolder(view ,imagesInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setImages(thumbs.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        CardView imgCard;

        public ViewHolder(@NonNull View itemView, ImagesInterface imagesInterface) {
            super(itemView);
            thumb = itemView.findViewById(R.id.single_img_thumb);
            imgCard = itemView.findViewById(R.id.single_image_thumb_cardview);
            // getAdapterPosition() is read at tap time, so the position follows the currently
            // bound item and can be RecyclerView.NO_POSITION (-1) when the holder is unbound.
            imgCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagesInterface.onImageClick(getAdapterPosition(), type);
                }
            });
        }

        void setImages(Uri imgUrl){

            // The first load has no size override and is not kept in memory. It is replaced as
            // soon as the sized request below is started on the same view.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .centerCrop();
            Glide.with(context)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(thumb);
            // The override uses thumb's width and height from its last layout. RESOURCE caching
            // writes the resized result to disk as JPEG, and HIGH priority moves it ahead of
            // normal-priority requests.
            RequestOptions requestOptionsFinal = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(thumb.getWidth(), thumb.getHeight())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.animation_load_process)
                    .priority(Priority.HIGH)
                    .encodeFormat(Bitmap.CompressFormat.JPEG)
                    .format(DecodeFormat.DEFAULT);
            Glide.with(context)
                    .load(imgUrl)
                    .apply(requestOptionsFinal)
                    .into(thumb);
        }
    }

    /**
     * Clears and refills the adapter's list in place, so the caller's list object changes as well.
     * If newUri is that same object, clear() empties it before addAll, leaving zero thumbnails.
     */
    public void updateData(List<Uri> newUri) {
        thumbs.clear();
        thumbs.addAll(newUri);
        notifyDataSetChanged();
    }

    public void addItem(Uri uri) {
        thumbs.add(uri);
        // The index is computed after the add. For example, a list of 5 becomes 6, and only row 5
        // is inserted and bound, without rebinding the others.
        notifyItemInserted(thumbs.size() - 1);
    }
}
