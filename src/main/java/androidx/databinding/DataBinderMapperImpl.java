package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It merges the app's and the keyboard's mappers; each
 * adds the mappers it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bradevel.garvevex.DataBinderMapperImpl());
    addMapper(new com.garvevex.ime.DataBinderMapperImpl());
  }
}
