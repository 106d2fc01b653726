package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalririx.androidkit.R;
import com.google.android.material.tabs.TabLayout;

import app.databinding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the tabs activity layout.
 */
public final class TabsActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private TabsActivityBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final View separatorView,
            @NonNull final TabLayout tabLayout,
            @NonNull final ToolbarBinding toolbarBinding,
            @NonNull final ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;

        this.separatorView = separatorView;
        this.tabLayout = tabLayout;
        this.toolbarBinding = toolbarBinding;
        this.viewPager = viewPager;
    }

    /**
     * Binds the given root view.
     *
     * @param fragmentView The root view of the view hierarchy.
     *
     * @return A newly bound instance of {@link TabsActivityBinding}.
     *
     * @throws NullPointerException if any of the required views are missing.
     */
    @NonNull
    public static TabsActivityBinding bind(@NonNull final View fragmentView) {
        final View separatorView;
        final TabLayout tabLayout;
        final View toolbarView;
        final ViewPager2 viewPager;

        // Holds the id of the view being looked up, so after a failed lookup it names the first
        // missing view in the exception.
        int idResource;

        idResource = R.id.separatorTabs;
        // Views are checked in the order separator, tabs, toolbar, view pager; the first one
        // missing ends the search.
        separatorView = ViewBindings.findChildViewById(fragmentView, idResource);

        if (separatorView != null) {
            idResource = R.id.tabs;
            tabLayout = (TabLayout) ViewBindings.findChildViewById(fragmentView, idResource);

            if (tabLayout != null) {
                idResource = R.id.toolbar;
                toolbarView = ViewBindings.findChildViewById(fragmentView, idResource);

                if (toolbarView != null) {
                    // The toolbar is an included layout with its own binding, and it is bound
                    // before the view pager is checked.
                    final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

                    idResource = R.id.viewpager;
                    viewPager = (ViewPager2) ViewBindings.findChildViewById(fragmentView, idResource);

                    if (viewPager != null) {
                        // The root must be a ConstraintLayout; any other root type fails this cast
                        // with ClassCastException.
                        return new TabsActivityBinding(
                                (ConstraintLayout) fragmentView,
                                separatorView,
                                tabLayout,
                                toolbarBinding,
                                viewPager
                        );
                    }
                }
            }
        }

        // getResourceName yields the full package:type/entry name of the missing id.
        final String missingResourceId = fragmentView.getResources().getResourceName(idResource);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    /**
     * Returns the root view for this binding.
     *
     * @return The root layout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater LayoutInflator used to inflate the layout.
     *
     * @return A newly created instance of {@link TabsActivityBinding}.
     */
    @NonNull
    public static TabsActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from a container.
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to the given parent if requested.
     *
     * @param inflater   LayoutInflator used to inflate the layout.
     * @param viewGroup  A parent ViewGroup; required if {@code adoptParent} is {@code true}.
     * @param adoptParent {@code true} if the inflated view is added to {@code viewGroup}.
     *
     * @return A newly inflated instance of {@link TabsActivityBinding}.
     */
    @NonNull
    public static TabsActivityBinding inflateInto(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup viewGroup,
            final boolean adoptParent
    ) {
        // Inflated with attachToRoot false so the parent only supplies layout parameters;
        // attaching is done separately below.
        final View fragmentView = inflater.inflate(R.layout.tabs_activity, viewGroup, false);

        if (adoptParent) {
            // viewGroup must be non-null when adoptParent is true, or this throws
            // NullPointerException.
            viewGroup.addView(fragmentView);
        }

        // Binding happens after attaching, so a missing view throws only after the view has
        // already been added to the parent.
        return bind(fragmentView);
    }
}
