/*
 * Keeps the main screen's views in step with a MainViewModel through one dirty-bit word. Changes
 * arrive three ways: onFieldChange sets a bit when an observed LiveData value changes,
 * setViewModel sets a bit when the model is replaced, and the constructor sets the first-setup
 * bit. Each path writes mDirtyFlags under the object lock and leads to requestRebind.
 * executeBindings then takes and clears the bits in one step, re-reads only the model fields those
 * bits need, and runs each view block whose mask overlaps them. In the other direction, edits flow
 * back through inputCallback, and clicks reach handleCallback, which posts numbered events to the
 * model.
 */
package app.databinding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ListenerUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rallevex.ledbanner.R;
import com.rallevex.ledbanner.marquee.MarqueeTextView;
import com.rallevex.ledbanner.ui.activity.main.MainViewModel;

import app.ads.ResourceHelper;
import app.binding.callback.ClickDispatcher;
import app.config.adapter.ViewUtilsKt;
import app.config3.TextConfig;
import app.text.data.TextItem;

/**
 * Binds MainViewModel to the main screen. It observes three LiveData fields, keeps the input text
 * two-way, and routes six click listeners through handleCallback by id.
 */
public class MainScreenBindingImpl extends MainScreenBinding implements ClickDispatcher.ClickCallback {

