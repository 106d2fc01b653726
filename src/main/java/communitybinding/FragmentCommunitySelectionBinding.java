/*
 * Binds the community selection screen to a CommunitySelectorViewModel. setViewModel installs the
 * list adapter and decoration, then requests a rebind. executeBindings registers the model's three
 * observable values, so a change to any of them reaches onFieldChange. It then pushes the ordered
 * communities and the selection into the adapter, the description into its view and the enabled
 * state into the button. One dirty bit covers all three values, so any change redoes the whole
 * binding.
 */
package communitybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.common.domain.model.Community;
import com.zalririx.communityselection.R;

import java.util.List;

import app.communities.selector.CommunityListAdapter;
import app.communities.selector.CommunitySelectorViewModel;
import binding.BR;

/**
 * Binding of fragment_community_selection: the description, the communities to choose from with the
 * selected one checked, and the continue button, enabled once a community is selected.
 */
public class FragmentCommunitySelectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView regionList;

    @NonNull
    public final Button buttonContinue;

    @NonNull
    public final TextView description;

    @Nullable
    private CommunitySelectorViewModel viewModel;

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings
     * clears it; afterwards only the lowest bit is ever set.
     */
    private long dirtyFlags = -1L;

    public FragmentCommunitySelectionBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 is the number of observed slots and matches the registrations at ids 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3);
        setRootTag(root);
        regionList = root.findViewById(R.id.regionList);
        buttonContinue = root.findViewById(R.id.buttonContinue);
        description = root.findViewById(R.id.description);
        invalidateAll();
    }

    @NonNull
    public static FragmentCommunitySelectionBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        return new FragmentCommunitySelectionBinding(null, inflater.inflate(R.layout.fragment_community_selection, parent, attachToParent));
    }

    @Nullable
    public CommunitySelectorViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable final CommunitySelectorViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            // Each call with a model installs a new adapter that replaces the old one, whereas
            // addItemDecoration adds to the decorations already on the list.
            regionList.setAdapter(new CommunityListAdapter(viewModel.getOnCommunitySelected()));
            regionList.addItemDecoration(viewModel.getItemDecoration());
        }
        // Also runs for a null model; the rebind then returns early and leaves the views
        // untouched.
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((CommunitySelectorViewModel) variableValue);
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // A change to any registered field sets the same bit. Returning true makes the framework
        // request a rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the model is read, so a change that arrives during this
            // pass sets them again and leads to another pass.
            dirtyFlags = 0L;
        }
        final CommunitySelectorViewModel model = viewModel;
        if (model == null) {
            return;
        }
        // The registrations are renewed on every pass, so if the model hands out different
        // observable objects, the binding follows the new ones.
        updateRegistration(0, model.getOrderedCommunities());
        updateRegistration(1, model.getSelectedCommunity());
        updateRegistration(2, model.getDescription());
        final List<Community> communities = model.getOrderedCommunities().get();
        // A null selection goes to the adapter as is and leaves the continue button disabled. The
        // adapter cast relies on setViewModel having installed a CommunityListAdapter along with
        // this model.
        final Community selected = model.getSelectedCommunity().get();
        ((CommunityListAdapter) regionList.getAdapter()).show(communities, selected);
        description.setText(model.getDescription().get());
        buttonContinue.setEnabled(selected != null);
    }
}
