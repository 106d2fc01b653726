/*
 * Typed access to the children of the UPI view. bind looks up seven required child views by id
 * under a given root. It returns a binding holding them and the root, or throws naming the first
 * id it could not find. inflate adds the layout's views into a required parent and then binds
 * against that parent, so getRoot returns the parent itself. Fields are set only in the private
 * constructor, so instances come only from bind or inflate.
 */
package app.upi.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.upi.R_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpiViewBinding implements ViewBinding {
    /**
     * The view passed to bind, returned unchanged by getRoot.
     */
    private final View rootView;
    public final MaterialButton buttonQrCode;

    public final MaterialButton buttonVpa;

    public final AdyenTextInputEditText editTextVpa;

    public final TextInputLayout textInputLayoutVpa;

    public final TextView textViewModeSelection;

    public final TextView textViewQrCodeDescription;

    public final MaterialButtonToggleGroup toggleButtonChoice;

    /**
     * Only bind calls this, and only after every child lookup has returned non-null, so every
     * child field is set.
     */
    private UpiViewBinding(View rootView, MaterialButton buttonQrCode, MaterialButton buttonVpa, AdyenTextInputEditText editTextVpa, TextInputLayout textInputLayoutVpa, TextView textViewModeSelection, TextView textViewQrCodeDescription, MaterialButtonToggleGroup toggleButtonChoice) {
        this.rootView = rootView;
        this.buttonQrCode = buttonQrCode;
        this.buttonVpa = buttonVpa;
        this.editTextVpa = editTextVpa;
        this.textInputLayoutVpa = textInputLayoutVpa;
        this.textViewModeSelection = textViewModeSelection;
        this.textViewQrCodeDescription = textViewQrCodeDescription;
        this.toggleButtonChoice = toggleButtonChoice;
    }

    public static UpiViewBinding bind(View view) {
        // Holds the id of the view being looked up, reported if it is missing.
        int id = R_2.id_2.button_qrCode;
        // Lookups run in a fixed order and stop at the first null. For example, if button_vpa is
        // absent, id still holds button_vpa when control falls through to the throw.
        MaterialButton buttonQrCode = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (buttonQrCode != null) {
            id = R_2.id_2.button_vpa;
            MaterialButton buttonVpa = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonVpa != null) {
                id = R_2.id_2.editText_vpa;
                AdyenTextInputEditText editTextVpa = (AdyenTextInputEditText) ViewBindings.findChildViewById(view, id);
                if (editTextVpa != null) {
                    id = R_2.id_2.textInputLayout_vpa;
                    TextInputLayout textInputLayoutVpa = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (textInputLayoutVpa != null) {
                        id = R_2.id_2.textView_modeSelection;
                        TextView textViewModeSelection = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textViewModeSelection != null) {
                            id = R_2.id_2.textView_qrCodeDescription;
                            TextView textViewQrCodeDescription = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textViewQrCodeDescription != null) {
                                id = R_2.id_2.toggleButton_choice;
                                MaterialButtonToggleGroup toggleButtonChoice = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, id);
                                if (toggleButtonChoice != null) {
                                    // Reached only when all seven lookups succeed.
                                    return new UpiViewBinding(view, buttonQrCode, buttonVpa, editTextVpa, textInputLayoutVpa, textViewModeSelection, textViewQrCodeDescription, toggleButtonChoice);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UpiViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // bind searches inside parent, so a null parent fails here before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the layout's views to parent, which is
        // why the binding is built from parent itself.
        inflater.inflate(R_2.layout.upi_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
