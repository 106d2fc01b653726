/*
 * Binds the country and mobile-number views of a layout to typed fields. inflate adds the layout
 * to a parent and then calls bind on that parent, while bind looks up each required view by ID
 * under whatever root it is given. The lookups run in a fixed order and stop at the first one that
 * returns null, which ends in a NullPointerException naming that view's resource. When every
 * lookup succeeds, the private constructor stores the found views and the root in final fields
 * once.
 */
package app.zenlerio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.adyen.checkout.mbway.R;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the five required views of zenlerio_view; the root is whatever view bind was given.
 */
public final class ZenlerioViewBinding implements ViewBinding {

    public final AppCompatAutoCompleteTextView countryField;
    public final AdyenTextInputEditText mobileNumberField;
    public final LinearLayout container;
    public final TextInputLayout countryLayout;
    public final TextInputLayout mobileNumberLayout;

    private ZenlerioViewBinding(
            View rootView,
            AppCompatAutoCompleteTextView countryField,
            AdyenTextInputEditText mobileNumberField,
            LinearLayout container,
            TextInputLayout countryLayout,
            TextInputLayout mobileNumberLayout
    ) {
        this.rootView = rootView;
        this.countryField = countryField;
        this.mobileNumberField = mobileNumberField;
        this.container = container;
        this.countryLayout = countryLayout;
        this.mobileNumberLayout = mobileNumberLayout;
    }

    public static ZenlerioViewBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID that
        // was not found; for example, if autoCompleteTextView_country is found but
        // editText_mobileNumber is not, the exception names editText_mobileNumber.
        int id = R.id.autoCompleteTextView_country;
        AppCompatAutoCompleteTextView countryField =
                (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
        if (countryField != null) {
            id = R.id.editText_mobileNumber;
            AdyenTextInputEditText mobileNumberField =
                    (AdyenTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberField != null) {
                id = R.id.layout_container;
                LinearLayout container =
                        (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.textInputLayout_country;
                    TextInputLayout countryLayout =
                            (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (countryLayout != null) {
                        id = R.id.textInputLayout_mobileNumber;
                        TextInputLayout mobileNumberLayout =
                                (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                        if (mobileNumberLayout != null) {
                            return new ZenlerioViewBinding(
                                    rootView,
                                    countryField,
                                    mobileNumberField,
                                    container,
                                    countryLayout,
                                    mobileNumberLayout
                            );
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int ID
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates zenlerio_view attached to parent, then binds on parent, so getRoot returns parent
     * rather than the inflated layout.
     */
    public static ZenlerioViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The null check runs before inflating, so inflate is never called without a parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, which is why bind can then
        // find them by searching under parent.
        inflater.inflate(R.layout.zenlerio_view, parent);
        return bind(parent);
    }

    private final View rootView;

    @Override
    public View getRoot() {
        return rootView;
    }
}
