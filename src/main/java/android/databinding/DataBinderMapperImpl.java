package android.databinding;

/** What the data-binding compiler generates per app: the mapper that DataBindingUtil loads, joining the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new uk.co.eldavan.base.DataBinderMapperImpl());
    }
}
