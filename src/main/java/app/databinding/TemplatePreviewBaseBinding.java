/*
 * Base class for the template preview layout's binding: it holds six views as final fields, plus
 * the TemplateViewModel that a subclass reads when a click arrives.
 */
package app.databinding;

import android.view.View;

public abstract class TemplatePreviewBaseBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

    public final androidx.appcompat.widget.AppCompatImageView ivBack;

    public final androidx.appcompat.widget.AppCompatImageView ivSetting;

    public final androidx.recyclerview.widget.RecyclerView templateList;

    public final View separatorView;

    public final androidx.appcompat.widget.AppCompatTextView captionText;

    /**
     * Left null until set; in TemplatePreviewBinding, clicks do nothing while this is null.
     */
    public com.rallevex.ledbanner.template.TemplateViewModel mTemplateViewModel;

    /**
     * ivBack and ivSetting share a type, so a swapped argument still compiles but leaves each
     * field pointing at the other view.
     */
    public TemplatePreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout rootContainer,
        androidx.appcompat.widget.AppCompatImageView ivBack,
        androidx.appcompat.widget.AppCompatImageView ivSetting,
        androidx.recyclerview.widget.RecyclerView templateList, View separatorView,
        androidx.appcompat.widget.AppCompatTextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.ivBack = ivBack;
        this.ivSetting = ivSetting;
        this.templateList = templateList;
        this.separatorView = separatorView;
        this.captionText = captionText;
    }

    public com.rallevex.ledbanner.template.TemplateViewModel getTemplateViewModel() {
        return mTemplateViewModel;
    }

    /**
     * A subclass stores the model and schedules a rebind.
     */
    public abstract void setTemplateViewModel(com.rallevex.ledbanner.template.TemplateViewModel templateViewModel);
}
