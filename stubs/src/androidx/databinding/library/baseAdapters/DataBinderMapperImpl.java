// Stand-in for androidx.databinding:databinding-adapters 4.x (only 9.0.0 is served): the mapper of the
// base adapters library, which maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
