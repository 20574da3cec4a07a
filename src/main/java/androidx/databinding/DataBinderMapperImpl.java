/*
 * Adds the app's own generated mapper to the merged mapper that data binding creates by name.
 */
package androidx.databinding;

/** The mapper that DataBindingUtil creates by name; no artifact ships it. It hands on to the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velvania.shopper.DataBinderMapperImpl());
    }
}
