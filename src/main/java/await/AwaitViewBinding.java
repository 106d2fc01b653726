/*
 * Binds the views of the await layout, a logo image and two text views, into typed fields so
 * callers need not look them up by id. inflate requires a non-null parent, inflates the layout
 * directly into it and then binds against that parent. bind searches the given root for each
 * required child and throws with the resource name of the first one not found.
 */
package await;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.await.R;

public final class AwaitViewBinding implements ViewBinding {
    private final View root;

    public final ImageView logoImage;

    public final TextView openAppText;

    public final TextView waitingText;

    private AwaitViewBinding(@NonNull View root,
            @NonNull ImageView logoImage, @NonNull TextView openAppText,
            @NonNull TextView waitingText) {
        this.root = root;
        this.logoImage = logoImage;
        this.openAppText = openAppText;
        this.waitingText = waitingText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AwaitViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The layout is always attached to a parent here, so a null parent is rejected up front
        // with its own message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.await_view, parent);
        // The binding's root is the parent itself, not a separately inflated view, because the
        // layout's children now live under the parent.
        return bind(parent);
    }

    @NonNull
    public static AwaitViewBinding bind(@NonNull View root) {
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the id of
            // the view that was not found.
            id = R.id.imageView_logo;
            ImageView logoImage = ViewBindings.findChildViewById(root, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.textView_open_app;
            TextView openAppText = ViewBindings.findChildViewById(root, id);
            if (openAppText == null) {
                break missingId;
            }

            id = R.id.textView_waiting_confirmation;
            TextView waitingText = ViewBindings.findChildViewById(root, id);
            if (waitingText == null) {
                break missingId;
            }

            return new AwaitViewBinding((View) root, logoImage, openAppText, waitingText);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view readably.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
