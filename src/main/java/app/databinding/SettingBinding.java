/*
 * Drives the settings screen from a SettingViewModel. Dirty bits set by the constructor,
 * setViewModel and onFieldChange decide what executeBindings redoes. The first pass attaches the
 * click listeners. A new view model, or a change in either observed LiveData, makes the pass
 * re-read that value, re-register its observer and update its group's visibility. Clicks become
 * numbered events on the view model, which is read at click time, so clicks do nothing until a
 * view model is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rallevex.ledbanner.R;

/**
 * Binds the settings layout. Eight click listeners all report to handleCallback through
 * source ids 1 to 8. Two button groups show or hide according to two Boolean LiveData fields on
 * the view model.
 */
public class SettingBinding extends SettingBaseBinding implements app.binding.callback.ClickDispatcher.ClickCallback {

    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 13 to 21 are found by these ids; slots 0 to 12 are views the mapping step finds by
        // their binding tags.
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.titleText, 14);
        sViewsWithIds.put(R.id.icon1, 15);
        sViewsWithIds.put(R.id.icon2, 16);
        sViewsWithIds.put(R.id.icon3, 17);
        sViewsWithIds.put(R.id.icon4, 18);
        sViewsWithIds.put(R.id.icon5, 19);
        sViewsWithIds.put(R.id.icon6, 20);
        sViewsWithIds.put(R.id.icon7, 21);
    }
    /**
     * Each field's number is the source id its dispatcher reports, not its position;
     * executeBindings decides which view each one is attached to.
     */
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 means qqVisibleLoader changed, 0x2 means qqVisible changed, 0x4 means the view
     * model was replaced, and 0x8 is the initial pass that attaches the listeners.
     */
    public long mDirtyFlags = -1L;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots: 0 to 12 are found by tag and 13 to 21 by the ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sViewsWithIds));
    }
    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for qqVisibleLoader and slot 1 for
        // qqVisible, as registered in executeBindings.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[9]
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[12]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.view.View) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                );
        // These thirteen views were found by their binding tags, which are cleared once mapping is
        // done.
        this.rateButton.setTag(null);
        this.qqButton.setTag(null);
        this.shareButton.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout.setTag(null);
        this.userAgreementButton.setTag(null);
        this.privacyPolicyButton.setTag(null);
        this.wechatButton.setTag(null);
        this.feedbackText.setTag(null);
        this.wechatIcon.setTag(null);
        this.userAgreementIcon.setTag(null);
        this.userAgreementArrow.setTag(null);
        this.wechatArrow.setTag(null);
        // Attaches this binding to the root view so the library can return it for that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback7 = new app.binding.callback.ClickDispatcher(this, 7);
        // Dispatchers are created once here and are only attached to views in executeBindings
        // under bit 0x8.
        mCallback5 = new app.binding.callback.ClickDispatcher(this, 5);
        mCallback2 = new app.binding.callback.ClickDispatcher(this, 2);
        mCallback8 = new app.binding.callback.ClickDispatcher(this, 8);
        mCallback6 = new app.binding.callback.ClickDispatcher(this, 6);
        mCallback4 = new app.binding.callback.ClickDispatcher(this, 4);
        mCallback3 = new app.binding.callback.ClickDispatcher(this, 3);
        mCallback1 = new app.binding.callback.ClickDispatcher(this, 1);
        synchronized(this) {
                // Only 0x8 is set, yet the first pass also runs both visibility blocks, because
                // 0xd and 0xe both contain 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings consumes every bit, including bits flagged after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.setting.viewmodel.SettingViewModel ViewModel) {
        // Bit 0x4 lies in both 0xd and 0xe, so a new view model makes the next pass re-read and
        // re-register both LiveData fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        // The field and the flag are set before the request, so the scheduled pass sees the new
        // model.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId matches the slot passed to updateLiveDataRegistration: 0 for
                // qqVisibleLoader and 1 for qqVisible. Any other id is ignored.
                return onChangeViewModelQqVisibleLoader((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelQqVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelQqVisibleLoader(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelQqVisibleLoader, int fieldId) {
        // Only fieldId 0 flags a rebind; other ids return false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQqVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelQqVisible, int fieldId) {
        // Same rule as the loader handler, but it sets bit 0x2, so only the qqVisible block
        // reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change flagged during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelQqVisibleLoader = null;
        app.setting.viewmodel.SettingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelQqVisible = null;
        boolean viewModelQqVisibleLoaderGetValue = false;
        java.lang.Boolean javaLangBooleanViewModelQqVisibleGetValue = null;
        java.lang.Boolean javaLangBooleanViewModelQqVisibleLoaderGetValue = null;
        boolean viewModelQqVisibleGetValue = false;

        // 0xf covers every bit; each value block below tests its own narrower mask.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1, 0x4 and 0x8 together. qqVisibleLoader is re-read when it changed,
                // when the view model was replaced or on the first pass, but not when only
                // qqVisible changed.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.qqVisibleLoader
                            viewModelQqVisibleLoader = viewModel.qqVisibleLoader;
                        }
                        // Called even with null, so slot 0 follows the current view model's field;
                        // with no view model it is registered as null.
                        updateLiveDataRegistration(0, viewModelQqVisibleLoader);


                        if (viewModelQqVisibleLoader != null) {
                            // read viewModel.qqVisibleLoader.getValue()
                            javaLangBooleanViewModelQqVisibleLoaderGetValue = viewModelQqVisibleLoader.getValue();
                        }


                        // safeUnbox yields false for null, so the WeChat group is hidden
                        // when there is no view model or no value yet.
                        viewModelQqVisibleLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelQqVisibleLoaderGetValue);
                }
                // 0xe is 0x2, 0x4 and 0x8 together, the same rule for qqVisible. For example,
                // flags of 0x2 skip the block above and run only this one.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.qqVisible
                            viewModelQqVisible = viewModel.qqVisible;
                        }
                        // Slot 1 must match the localFieldId that onFieldChange routes to
                        // onChangeViewModelQqVisible.
                        updateLiveDataRegistration(1, viewModelQqVisible);


                        if (viewModelQqVisible != null) {
                            // read viewModel.qqVisible.getValue()
                            javaLangBooleanViewModelQqVisibleGetValue = viewModelQqVisible.getValue();
                        }


                        // Null becomes false here too, so the user agreement group is hidden until
                        // a value arrives.
                        viewModelQqVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelQqVisibleGetValue);
                }
        }
        // The listeners never change, so they are attached only on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            // Pairs each view with a source id: rate 6, QQ 4, share 5, back 1, user agreement 3,
            // privacy policy 8, WeChat 2 and feedback 7.
            this.rateButton.setOnClickListener(mCallback6);
            this.qqButton.setOnClickListener(mCallback4);
            this.shareButton.setOnClickListener(mCallback5);
            this.backButton.setOnClickListener(mCallback1);
            this.userAgreementButton.setOnClickListener(mCallback3);
            this.privacyPolicyButton.setOnClickListener(mCallback8);
            this.wechatButton.setOnClickListener(mCallback2);
            this.feedbackText.setOnClickListener(mCallback7);
        }
        // Shares the 0xd mask with the read above, so the value applied is always the one just
        // computed.
        if ((dirtyFlags & 0xdL) != 0) {

            // The WeChat button, its icon and its arrow follow qqVisibleLoader together.
            app.config.adapter.ViewUtilsKt.setVisible(this.wechatButton, viewModelQqVisibleLoaderGetValue);
            app.config.adapter.ViewUtilsKt.setVisible(this.wechatIcon, viewModelQqVisibleLoaderGetValue);
            app.config.adapter.ViewUtilsKt.setVisible(this.wechatArrow, viewModelQqVisibleLoaderGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The user agreement button, its icon and its arrow follow qqVisible together.
            app.config.adapter.ViewUtilsKt.setVisible(this.userAgreementButton, viewModelQqVisibleGetValue);
            app.config.adapter.ViewUtilsKt.setVisible(this.userAgreementIcon, viewModelQqVisibleGetValue);
            app.config.adapter.ViewUtilsKt.setVisible(this.userAgreementArrow, viewModelQqVisibleGetValue);
        }
    }

    @Override
    public final void handleCallback(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time and posts an event only when one is set, so
        // clicks before setViewModel are dropped.
        switch(sourceId) {
            case 7: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                // viewModelNull is true when a view model is present, despite its name.
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The feedback text, source 7, posts event 6.
                    viewModel.postEvent(6);
                }
                break;
            }
            case 5: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The share button, source 5, posts event 3.
                    viewModel.postEvent(3);
                }
                break;
            }
            case 2: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The WeChat button, source 2, posts event 0.
                    viewModel.postEvent(0);
                }
                break;
            }
            case 8: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The privacy policy button, source 8, posts event 7.
                    viewModel.postEvent(7);
                }
                break;
            }
            case 6: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The rate button, source 6, posts event 4.
                    viewModel.postEvent(4);
                }
                break;
            }
            case 4: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The QQ button, source 4, posts event 2.
                    viewModel.postEvent(2);
                }
                break;
            }
            case 3: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The user agreement button, source 3, posts event 1.
                    viewModel.postEvent(1);
                }
                break;
            }
            case 1: {
                boolean viewModelNull = false;
                app.setting.viewmodel.SettingViewModel viewModel = mViewModel;


                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {


                    // The back button, source 1, posts event 5.
                    viewModel.postEvent(5);
                }
                break;
            }
        }
    }
}
