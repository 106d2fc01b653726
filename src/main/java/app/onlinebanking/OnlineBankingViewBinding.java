/*
 * Binds the three required views of the online banking layout into one object: an autocomplete
 * field, its text input layout and a terms text. inflate adds the layout to a parent and then
 * binds against that parent. bind can also be called on any view that already contains the three
 * IDs. If any view is missing, it fails at once with a NullPointerException that names the absent
 * ID.
 */
package app.onlinebanking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.adyen.checkout.onlinebankingcore.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnlineBankingViewBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatAutoCompleteTextView autoCompleteTextView;
    public final TextInputLayout textInputLayout;
    public final TextView termsAndConditions;

    private OnlineBankingViewBinding(View rootView, AppCompatAutoCompleteTextView autoCompleteTextView,
                                     TextInputLayout textInputLayout, TextView termsAndConditions) {
        this.rootView = rootView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.textInputLayout = textInputLayout;
        this.termsAndConditions = termsAndConditions;
    }

    public static OnlineBankingViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected because the layout is inflated directly into it and the parent
        // becomes the binding root.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.online_banking_view, parent);
        return bind(parent);
    }

    public static OnlineBankingViewBinding bind(View view) {
        // id holds the view that was looked up last, so a failure reports the missing one
        int id = R.id.autoCompleteTextView_onlineBanking;
        AppCompatAutoCompleteTextView autoCompleteTextView =
                ViewBindings.findChildViewById(view, id);
        if (autoCompleteTextView != null) {
            id = R.id.textInputLayout_onlineBanking;
            TextInputLayout textInputLayout =
                    ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null) {
                id = R.id.textview_termsAndConditions;
                TextView termsAndConditions =
                        ViewBindings.findChildViewById(view, id);
                if (termsAndConditions != null) {
                    return new OnlineBankingViewBinding(view, autoCompleteTextView, textInputLayout, termsAndConditions);
                }
            }
        }
        // Example: if the autocomplete field is found but the text input layout is not, id still
        // holds textInputLayout_onlineBanking and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // For bindings made by inflate this is the parent passed in, not a separate root view
        // inflated from the layout.
        return rootView;
    }
}
