package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rallevex.ledbanner.R;

/**
 * Binding for a layout with eight views and no bound expressions; the view fields are set by
 * FeedbackBaseBinding.
 */
public class FeedbackBinding extends FeedbackBaseBinding  {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    static {
        // Maps view ids to slots in the bindings array; each slot must match the cast at the same
        // index in the private constructor, e.g. slot 6 is the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.etContent, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 1 to 7 come from sViewsWithIds, and 0 is cast to the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sViewsWithIds));
    }
    private FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange() always returns
        // false.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (ProgressBar) bindings[7]
            , (View) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        this.rootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings() report pending work until executeBindings() first clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Runs the pending bindings; this layout has no bound expressions
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // Reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields are bound in this layout
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

}
