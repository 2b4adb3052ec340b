package androidx.databinding;

/**
 * The mapper the data-binding build generates for the app: DataBindingUtil loads it by this name,
 * and it hands every layout to the app's own mapper (which adds the library's mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * This is package-private because DataBindingUtil creates it through its class name, not by a
     * direct call.
     */
    DataBinderMapperImpl() {
        addMapper(new com.obvotec.status.saver.DataBinderMapperImpl());
    }
}
