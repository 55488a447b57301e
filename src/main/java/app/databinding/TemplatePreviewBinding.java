/*
 * Binds the template preview layout. The constructor finds six views and creates two click
 * dispatchers, and the first pass attaches them to the back and settings icons. Each click wraps a
 * result code in an Event and sets it on the view model's mutableResult. The model is read when
 * the click happens, so it may be set before or after the first pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rallevex.ledbanner.R;

public class TemplatePreviewBinding extends TemplatePreviewBaseBinding implements app.binding.callback.ClickDispatcher.ClickCallback {

    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 5 are found by these ids; slots 0 to 2, which hold the root and both icons,
        // are found by their binding tags.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.templateList, 5);
    }
    /**
     * Field numbers are the source ids the dispatchers report: 1 for ivBack and 2 for ivSetting.
     */
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;
    public long mDirtyFlags = -1L;

    public TemplatePreviewBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: 0 to 2 are found by tag and 3 to 5 by the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }
    private TemplatePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.view.View) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                );
        this.rootContainer.setTag(null);
        this.ivSetting.setTag(null);
        this.ivBack.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback2 = new app.binding.callback.ClickDispatcher(this, 2);
        // Created once here and attached only in executeBindings under bit 0x2.
        mCallback1 = new app.binding.callback.ClickDispatcher(this, 1);
        synchronized(this) {
                // Bit 0x2 is the initial pass that attaches the listeners; setting the view model
                // never sets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTemplateViewModel(com.rallevex.ledbanner.template.TemplateViewModel TemplateViewModel) {
        // Bit 0x1 is recorded, but executeBindings() acts only on 0x2, because the listeners read
        // mTemplateViewModel when clicked.
        this.mTemplateViewModel = TemplateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset under the lock, so a bit set during the pass triggers another pass.
            mDirtyFlags = 0;
        }
        // Only the first pass attaches listeners; later passes triggered by bit 0x1 alone change
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivSetting.setOnClickListener(mCallback2);
            this.ivBack.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleCallback(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mTemplateViewModel when clicked and does nothing if it is null.
        switch(sourceId) {
            case 2: {
                com.rallevex.ledbanner.template.TemplateViewModel templateViewModel = mTemplateViewModel;
                boolean templateViewModelNull = false;


                templateViewModelNull = (templateViewModel) != (null);
                if (templateViewModelNull) {


                    // The settings icon, source 2, sets a new Event holding 1.
                    templateViewModel.mutableResult.setValue(new app.ads.Event<java.lang.Integer> (1));
                }
                break;
            }
            case 1: {
                com.rallevex.ledbanner.template.TemplateViewModel templateViewModel = mTemplateViewModel;
                boolean templateViewModelNull = false;


                templateViewModelNull = (templateViewModel) != (null);
                if (templateViewModelNull) {


                    // The back icon, source 1, sets a new Event holding 0.
                    templateViewModel.mutableResult.setValue(new app.ads.Event<java.lang.Integer> (0));
                }
                break;
            }
        }
    }
}
