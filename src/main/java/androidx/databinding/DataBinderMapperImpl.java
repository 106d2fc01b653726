package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's mapper, which brings every module's through its
 * collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalririx.androidkit.DataBinderMapperImpl());
  }
}
