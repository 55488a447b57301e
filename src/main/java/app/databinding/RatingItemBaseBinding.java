package app.databinding;

import android.view.View;

/**
 * Base class for the rating item layout's binding. Nine views are stored as final fields, set once
 * by the constructor from views a subclass has already located, and there are no variables to
 * bind.
 */
public abstract class RatingItemBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * rootLayout is an inner layout; in RatingItemBinding the top view is a separate frame layout
     * in slot 0.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final androidx.appcompat.widget.AppCompatImageView coverImage;

    public final androidx.appcompat.widget.AppCompatButton actionButton;

    public final androidx.appcompat.widget.AppCompatTextView nameText;

    public final androidx.appcompat.widget.AppCompatTextView priceText;

    public final androidx.appcompat.widget.AppCompatTextView detailText;

    public final androidx.appcompat.widget.AppCompatRatingBar ratingBar;

    /**
     * Kept so callers can reach the guideline; nothing in these bindings sets it.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    public final androidx.appcompat.widget.AppCompatImageView badgeImage;

    /**
     * Argument order is the contract with subclasses. The three text views share a type and so do
     * the two images, so a swapped argument compiles but binds the wrong view.
     */
    public RatingItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        androidx.appcompat.widget.AppCompatImageView coverImage,
        androidx.appcompat.widget.AppCompatButton actionButton,
        androidx.appcompat.widget.AppCompatTextView nameText,
        androidx.appcompat.widget.AppCompatTextView priceText,
        androidx.appcompat.widget.AppCompatTextView detailText,
        androidx.appcompat.widget.AppCompatRatingBar ratingBar,
        androidx.constraintlayout.widget.Guideline guideline,
        androidx.appcompat.widget.AppCompatImageView badgeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.priceText = priceText;
        this.detailText = detailText;
        this.ratingBar = ratingBar;
        this.guideline = guideline;
        this.badgeImage = badgeImage;
    }

}
