package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the common module's bindings, and the app's mapper, which
 * brings every module's, once it is built.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalririx.common.DataBinderMapperImpl());
    addMapper("com.zalririx.androidkit");
  }
}
