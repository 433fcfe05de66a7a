/*
 * Shows a list of categories as cards, each with a name and a thumbnail loaded through Glide, and
 * reports taps back through CategoriesInterface. The list reference given to the constructor or to
 * setFilteredList is kept, not copied, and onBindViewHolder and getItemCount read it directly, so
 * the adapter and its caller share one list object. setFilteredList swaps in a new list,
 * updateData refills the current list in place, and addItem appends one entry. Each of them
 * notifies RecyclerView so the rows are rebound.
 */
package zeka.aesthetic.wallpapers.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import zeka.aesthetic.wallpapers.Models.CategoryModel;
import zeka.aesthetic.wallpapers.R;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    public interface CategoriesInterface{
        void onCategoryClick(String category);
    }
    /**
     * Receives the tapped category's name, not its position, so the receiver does not depend on
     * the current row order.
     */
    CategoriesInterface categoriesInterface;
    Context context;
    ArrayList<CategoryModel> categoryThumbs;

    /**
     * Stores the given list itself. Later updateData or addItem calls therefore change this same
     * object as the caller sees it. notifyDataSetChanged rebinds every visible row.
     */
    public void setFilteredList(ArrayList<CategoryModel> categoryModel){
        this.categoryThumbs = categoryModel;
        notifyDataSetChanged();
    }

    public CategoriesAdapter(ArrayList<CategoryModel> categoryThumbs, CategoriesInterface categoriesInterface, Context context) {
        this.categoriesInterface = categoriesInterface;
        this.categoryThumbs = categoryThumbs;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_category_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setImages(categoryThumbs.get(position));

    }

    @Override
    public int getItemCount() {
        return categoryThumbs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        CardView detailCategoryCard;
        TextView categoryTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.detail_category_img);
            detailCategoryCard = itemView.findViewById(R.id.detail_category_card);
            categoryTv = itemView.findViewById(R.id.detail_category_tv);
        }

        /**
         * Sets the title, then starts two Glide loads of the same link into one ImageView. Calling
         * into() again on a view replaces the request already on it, so the second options set is
         * the one left in effect.
         */
        void setImages(CategoryModel imgModel){
            categoryTv.setText(imgModel.getImageName());
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .centerCrop();
            Glide.with(context)
                    .load(imgModel.getImageLink())
                    .apply(requestOptions)
                    .into(thumb);

            // The override takes the view's width and height from its last layout. RESOURCE disk
            // caching stores the decoded, resized result rather than the original download.
            RequestOptions requestOptionsFinal = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(thumb.getWidth(), thumb.getHeight())
                    .centerCrop()
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.animation_load_process)
                    .encodeFormat(Bitmap.CompressFormat.JPEG)
                    .format(DecodeFormat.DEFAULT);
            Glide.with(context)
                    .load(imgModel.getImageLink())
                    .apply(requestOptionsFinal)
                    .into(thumb);
            // The listener is replaced on every bind, so a tap reports the name of the item bound
            // now, not the item the recycled holder showed before.
            detailCategoryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoriesInterface.onCategoryClick(imgModel.getImageName());
                }
            });

        }
    }
    /**
     * Clears and refills the current list in place, so the caller's list object changes too. If
     * modelList is that same object, clear() empties it first and addAll then adds nothing,
     * leaving zero rows.
     */
    public void updateData(List<CategoryModel> modelList) {
        categoryThumbs.clear();
        categoryThumbs.addAll(modelList);
        notifyDataSetChanged();
    }

    public void addItem(CategoryModel model) {
        categoryThumbs.add(model);
        // The index is taken after the add. For example, a list of 3 becomes 4, and row 3 is
        // announced as inserted.
        notifyItemInserted(categoryThumbs.size() - 1);  // Notify the adapter about the new item
    }
}
