package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding's DataBinderMapper, which is not served here: only the members
 * this app's generated mapper overrides. A mapper turns an inflated layout into its binding class.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for a layout inflated into one root view, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Same for a merge layout inflated into several sibling views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a root tag such as "layout/activity_slider_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int localId);

    /** Mappers of the modules this one depends on; they are consulted after it. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
