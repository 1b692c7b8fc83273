package unnamed;

import com.bumptech.glide.load.DataSource;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException exception, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
