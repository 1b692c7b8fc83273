/*
 * Shows attached images as a list of thumbnails. Callers report each finished upload through
 * setUploadedState, which records the position and rebinds that row. onBindViewHolder loads the
 * picture from its path and shows the mark only at recorded positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.R;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The images attached to a support note: one thumbnail each (loaded by the picker's Glide loader),
 * marked once that image has been uploaded.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    private final ArrayList<Image> images;
    private final Context context;
    /**
     * Positions are recorded, not images, so a mark belongs to whatever image sits at that index
     * in the list given to the constructor.
     */
    private final Set<Integer> uploaded = new HashSet<>();
    private final ImageLoader imageLoader = new GlideImageLoader();

    public ImageAdapter(ArrayList<Image> images, Context context) {
        this.images = images;
        this.context = context;
    }

    /** Marks the image at this position as uploaded. */
    public void setUploadedState(int position) {
        // A position that is already recorded stays as it is, and the row is still rebound.
        uploaded.add(position);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.attached_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        imageLoader.loadImage(images.get(position).getPath(), holder.image, ImageType.GALLERY);
        // GONE is set explicitly because a recycled holder may still show the mark from an earlier
        // row.
        holder.uploadedMark.setVisibility(uploaded.contains(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView uploadedMark;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivAttachedImage);
            uploadedMark = itemView.findViewById(R.id.ivUploaded);
        }
    }
}
