/*
 * Loads an image URL into an ImageView with Glide, picks a folder or image placeholder by image
 * type, and cross-fades the result in.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cynebex.client.R;

public class GlideImageLoader implements ImageLoader {

  @Override
  public void loadImage(final String url, final ImageView imageView, final ImageType imageType) {
    // The same drawable is shown while loading and again on failure. FOLDER picks the folder
    // drawable and every other type picks the image one.
    RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
        .load(url)
        .apply(RequestOptions.placeholderOf(
            imageType == ImageType.FOLDER ? R.drawable.ef_folder_placeholder : R.drawable.ef_image_placeholder)
            .error(imageType == ImageType.FOLDER ? R.drawable.ef_folder_placeholder : R.drawable.ef_image_placeholder));
    request.transition(DrawableTransitionOptions.withCrossFade());
    // into() starts the request and binds it to the given view.
    request.into(imageView);
  }
}
