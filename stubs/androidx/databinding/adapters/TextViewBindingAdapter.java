// Stand-in for the AndroidX data binding runtime (not served as a plain jar): the text watcher of TextViewBindingAdapter's two-way text binding.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public class TextViewBindingAdapter {

    // Tells the two-way binding of each text change.
    public static class TextAttrWatcher implements TextWatcher {
        private final InverseBindingListener textAttrChanged;

        public TextAttrWatcher(InverseBindingListener textAttrChanged) {
            this.textAttrChanged = textAttrChanged;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textAttrChanged.onChange();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
