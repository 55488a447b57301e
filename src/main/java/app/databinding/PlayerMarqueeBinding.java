package app.databinding;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ads.ResourceHelper;
import app.config.adapter.RoundOutlineProvider;
import app.config.adapter.ViewUtilsKt;
import app.template.data.Template;
import com.rallevex.ledbanner.R;
import com.rallevex.ledbanner.marquee.MarqueeTextView;

/**
 * Applies a Template's background, text, font, effects, offset, size, speed and color to the marquee views
 * whenever the template is set.
 */
public class PlayerMarqueeBinding extends PlayerMarqueeBaseBinding {

    /**
     * Only playerView is found by id. backgroundView and marqueeText sit in slots 1 and 2, are found
     * by tag, and have their tags cleared below.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playerView, 3);
    }
    /**
     * Bit 0x1 means a template was set; bit 0x2 means the first pass is pending. Either bit causes
     * the full restyle.
     */
    public long mDirtyFlags = -1L;
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlayerMarqueeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }
    private PlayerMarqueeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (com.rallevex.ledbanner.marquee.MarqueeTextView) bindings[2]
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
                );
        this.backgroundView.setTag(null);
        this.marqueeText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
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
    public void setViewModel(Template ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.config3.TextConfig viewModelConfig = null;
        Template viewModel = mViewModel;
        int viewModelContent = 0;
        int viewModelOffset = 0;

        // 0x3 covers both bits, so the first pass and every setViewModel call restyle everything.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                    // read viewModel.offset
                    viewModelOffset = viewModel.getOffset();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
        }
        // viewModelConfig is used without a null check. A Template with a non-null config must
        // therefore be set before any pass runs, including the first.
        if ((dirtyFlags & 0x3L) != 0) {
            // background: hidden when neither a background nor a color pair is configured
            View backgroundView = this.backgroundView;
            // -1 marks an unset background. The background is hidden only when there is also no
            // primary color pair.
            if (viewModelConfig.getBackground() == -1 && viewModelConfig.getColorSet() == null) {
                backgroundView.setVisibility(View.GONE);
            } else {
                int background = viewModelConfig.getBackground();
                int backgroundRes;
                if (background != -1) {
                    backgroundRes = ResourceHelper.getBackgroundRes(background);
                } else {
                    kotlin.Pair<Integer, Integer> colors = viewModelConfig.getColorSet();
                    // With no explicit background, colorSet is non-null here because the
                    // branch above covers the case where both are unset. Its second component picks the
                    // resource.
                    backgroundRes = ResourceHelper.getBackgroundRes(colors.getSecond());
                }
                backgroundView.setBackgroundResource(backgroundRes);
                // The outline provider together with clipToOutline clips the background to the
                // outline's shape.
                backgroundView.setOutlineProvider(new RoundOutlineProvider());
                backgroundView.setClipToOutline(true);
            }

            // content: map the content index to its string resource
            final MarqueeTextView marquee = this.marqueeText;
            int content = viewModelContent;
            // Content values 1 to 6 are replaced by string resource ids. Any other value passes
            // through unchanged to setTextFromResource.
            switch (content) {
                case 1:
                    content = R.string.template_1;
                    break;
                case 2:
                    content = R.string.template_2;
                    break;
                case 3:
                    content = R.string.template_3;
                    break;
                case 4:
                    content = R.string.template_4;
                    break;
                case 5:
                    content = R.string.template_5;
                    break;
                case 6:
                    content = R.string.template_6;
                    break;
                default:
                    break;
            }
            final int contentRes = content;
            // Posted to the view's message queue, so the text is applied after this pass rather
            // than during it. contentRes is final so the lambda can capture it.
            marquee.post(() -> ViewUtilsKt.setTextFromResource(marquee, contentRes));

            // text appearance
            MarqueeTextView textView = this.marqueeText;
            textView.setTypefaceWithIndex(viewModelConfig.getFont(), ResourceHelper.getFont(textView.getContext(), viewModelConfig.getFont()));
            textView.applyEffects(viewModelConfig.getEffect());
            textView.setHorizonStartOffset(viewModelOffset);
            Context sizeContext = textView.getContext();
            int textSize = viewModelConfig.getTextSize();
            // Sizes 24, 36, 48 and 64 each select their own dimension, and any other value selects
            // a fifth one. For example, 36 uses the second. getDimension returns pixels as a
            // float, which the cast truncates.
            textView.setTextSize((int) (textSize != 24
                    ? textSize != 36
                    ? textSize != 48
                    ? textSize != 64 ? sizeContext.getResources().getDimension(R.dimen.template_text_size_72)
                    : sizeContext.getResources().getDimension(R.dimen.template_text_size_64)
                    : sizeContext.getResources().getDimension(R.dimen.template_text_size_48)
                    : sizeContext.getResources().getDimension(R.dimen.template_text_size_36)
                    : sizeContext.getResources().getDimension(R.dimen.template_text_size_24)));
            textView.setSpeed(viewModelConfig.getSpeed());
            int textColor = viewModelConfig.getTextColor();
            int colorRes;
            // Color priority: textColor unless it is -1, then the first component of colorSet,
            // then the first component of dynamicEffect, then a fixed color resource.
            if (textColor != -1) {
                colorRes = ResourceHelper.getColorRes(textColor);
            } else {
                kotlin.Pair<Integer, Integer> primaryColors = viewModelConfig.getColorSet();
                if (primaryColors != null) {
                    colorRes = ResourceHelper.getColorRes(primaryColors.getFirst());
                } else {
                    kotlin.Pair<Integer, Integer> secondaryColors = viewModelConfig.getDynamicEffect();
                    if (secondaryColors != null) {
                        colorRes = ResourceHelper.getColorRes(secondaryColors.getFirst());
                    } else {
                        colorRes = R.color.text_config_text_color_1;
                    }
                }
            }
            // Resolves the chosen color resource against the marquee's own context before applying
            // it.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }
}
