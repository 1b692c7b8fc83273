package unnamed;

import android.content.Context;

/**
 * An interface for registering components with a new Glide instance.
 */
@Deprecated
public interface LegacyGlideModule {

  /**
   * Populates options on the given builder.
   *
   * @param context A context that can be used to access application resources.
   * @param builder Options to populate.
   */
  void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder);

  /**
   * Replaces or adds components in the given {@link com.bumptech.glide.Registry}.
   *
   * @param context A context that can be used to access application resources.
   * @param glide The glide instance that will be used to load images.
   * @param registry The registry to assign components to.
   */
  void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry);
}
