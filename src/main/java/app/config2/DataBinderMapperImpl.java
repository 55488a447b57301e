/*
 * Maps data-binding layout resource ids to their binding classes. layoutIds translates each known
 * layout to a local index from 1 to 8, and getDataBinder switches on that index after checking the
 * view's tag. A view whose tag does not name the expected layout is rejected with an exception,
 * while layouts absent from the table yield null. collectDependencies adds the data binding
 * library's base adapters mapper.
 */
package app.config2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BannerBinding;
import app.databinding.ButtonBarBinding;
import app.databinding.SettingBinding;
import app.databinding.FeedbackBinding;
import app.databinding.MainScreenBindingImpl;
import app.databinding.PlayerMarqueeBinding;
import app.databinding.RatingItemBinding;
import app.databinding.TemplatePreviewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids; values are the local index that getDataBinder's switch uses.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        // A new layout needs a new index here and a matching case in getDataBinder. The capacity 8 equals the
        // entry count.
        layoutIds.put(app.R.layout.activity_feedback, 1);
        layoutIds.put(app.R.layout.activity_main, 2);
        layoutIds.put(app.R.layout.activity_setting, 3);
        layoutIds.put(app.R.layout.activity_template, 4);
        layoutIds.put(app.R.layout.dialog_privary_agreement, 5);
        layoutIds.put(app.R.layout.item_template, 6);
        layoutIds.put(app.R.layout.item_template_ad, 7);
        layoutIds.put(app.R.layout.item_template_banner, 8);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds one mapper, the base adapters mapper from the data binding library, returned as
        // this mapper's only dependency.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so indices start at 1 and 0 means the
        // layout is not handled. Example: R.layout.activity_main maps to 2, so a view tagged
        // layout/activity_main_0 gets MainScreenBindingImpl, and any other tag throws
        // IllegalArgumentException.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every index from 1 to 8 has a case, and each case either returns a binding or
            // throws.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new FeedbackBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new SettingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_template_0".equals(tag)) {
                        return new TemplatePreviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_template is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_privary_agreement_0".equals(tag)) {
                        return new ButtonBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_privary_agreement is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/item_template_0".equals(tag)) {
                        return new PlayerMarqueeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/item_template_ad_0".equals(tag)) {
                        return new RatingItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_ad is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_template_banner_0".equals(tag)) {
                        return new BannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_banner is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts missing from layoutIds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only the first view's tag is checked, and only when the layout is known.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

}
