/*
 * Feeds an image slider from a list of Uris, loading each into its item's ImageView with Glide and
 * reporting taps with the item's position through SliderInterface. The list is held by reference
 * in a final field, so the adapter always reads the caller's list object. The adapter offers no
 * update methods, so after changing the list the caller must notify it. Loading uses one
 * high-priority request per bind with disk caching, no memory cache and full-colour decoding.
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

import zeka.aesthetic.wallpapers.Interfaces.SliderInterface;
import zeka.aesthetic.wallpapers.R;

    public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.ImagesAdapterViewHolder> {

        /**
         * Being final fixes only which list is held; its contents can still change through the
         * caller's reference.
         */
        private final ArrayList<Uri> images;
        Context context;
        SliderInterface sliderInterface;

        public SliderAdapter(ArrayList<Uri> images, Context context, SliderInterface sliderInterface) {
            this.images = images;
            this.context = context;
            this.sliderInterface = sliderInterface;
        }

        @NonNull
        @Override
        public ImagesAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_slide_card, parent, false);
            return new ImagesAdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImagesAdapterViewHolder holder, int position) {
            holder.setImages(images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public class ImagesAdapterViewHolder extends RecyclerView.ViewHolder {
            ImageView kenBurnsView;

            public ImagesAdapterViewHolder(@NonNull View itemView) {
                super(itemView);
                kenBurnsView = itemView.findViewById(R.id.ken_burn_view);
                // The listener is set once per holder. getAdapterPosition() is read at tap time,
                // so the reported position follows whichever item is bound then, and is
                // RecyclerView.NO_POSITION (-1) if none is.
                kenBurnsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sliderInterface.onImageClicked(getAdapterPosition());
                    }
                });
            }

            void setImages(Uri imgUrl){
                // dontTransform removes the centerCrop set just before it, so Glide does not crop
                // the slide. skipMemoryCache means each bind decodes from disk or network again
                // rather than from memory, and the placeholder fills the view meanwhile.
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
                        .load(imgUrl)
                        .apply(requestOptionsFinal)
                        .into(kenBurnsView);

            }
        }
    }
