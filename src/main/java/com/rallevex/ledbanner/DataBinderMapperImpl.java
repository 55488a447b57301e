/*
 * Maps a layout resource ID and its inflated root view to the generated binding class for one of
 * eight layouts. The ID is first turned into a case number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root's tag must then equal the expected "layout/<name>_0" string before the binding is built.
 * Layouts missing from the table give null rather than an error.
 */
package com.rallevex.ledbanner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityFeedbackBinding;
import databinding.ActivityMainBinding;
import databinding.ActivitySettingBinding;
import databinding.ActivityTemplateBinding;
import databinding.DialogPrivacyAgreementBinding;
import databinding.ItemTemplateAdBinding;
import databinding.ItemTemplateBannerBinding;
import databinding.ItemTemplateBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource IDs and values are the case numbers 1–8 used by getDataBinder().
     * SparseIntArray.get returns 0 for a missing key, so 0 must never be used as a value.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_template, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privary_agreement, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template_ad, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template_banner, 8);
    }

    /**
     * Returns one library mapper as this mapper's only dependency; the data binding runtime
     * consults dependencies for layouts this mapper does not know.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // Example: a layout missing from the table reads as 0, so null is returned before the
        // view's tag is even looked at.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // For a known layout, a root without a tag cannot be checked, so it is treated as an error
        // rather than a miss.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: R.layout.activity_main maps to 2, and a tag of "layout/activity_main_0" builds
        // ActivityMainBinding. Any other tag, such as one from a different layout, throws
        // IllegalArgumentException naming the received tag.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_feedback_0".equals(tag)) {
                    return new ActivityFeedbackBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_template_0".equals(tag)) {
                    return new ActivityTemplateBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_template is invalid. Received: " + tag);
            case 5:
                if ("layout/dialog_privary_agreement_0".equals(tag)) {
                    return new DialogPrivacyAgreementBinding(view);
                }
                throw new IllegalArgumentException("The tag for dialog_privary_agreement is invalid. Received: " + tag);
            case 6:
                if ("layout/item_template_0".equals(tag)) {
                    return new ItemTemplateBinding(view);
                }
                throw new IllegalArgumentException("The tag for item_template is invalid. Received: " + tag);
            case 7:
                if ("layout/item_template_ad_0".equals(tag)) {
                    return new ItemTemplateAdBinding(view);
                }
                throw new IllegalArgumentException("The tag for item_template_ad is invalid. Received: " + tag);
            case 8:
                if ("layout/item_template_banner_0".equals(tag)) {
                    return new ItemTemplateBannerBinding(view);
                }
                throw new IllegalArgumentException("The tag for item_template_banner is invalid. Received: " + tag);
            // Reached only for a value outside 1 to 8, which the current table never holds, and
            // then returns null.
            default:
                return null;
        }
    }

    /**
     * No binding is ever built from several root views. Null is returned for an empty array, an
     * unknown layout or a tagged first view. The method throws only when a known layout's first
     * view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
