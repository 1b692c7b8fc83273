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
  void applyOptions(Context context, com.bumptech.glide.c builder);

  /**
   * Replaces or adds components in the given {@link com.bumptech.glide.h}.
   *
   * @param context A context that can be used to access application resources.
   * @param glide The glide instance that will be used to load images.
   * @param registry The registry to assign components to.
   */
  void registerComponents(Context context, com.bumptech.glide.b glide, com.bumptech.glide.h registry);
}
