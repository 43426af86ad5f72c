// Stand-in for androidx.databinding:databinding-runtime 4.x (only 9.0.0 is served): the base of the
// generated DataBinderMapperImpl classes, which name the mappers of the modules they depend on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The mappers of the modules this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
