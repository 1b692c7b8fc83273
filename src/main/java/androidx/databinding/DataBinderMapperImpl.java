package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: it joins the app's own layouts (LayoutBinderMapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cynebex.client.LayoutBinderMapper());
  }
}
