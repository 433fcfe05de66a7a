/*
 * Shows a list of image Uris with one ImageView per item, each loaded by Glide, and forwards any
 * tap to FullScreenInterface without a position. The constructor's list is kept by reference and
 * read on every bind and count. The adapter has no update methods, so changes the caller makes to
 * that list appear only after the caller notifies the adapter.
 */
package zeka.aesthetic.wallpapers.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zeka.aesthetic.wallpapers.R;

public class FullScreenAdapter extends RecyclerView.Adapter<FullScreenAdapter.ViewHolder> {

    public interface FullScreenInterface{
        /**
         * Takes no arguments, so the receiver learns that an image was tapped but not which one.
         */
        void OnFullScreenImageClicked();
    }
    ArrayList<Uri> imagesUri;
    FullScreenInterface fullScreenInterface;
    Context context;

    public FullScreenAdapter(ArrayList<Uri> imagesUri, FullScreenInterface fullScreenInterface, Context context) {
        this.imagesUri = imagesUri;
        this.fullScreenInterface = fullScreenInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_full_screen_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setImages(imagesUri.get(position));
    }

    @Override
    public int getItemCount() {
        return imagesUri.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fullScreenImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fullScreenImage = itemView.findViewById(R.id.full_screen_image_item);
            // Set once per holder. The callback carries no position, so recycling the holder for
            // another item needs no new listener.
            fullScreenImage.setOnClickListener(v -> {
                fullScreenInterface.OnFullScreenImageClicked();
            });
        }

        void setImages(Uri imgUri){
            // One load per bind. AUTOMATIC lets Glide choose what to store on disk,
            // skipMemoryCache keeps the decoded bitmap out of the memory cache, and
            // PREFER_ARGB_8888 asks for 32-bit colour. dontTransform removes the centerCrop set
            // just before it, so Glide does not crop the bitmap, and the placeholder shows until
            // the load finishes.
            RequestOptions requestOptionsFinal = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.animation_load_process)
                    .priority(Priority.HIGH)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(context)
                    .load(imgUri)
                    .apply(requestOptionsFinal)
                    .into(fullScreenImage);

        }
    }
}
