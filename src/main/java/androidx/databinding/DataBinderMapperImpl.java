package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the common module's bindings, and the app's mapper, which
 * brings every module's, once it is built.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalririx.common.DataBinderMapperImpl());
    addMapper(new com.zalririx.androidkit.signup.SignupDataBinderMapper());
    addMapper(new app.databinding2.TicketSettingsDataBinderMapper());
    addMapper(new app.databinding2.TicketDataBinderMapper());
    addMapper(new com.zalririx.androidkit.databinding.FragmentActivationCodeBinding.Mapper());
    addMapper(new com.zalririx.pass.DataBinderMapperImpl());
    addMapper(new com.zalririx.companions.DataBinderMapperImpl());
    addMapper(new com.zalririx.howitworks.DataBinderMapperImpl());
    addMapper(new com.zalririx.mitavio.DataBinderMapperImpl());
    addMapper("com.zalririx.androidkit");
    addMapper(new com.zalririx.about.DataBinderMapperImpl());
    addMapper(new com.zalririx.legaldocument.DataBinderMapperImpl());
    addMapper(new com.zalririx.invitefriends.DataBinderMapperImpl());
  }
}
