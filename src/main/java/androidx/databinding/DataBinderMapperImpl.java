package androidx.databinding;

import android.view.View;

import com.lanteria.excelsior.R;
import com.lanteria.excelsior.databinding.ActivityEditContactBindingImpl;

/**
 * The mapper the data-binding compiler generates for the app: DataBindingUtil creates it and asks it
 * for the binding of the app's one data-bound layout, activity_edit_contact.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String EDIT_CONTACT_TAG = "layout/activity_edit_contact_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_edit_contact && EDIT_CONTACT_TAG.equals(view.getTag())) {
            return new ActivityEditContactBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return EDIT_CONTACT_TAG.equals(tag) ? R.layout.activity_edit_contact : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
