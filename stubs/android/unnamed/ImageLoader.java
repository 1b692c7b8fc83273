// Stands in for the esafirm image picker's features.imageloader.ImageLoader.
package unnamed;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(String path, ImageView imageView, ImageType imageType);
}
