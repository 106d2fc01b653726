/*
 * Binds the ticket fragment: three included layout bindings inside a constraint layout that sits
 * in a nested scroll view, driven by three LiveData values from the ticket model. In each pass
 * executeBindings reads the LiveData objects from the model and registers observers on them under
 * local field ids 0, 1 and 5. It then uses their values to set the visibility of the included
 * roots and to call ColorInverter on the scroll view. A value change sets only its own dirty bit,
 * so the next pass redoes just the dependent views. The lifecycle owner, invalidation and pending
 * checks are forwarded to all three includes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import binding.BR;
import app.ticket.ui.ColorInverter;
import app.ticket.ui.TicketDetailViewModel;

import com.zalririx.androidkit.R;

public class TicketFragmentBindingImpl extends TicketFragmentBinding  {

    /**
     * Five slots: the scroll view at 0 and the constraint layout at 1, which holds
     * ticket_fake_layout at 2, ticket_details_layout at 3 and ticket_layout at 4.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
    static {
        includes.setIncludes(1, new String[] {"ticket_fake_layout", "ticket_layout", "ticket_details_layout"},
            new int[] {2, 4, 3},
            new int[] {com.zalririx.androidkit.R.layout.ticket_fake_layout,
                R.layout.ticket_layout, com.zalririx.androidkit.R.layout.ticket_details_layout});
    }
    private static final SparseIntArray viewsWithIds = null;

    private final NestedScrollView scrollView;
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1, 0x2 and 0x20 for the LiveData in local fields 0, 1 and 5; 0x4, 0x8 and 0x10 for
     * local fields 2 to 4; 0x40 for a new model; 0x80 for a full rebind. The 0x80 bit replaces the
     * all-ones start value in the constructor.
     */
    private long dirtyFlags = -1L;

    public TicketFragmentBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private TicketFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Six local fields, ids 0 to 5. Slot 4 goes to fakeLayout and slot 2 to ticketLayout, and
        // null is passed for the guideline, so that field is null in this class.
        super(bindingComponent, root, 6
            , (TicketLayoutBinding) bindings[4], (TicketFakeLayoutBinding) bindings[2]
            , (TicketDetailsLayoutBinding) bindings[3]
            , null
            );
        setContainedBinding(fakeLayout);
        setContainedBinding(ticketLayout);
        setContainedBinding(detailsLayout);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (ticketLayout.hasPendingBindings()) {
            return true;
        }
        if (detailsLayout.hasPendingBindings()) {
            return true;
        }
        if (fakeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x80 alone, since every mask in executeBindings contains it.
            dirtyFlags = 0x80L;
        }
        ticketLayout.invalidateAll();
        detailsLayout.invalidateAll();
        fakeLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Ids 0, 1 and 5 are the LiveData registered in executeBindings, and 2 to 4 take the included
     * bindings; each handler sets its bit only for BR._all and returns false otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onPriceChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onFakeChanged((TicketFakeLayoutBinding) object, fieldId);
            case 3 :
                return onTicketChanged((TicketDetailsLayoutBinding) object, fieldId);
            case 4 :
                return onDetailsChanged((TicketLayoutBinding) object, fieldId);
            case 5 :
                return onStateChanged((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceChanged(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFakeChanged(TicketFakeLayoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTicketChanged(TicketDetailsLayoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailsChanged(TicketLayoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(LiveData object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * LiveData registered during executeBindings is observed against this lifecycle owner, which
     * is also handed to all three includes.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ticketLayout.setLifecycleOwner(lifecycleOwner);
        detailsLayout.setLifecycleOwner(lifecycleOwner);
        fakeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.ticketModel == variableId) {
            setTicketModel((TicketDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is in all three masks, so a new model rereads and re-registers every LiveData; no
     * equality check is made.
     */
    @Override
    public void setTicketModel(TicketDetailViewModel TicketModel) {
        this.mTicketModel = TicketModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.ticketModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a LiveData change during binding sets
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> colorsInvertedData = null;
        int fakeTicketVisibility = 0;
        LiveData<java.lang.Integer> ticketVisibilityData = null;
        LiveData<java.lang.Integer> fakeTicketVisibilityData = null;
        int ticketVisibility = 0;
        java.lang.Integer ticketVisibilityValue = null;
        boolean colorsInverted = false;
        java.lang.Boolean colorsInvertedValue = null;
        java.lang.Integer fakeTicketVisibilityValue = null;
        TicketDetailViewModel model = mTicketModel;

        // 0xc1 is full rebind 0x80, model 0x40 and field 0's change 0x1. For example, a change to
        // that LiveData alone gives flags 0x1: 0x1 & 0xc1 is nonzero, while 0x1 & 0xc2 and 0x1 &
        // 0xe0 are zero, so only this block and its view update run.
        if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        ticketVisibilityData = model.getCounterValue();
                    }
            // Points local field 0 at the current LiveData and drops any earlier one; with a null
            // model nothing stays observed there.
            updateLiveDataRegistration(0, ticketVisibilityData);


            if (ticketVisibilityData != null) {
                ticketVisibilityValue = ticketVisibilityData.getValue();
            }


                    // safeUnbox turns a missing value into 0, so an unset LiveData gives
                    // visibility 0 (View.VISIBLE).
                    ticketVisibility = safeUnbox(ticketVisibilityValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        colorsInvertedData = model.getTicketLoading();
                    }
            updateLiveDataRegistration(1, colorsInvertedData);


            if (colorsInvertedData != null) {
                colorsInvertedValue = colorsInvertedData.getValue();
            }


                    // A null Boolean unboxes to false.
                    colorsInverted = safeUnbox(colorsInvertedValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        fakeTicketVisibilityData = model.getCounterVisibility();
                    }
            // Registered as field 5, which matches bit 0x20 and the mask 0xe0.
            updateLiveDataRegistration(5, fakeTicketVisibilityData);


            if (fakeTicketVisibilityData != null) {
                fakeTicketVisibilityValue = fakeTicketVisibilityData.getValue();
            }


                    fakeTicketVisibility = safeUnbox(fakeTicketVisibilityValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // One value sets the visibility of both fakeLayout's root and detailsLayout's root, so
            // the two share it.
            this.fakeLayout.getRoot().setVisibility(ticketVisibility);
            this.detailsLayout.getRoot().setVisibility(ticketVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.ticketLayout.getRoot().setVisibility(fakeTicketVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Runs only when the model, a full rebind or the second LiveData changed, with the
            // scroll view as the root of the tree.
            ColorInverter.INSTANCE.invertTree(this.scrollView, colorsInverted);
        }

        // The includes run their own pending bindings after this binding's views are set.
        executeBindingsOn(ticketLayout);
        executeBindingsOn(detailsLayout);
        executeBindingsOn(fakeLayout);
    }
}
