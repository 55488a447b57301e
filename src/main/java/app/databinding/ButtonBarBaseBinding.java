/*
 * Base class for the button bar layout's binding, holding its two buttons and two text views as
 * final fields that the constructor sets once.
 */
package app.databinding;

import android.view.View;

public abstract class ButtonBarBaseBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton leftButton;

    public final androidx.appcompat.widget.AppCompatButton rightButton;

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * Parameters come in left, right, title, subtitle order. Both pairs share a type, so a swapped
     * call still compiles.
     */
    public ButtonBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatButton leftButton,
        androidx.appcompat.widget.AppCompatButton rightButton,
        androidx.appcompat.widget.AppCompatTextView titleText,
        androidx.appcompat.widget.AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
