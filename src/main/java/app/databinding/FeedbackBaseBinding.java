/*
 * Keeps the eight views of the feedback screen as final fields, each assigned once from the
 * constructor. FeedbackBinding supplies them by casting slots of its mapped bindings array, so
 * each type here must match the cast used there.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the view references of the feedback layout (activity_feedback). This layout declares no
 * variables.
 */
public abstract class FeedbackBaseBinding extends ViewDataBinding {

    public final AppCompatButton btnSubmit;

    public final ConstraintLayout rootView;

    public final AppCompatEditText etContent;

    public final AppCompatEditText etEmail;

    public final AppCompatImageView btnBack;

    public final ProgressBar progress;

    /**
     * FeedbackBinding fills this from slot 1, which holds the view with id separator.
     */
    public final View divider;

    public final AppCompatTextView tvTitle;

    /**
     * Arguments bind by position: etContent and etEmail share a type, so swapping them still
     * compiles but binds the wrong field.
     */
    public FeedbackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnSubmit,
        ConstraintLayout rootView,
        AppCompatEditText etContent,
        AppCompatEditText etEmail,
        AppCompatImageView btnBack,
        ProgressBar progress,
        View divider,
        AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.rootView = rootView;
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.btnBack = btnBack;
        this.progress = progress;
        this.divider = divider;
        this.tvTitle = tvTitle;
    }
}
