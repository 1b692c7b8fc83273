package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up, written in the data-binding compiler's style: it joins the
 * app's own layouts (LayoutBinderMapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cynebex.client.LayoutBinderMapper());
  }
}