    /**
     * Lists views found by resource id rather than by binding tag. The values 9, 10 and 11 are
     * array slots filled by mapBindings; slots 0 to 8 come from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Built once in the constructor and attached only in the first pass. The digit in each name
     * matches the id its ClickDispatcher was given and the case that handleCallback runs for it.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback5;
    /**
     * Runs on every edit of input. Because it writes displayText back, executeBindings() compares the text
     * before calling setText, so the round trip settles instead of looping.
     */
    public InverseBindingListener inputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.displayText: hands the edited text back to the view model
            MainViewModel viewModel = mViewModel;
            // With no model, edits stay in the field only and nothing is forwarded.
            if (viewModel != null) {
                viewModel.setDisplayText(String.valueOf(etInput.getText()));
            }
        }
    };
    /**
     * Bits: 0x1 editorText, 0x2 displayText, 0x4 locked, 0x8 view model replaced, 0x10 one-time
     * listener setup. All bits are set until the constructor narrows them to 0x10.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.guideline_top, 11);
    }

    /**
     * Twelve slots: nine tagged views in slots 0 to 8, plus the three id-mapped views from
     * sViewsWithIds.
     */
    public MainScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }
    /**
     * The arguments follow the base constructor's parameter order, not slot order; for example,
     * slot 5 becomes etInput. A layout change that puts a different kind of view in a slot fails
     * at these casts with ClassCastException.
     */
    private MainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three ids handled in onFieldChange().
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (AppCompatEditText) bindings[5]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (MarqueeTextView) bindings[2]
            , (View) bindings[1]
            , (PlayerView) bindings[9]
            );
        // Clears the binding tags that mapBindings read from the nine tagged views, so no tag is
        // left on them once they are bound.
        this.ivTemplate.setTag(null);
        this.marqueeBackground.setTag(null);
        this.etInput.setTag(null);
        this.marquee.setTag(null);
        this.ivClear.setTag(null);
        this.clContainer.setTag(null);
        this.ivExport.setTag(null);
        this.ivSetting.setTag(null);
        this.ivLock.setTag(null);
        // Stores this binding on the root under the dataBinding id, so the library can find the
        // existing binding from the root view instead of creating another.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback6 = new ClickDispatcher(this, 6);
        // The ids 1 to 6 given here are the sourceId values that handleCallback switches on.
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback5 = new ClickDispatcher(this, 5);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        synchronized(this) {
                // Only 0x10 is set, yet every mask in executeBindings() includes 0x10. The first pass therefore
                // installs the listeners and also renders every block, using null values when no
                // model is set.
                mDirtyFlags = 0x10L;
        }
        // Schedules the first executeBindings pass instead of running it inside the constructor.
        requestRebind();
    }

    // Reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock every writer of mDirtyFlags uses, so this method sees a bit
        // set on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks the binding dirty when one of the observed LiveData fields changes
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration() in executeBindings(): 0 editorText, 1 displayText, 2 locked.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelEditorText((LiveData) object, fieldId);
        case 1 :
            return onChangeViewModelDisplayText((MediatorLiveData) object, fieldId);
        case 2 :
            return onChangeViewModelLocked((LiveData) object, fieldId);
        }
        // Any other id has no registration in this binding, so it reports no change and no rebind
        // follows.
        return false;
    }
    private boolean onChangeViewModelEditorText(LiveData ViewModelEditorText, int fieldId) {
        // fieldId 0 is the id a LiveData registration reports when its value changes. Returning
        // true makes the library request a rebind; any other id is ignored. The displayText and
        // locked handlers below follow the same pattern with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayText(MediatorLiveData ViewModelDisplayText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocked(LiveData ViewModelLocked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Pushes the pending view model changes to the views
    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while this pass
        // runs sets a fresh bit and schedules another pass, instead of being wiped out by a later
        // reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, 0 or false. With no model, the blocks that run still render
        // an empty, unlocked state.
        java.lang.String viewModelDisplayTextGetValue = null;
        int viewModelDisplayTextGetValueJavaLangStringLength = 0;
        LiveData viewModelDisplayText = null;
        boolean viewModelLockedBoolean = false;
        // Read once into a local, so a setViewModel call made during the pass cannot switch models
        // halfway through. The 0x8 bit that call sets brings another pass.
        MainViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLockedGetValue = null;
        LiveData<TextItem> viewModelEditorText = null;
        TextItem viewModelEditorTextGetValue = null;
        LiveData<Boolean> viewModelLocked = null;
        boolean viewModelLockedGetValueNot = false;

        // 0x1f is the union of all five bits. For example, a pass where only locked changed (0x4)
        // enters here but skips the 0x19 reads, the 0x1a text block and the marquee block.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 means editorText, a new model or first setup. A change to displayText or locked
            // alone never re-reads the editor text.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelEditorText = viewModel.getText();
                }
                // Registers slot 0 on the current LiveData even when it is null, so the slot
                // follows whichever model is set; passing null drops the earlier registration.
                updateLiveDataRegistration(0, viewModelEditorText);

                if (viewModelEditorText != null) {
                    // read viewModel.editorText.getValue()
                    viewModelEditorTextGetValue = viewModelEditorText.getValue();
                }
            }

            // 0x1e covers displayText, locked, a new model, or first setup. Both fields are read
            // together because ivClear visibility depends on text length and locked.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModel != null) {
                    // read viewModel.displayText
                    viewModelDisplayText = viewModel.getDisplayText();
                    // read viewModel.locked
                    viewModelLocked = viewModel.getLocked();
                }
                // Slots 1 and 2 are re-registered together because both fields were just read from
                // the same model.
                updateLiveDataRegistration(1, viewModelDisplayText);
                updateLiveDataRegistration(2, viewModelLocked);

                if (viewModelDisplayText != null) {
                    // read viewModel.displayText.getValue()
                    viewModelDisplayTextGetValue = (String) viewModelDisplayText.getValue();
                }
                if (viewModelLocked != null) {
                    // read viewModel.locked.getValue()
                    viewModelLockedGetValue = viewModelLocked.getValue();
                }
                // A null text leaves the length at 0, which the ivClear block treats the same as
                // empty text.
                if (viewModelDisplayTextGetValue != null) {
                    // read viewModel.displayText.getValue().length()
                    viewModelDisplayTextGetValueJavaLangStringLength = viewModelDisplayTextGetValue.length();
                }

                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as unlocked.
                viewModelLockedBoolean = ViewDataBinding.safeUnbox(viewModelLockedGetValue);
                // Computed only when the 0x1c block that uses it will run. 0x1c means locked, a
                // new model or first setup.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read !viewModel.locked.getValue()
                    viewModelLockedGetValueNot = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelLockedBoolean));
                }
            }
        }

        // Runs only in the first pass, because only the constructor sets 0x10. Listeners and the
        // text watcher are therefore attached once.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivTemplate.setOnClickListener(mCallback2);
            // two-way binding of the input text
            TextView inputView = this.etInput;
            InverseBindingListener textAttrChanged = inputCallback;
            TextViewBindingAdapter.TextAttrWatcher newWatcher;
            // A null inputCallback would install no watcher and only remove the old one.
            if (textAttrChanged == null) {
                newWatcher = null;
            } else {
                newWatcher = new TextViewBindingAdapter.TextAttrWatcher(textAttrChanged);
            }
            // trackListener stores the new watcher under the textWatcher tag and returns the one
            // stored before. Re-running this block therefore replaces the watcher instead of
            // adding a second one that would call inputCallback twice per edit.
            TextWatcher oldWatcher = ListenerUtil.trackListener(inputView, newWatcher, androidx.databinding.library.baseAdapters.R.id.textWatcher);
            if (oldWatcher != null) {
                inputView.removeTextChangedListener(oldWatcher);
            }
            if (newWatcher != null) {
                inputView.addTextChangedListener(newWatcher);
            }
            this.ivClear.setOnClickListener(mCallback4);
            this.clContainer.setOnClickListener(mCallback1);
            this.ivExport.setOnClickListener(mCallback5);
            this.ivSetting.setOnClickListener(mCallback3);
            this.ivLock.setOnClickListener(mCallback6);
        }
        // 0x1a means displayText, a new model or first setup. A change to locked alone leaves the
        // field text alone.
        if ((dirtyFlags & 0x1aL) != 0) {
            // only replaces the text when it actually differs
            TextView inputView = this.etInput;
            CharSequence oldText = inputView.getText();
            // Skips the comparison when both are the same object, or when the value is null and
            // the field is already empty. For example, null with an empty field does nothing.
            if (viewModelDisplayTextGetValue != oldText && (viewModelDisplayTextGetValue != null || oldText.length() != 0)) {
                if ((Object) viewModelDisplayTextGetValue instanceof Spanned) {
                    if (!viewModelDisplayTextGetValue.equals(oldText)) {
                        inputView.setText(viewModelDisplayTextGetValue);
                    }
                } else {
                    boolean textChanged;
                    if ((viewModelDisplayTextGetValue == null) != (oldText == null)) {
                        textChanged = true;
                    } else if (viewModelDisplayTextGetValue == null) {
                        textChanged = false;
                    } else {
                        // Compares length first, then character by character. "abc" against "abd"
                        // has the same length but differs at index 2, so setText runs. "abc"
                        // against "abc" leaves the field alone, so the watcher is not triggered
                        // again.
                        int length = viewModelDisplayTextGetValue.length();
                        textChanged = length != oldText.length();
                        for (int index = 0; !textChanged && index < length; index++) {
                            textChanged = viewModelDisplayTextGetValue.charAt(index) != oldText.charAt(index);
                        }
                    }
                    if (textChanged) {
                        inputView.setText(viewModelDisplayTextGetValue);
                    }
                }
            }
        }
        // While locked is true, the edit controls are hidden and the toggle icon switches.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewUtilsKt.toggleVisibility(this.etInput, viewModelLockedBoolean);
            ViewUtilsKt.toggleVisibility(this.ivSetting, viewModelLockedBoolean);
            ViewUtilsKt.toggleVisibility(this.ivExport, viewModelLockedBoolean);
            ViewUtilsKt.toggleVisibility(this.ivTemplate, viewModelLockedBoolean);
            // ivLock gets the negated value through setVisible, while the four views above get the
            // raw locked value through toggleVisibility.
            ViewUtilsKt.setVisible(this.ivLock, viewModelLockedGetValueNot);
            // The icon follows locked: ic_lock when true and ic_unlock when false, including the
            // false that a missing model gives.
            this.ivLock.setImageResource(viewModelLockedBoolean ? R.drawable.ic_lock : R.drawable.ic_unlock);
        }
        // ivClear is visible only when not locked and the text is non-empty. For example,
        // "abc" with locked false gives VISIBLE; "" or locked true gives GONE.
        if ((dirtyFlags & 0x1eL) != 0) {
            View clear = this.ivClear;
            if (!viewModelLockedBoolean && viewModelDisplayTextGetValueJavaLangStringLength != 0) {
                if (!viewModelLockedBoolean && viewModelDisplayTextGetValueJavaLangStringLength > 0) {
                    clear.setVisibility(View.VISIBLE);
                }
            } else {
                clear.setVisibility(View.GONE);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            MarqueeTextView marquee = this.marquee;
            // The hint is fetched on every pass through this block and compared with the marquee's
            // current text, so the empty-text call is skipped when the hint is already shown.
            String hint = marquee.getContext().getString(R.string.marquee_hint);
            if (TextUtils.isEmpty(viewModelEditorTextGetValue == null ? null : viewModelEditorTextGetValue.getContent())
                    && !TextUtils.equals(marquee.getText(), hint)) {
                // Both text updates are posted to the marquee's message queue and run after this
                // pass. The item goes through a local because the lambda can capture only an
                // effectively final variable.
                marquee.post(() -> ViewUtilsKt.setEmptyText(marquee, hint));
            } else if (!TextUtils.isEmpty(viewModelEditorTextGetValue == null ? null : viewModelEditorTextGetValue.getContent())) {
                TextItem item = viewModelEditorTextGetValue;
                marquee.post(() -> ViewUtilsKt.setMarqueeText(marquee, item));
            }
            // With a null item (no model or no value), direction, font, size, speed, effects and
            // color keep their earlier settings.
            if (viewModelEditorTextGetValue != null) {
                int direction;
                // Direction 0 maps to orientation 1 and any other value maps to 2. stop,
                // setOrientation and restart are called only when the orientation differs, so
                // repeated passes with the same direction make none of those calls.
                if (viewModelEditorTextGetValue.getConfig().getDirection() == 0) {
                    direction = 1;
                } else {
                    direction = 2;
                }
                if (marquee.getOrientation() != direction) {
                    marquee.stop();
                    marquee.setOrientation(direction);
                    marquee.restart();
                }
                // Passes the font index together with the typeface that ResourceHelper resolves
                // for that index.
                marquee.setTypefaceWithIndex(viewModelEditorTextGetValue.getConfig().getFont(), ResourceHelper.getFont(marquee.getContext(), viewModelEditorTextGetValue.getConfig().getFont()));
                Context context = marquee.getContext();
                // Sizes 24, 36, 48 and 64 pick their matching dimension; 72 and any other value
                // get text_size_72, so 30 gives text_size_72. getDimension returns pixels as a
                // float, which the cast truncates.
                int size = viewModelEditorTextGetValue.getConfig().getTextSize();
                marquee.setTextSize((int) (size != 24
                        ? size != 36
                        ? size != 48
                        ? size != 64
                        ? size != 72 ? context.getResources().getDimension(R.dimen.text_size_72)
                        : context.getResources().getDimension(R.dimen.text_size_72)
                        : context.getResources().getDimension(R.dimen.text_size_64)
                        : context.getResources().getDimension(R.dimen.text_size_48)
                        : context.getResources().getDimension(R.dimen.text_size_36)
                        : context.getResources().getDimension(R.dimen.text_size_24)));
                marquee.setSpeed(viewModelEditorTextGetValue.getConfig().getSpeed());
                java.util.HashSet<Integer> effect = viewModelEditorTextGetValue.getConfig().getEffect();
                marquee.applyEffects(effect);
                TextConfig config = viewModelEditorTextGetValue.getConfig();
                kotlin.Pair<Integer, Integer> colorScheme = config.getColorSet();
                // Color source priority: colorSet, then dynamicEffect, then textColor. A result
                // of -1 leaves the current color unchanged.
                int colorRes;
                // Only the first value of the chosen pair sets the text color; colorSet's second
                // value is used for the background below.
                if (colorScheme != null) {
                    colorRes = ResourceHelper.getColorRes(colorScheme.getFirst());
                } else {
                    kotlin.Pair<Integer, Integer> customColors = config.getDynamicEffect();
                    if (customColors != null) {
                        colorRes = ResourceHelper.getColorRes(customColors.getFirst());
                    } else {
                        colorRes = ResourceHelper.getColorRes(config.getTextColor());
                    }
                }
                if (colorRes != -1) {
                    marquee.setTextColor(ContextCompat.getColor(marquee.getContext(), colorRes));
                }
            }
            // The colorSet's second value overrides config.background. A result of -1 hides the
            // background, and a null item or config leaves it untouched.
            View background = this.marqueeBackground;
            if (viewModelEditorTextGetValue != null) {
                TextConfig config = viewModelEditorTextGetValue.getConfig();
                if (config != null) {
                    kotlin.Pair<Integer, Integer> colorScheme = config.getColorSet();
                    int backgroundRes;
                    if (colorScheme == null) {
                        backgroundRes = ResourceHelper.getBackgroundRes(config.getBackground());
                    } else {
                        backgroundRes = ResourceHelper.getBackgroundRes(colorScheme.getSecond());
                    }
                    if (backgroundRes != -1) {
                        background.setVisibility(View.VISIBLE);
                        background.setBackgroundResource(backgroundRes);
                    } else {
                        background.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    // callback impls
    @Override
    public final void handleCallback(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.running
        boolean viewModelRunning = false;



        // Ids map to views set up in executeBindings(): 1 clContainer, 2 ivTemplate, 3 ivSetting, 4 ivClear, 5
        // ivExport, 6 ivLock. With no view model, every case does nothing.
        switch(sourceId) {
            // Case 5 is the only case that keeps state. While running is true a click does
            // nothing. A click without the permission posts event 19 and leaves running false, so
            // the next click checks again.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.running
                viewModelRunning = ((viewModelJavaLangObjectNull) ? (viewModel.getRunning()) : (false));
                if (viewModelJavaLangObjectNull) {




                    if(!(viewModelRunning)) {
                        // saving needs the storage permission; ask for it first when missing
                        if (viewModel.getApplication().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            viewModel.postEvent(19);
                            break;
                        }
                        // running is set before event 14 is posted, so a second click that arrives
                        // before the work ends fails the check above.
                        viewModel.setRunning(true);
                        viewModel.postEvent(14);
                    }
                }
                break;
            }
            // Cases 3, 1, 4, 6 and 2 each post one fixed event to a non-null model and make no
            // other checks.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel.postEvent(15);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {


                    viewModel.postEvent(13);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {


                    viewModel.postEvent(16);
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {


                    viewModel.postEvent(12);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {


                    viewModel.postEvent(11);
                }
                break;
            }
        }
    }
    @Override
    public void setViewModel(MainViewModel ViewModel) {
        // Assigned before the dirty bit is set, so the pass that this bit triggers reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings(), so all fields are re-read from the new model
            // and every view block runs again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        // requestRebind returns early while a pass is already pending, so several quick
        // setViewModel calls can share one pass that sees only the last model.
        super.requestRebind();
    }
}
