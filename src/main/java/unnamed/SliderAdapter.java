/*
 * Supplies ViewPager pages built on demand: instantiateItem makes a center-cropped ImageView for
 * each position, starts a Picasso load into it and adds it to the container, and destroyItem
 * removes it again. The returned view is also the page key that isViewFromObject checks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cynebex.client.LaunchActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The home slider: one page per image address, each image loaded with Picasso.
 */
public class SliderAdapter extends PagerAdapter {
    private final LaunchActivity activity;
    private final ArrayList<String> images;

    public SliderAdapter(LaunchActivity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is asynchronous, so the page is added and shown before its image arrives.
        Picasso.get().load(images.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
