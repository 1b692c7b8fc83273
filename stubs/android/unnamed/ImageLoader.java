package unnamed;

import android.widget.ImageView;

// Stands in for the esafirm image picker's features.imageloader.ImageLoader.
public interface ImageLoader {
    void loadImage(String path, ImageView imageView, ImageType imageType);
}
