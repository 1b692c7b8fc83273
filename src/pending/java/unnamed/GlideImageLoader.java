package unnamed;

import android.widget.ImageView;

public class GlideImageLoader implements ImageLoader {

  @Override
  public void loadImage(final String url, final ImageView imageView, final ImageType imageType) {
    // Folders and images get different drawables, and the same drawable is used both while loading
    // and on error.
    com.bumptech.glide.i request = com.bumptech.glide.b.d(imageView.getContext())
        .a(url)
        .a(ImageRequestOptions.withPlaceholder(
            imageType == ImageType.FOLDER ? PickerDrawables.ef_folder_placeholder : PickerDrawables.ef_image_placeholder)
            .withError(imageType == ImageType.FOLDER ? PickerDrawables.ef_folder_placeholder : PickerDrawables.ef_image_placeholder));
    request.a(ImageTransitions.defaultTransition());
    request.a(imageView);
  }
}
