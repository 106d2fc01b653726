/*
 * Binds the anonymous-companions bottom sheet layout, whose root is a NestedScrollView holding a
 * close image, a ComposeView for content and a drag handle. Both inflate forms end in bind, which
 * checks each required child in turn and throws naming the first missing id. The one-argument form
 * inflates with no parent and no attaching.
 */
package companions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalririx.companions.anonymous.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSheetBinding implements ViewBinding {
    private final NestedScrollView root;

    public final ImageView closeButton;

    public final ComposeView contentView;

    public final BottomSheetDragHandleView dragHandle;

    private BottomSheetBinding(@NonNull NestedScrollView root, @NonNull ImageView closeButton,
            @NonNull ComposeView contentView, @NonNull BottomSheetDragHandleView dragHandle) {
        this.root = root;
        this.closeButton = closeButton;
        this.contentView = contentView;
        this.dragHandle = dragHandle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params while leaving attachment to the explicit
        // addView below, so root is always the inflated sheet itself.
        View root = inflater.inflate(R.layout.fragment_anonymous_companions_bottom_sheet, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; the binding is built from the inflated
            // root either way, so it does not depend on parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in order: close button, content view, drag handle. Any null breaks out
        // with id still naming that view, so a missing content view reports
        // content_compose_view_anonymous_companions.
        missingId: {
            id = R.id.close_drag_handle_anonymous_companions;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_compose_view_anonymous_companions;
            ComposeView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.drag_handle_anonymous_companions;
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a NestedScrollView; any other root type
            // raises ClassCastException here.
            return new BottomSheetBinding((NestedScrollView) rootView, closeButton, contentView,
                    dragHandle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
