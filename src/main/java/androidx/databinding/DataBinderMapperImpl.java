package androidx.databinding;

/**
 * Written as the data binding compiler writes it: DataBindingUtil's entry point, handing on to the
 * app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bratedex.elicafactoryapp.DataBinderMapperImpl());
  }
}
