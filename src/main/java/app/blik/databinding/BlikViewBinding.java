/*
 * Binds the three views of the blik_view layout. inflate adds that layout into a required parent
 * and then binds against the parent. bind looks up each child by ID and either returns a binding
 * holding them with the root, or throws naming the ID it could not find. The lookups run in a
 * fixed order (edit text, input layout, header), so the error always names the earliest missing
 * view.
 */
package app.blik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adyen.checkout.blik.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class BlikViewBinding implements androidx.viewbinding.ViewBinding {
    private final View rootView;

    public final AdyenTextInputEditText editTextBlikCode;

    public final TextInputLayout layoutBlikCode;

    public final TextView textViewBlikHeader;

    private BlikViewBinding(View rootView,
                            AdyenTextInputEditText editTextBlikCode,
                            TextInputLayout layoutBlikCode,
                            TextView textViewBlikHeader) {
        this.rootView = rootView;
        this.editTextBlikCode = editTextBlikCode;
        this.layoutBlikCode = layoutBlikCode;
        this.textViewBlikHeader = textViewBlikHeader;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated attached to parent, so parent itself becomes the root handed to bind.
     * A null parent is rejected with NullPointerException before anything is inflated.
     */
    public static BlikViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.blik_view, parent);
        return bind(parent);
    }

    public static BlikViewBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor. id keeps the last ID
        // tried, so the code after the block can turn it into a resource name for the error
        // message.
        missingId: {
            id = R.id.editText_blikCode;

            AdyenTextInputEditText editTextBlikCode = (AdyenTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextBlikCode == null) {
                break missingId;
            }

            id = R.id.textInputLayout_blikCode;

            TextInputLayout layoutBlikCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBlikCode == null) {
                break missingId;
            }

            id = R.id.textView_blikHeader;

            TextView textViewBlikHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewBlikHeader == null) {
                break missingId;
            }

            return new BlikViewBinding(rootView, editTextBlikCode, layoutBlikCode, textViewBlikHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
