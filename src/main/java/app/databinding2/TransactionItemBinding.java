/*
 * Fills one transaction row from a TransactionItemData: amount with currency, region, an optional
 * extra, the status text, and draft or non-draft visibility through binding adapters. setItem sets
 * bit 0x1 and requests a rebind, and invalidateAll sets 0x2, the full-rebind bit. executeBindings
 * re-reads every item field when either bit is set. It sets the date text's accessibility
 * description only on a full rebind, since that text depends on string resources alone.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import binding.BR;
import app.journey.CurrencyBindingsKt;

import com.zalririx.androidkit.R;
import com.zalririx.common.domain.model.TransactionStatus;

import transactions.ui.TransactionBindingAdapters;
import transactions.ui.TransactionItemData;

public class TransactionItemBinding extends TransactionItemBindingBase {
  /**
   * The row has no included layouts, so nothing is nested into it.
   */
  private static final IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new SparseIntArray();
    // These views have ids but no expressions; they take slots 7 to 9 and are never updated here.
    VIEWS_WITH_IDS.put(R.id.flow, 7);
    VIEWS_WITH_IDS.put(R.id.amountBarrier, 8);
    VIEWS_WITH_IDS.put(R.id.chevron, 9);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public TransactionItemBinding(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES,
        VIEWS_WITH_IDS));
  }

  private TransactionItemBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Zero local fields are declared, so nothing is observed, onFieldChange always returns false,
    // and the row updates only through setItem or invalidateAll.
    super(bindingComponent, root, 0, (Barrier) bindings[8],
        (TextView) bindings[6], (ImageView) bindings[9],
        (TextView) bindings[3], (Flow) bindings[7],
        (TextView) bindings[4], (TextView) bindings[2],
        (TextView) bindings[1], (TextView) bindings[5] );
    this.amountText.setTag(null);
    this.statusText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dateText.setTag(null);
    this.nameText.setTag(null);
    this.priceText.setTag(null);
    this.currencyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites pending bits with 0x2, which both masks in executeBindings include, so a full
      // pass follows.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the item variable is accepted; any other id returns false.
    if (BR.item == variableId) {
      setItem((TransactionItemData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(TransactionItemData item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshots and clears the bits under the lock so a setItem during the pass triggers another
      // one.
      this.dirtyFlags = 0;
    }
    TransactionItemData item = this.item;
    TransactionStatus itemStatus = null;
    int itemAmount = 0;
    java.lang.String itemCurrency = null;
    java.lang.String itemExtra = null;
    java.lang.String itemCommunityName = null;
    java.lang.String itemPriceDescription = null;
    java.lang.String itemTransactionId = null;

    // 0x3 matches either bit. For example, setItem leaves 0x1, and 0x1 & 0x3 = 1, so the item is
    // re-read.
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null item the amount stays 0, and every string and the status stay null; those
        // defaults are still passed to the adapters below.
        if (item != null) {
          // read item.status
          itemStatus = item.getStatus();
          // read item.amount
          itemAmount = item.getAmount();
          // read item.currency
          itemCurrency = item.getCurrency();
          // read item.extra
          itemExtra = item.getExtra();
          // read item.communityName
          itemCommunityName = item.getCommunityName();
          // read item.priceDescription
          itemPriceDescription = item.getPriceDescription();
          // read item.transactionId
          itemTransactionId = item.getTransactionId();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if(getBuildSdkInt() >= 4) {
        this.amountText.setContentDescription(itemPriceDescription);
      }
      // Amount and currency code are rendered together into the one amount view.
      CurrencyBindingsKt.setCurrencyText(this.amountText, itemAmount, itemCurrency);
      transactions.ui.TransactionBindingAdapters.bindRegion(this.statusText, itemCommunityName);
      BindingAdapters.setOptionalText(this.dateText, itemExtra);
      transactions.ui.TransactionBindingAdapters.bindDraftVisibility(this.nameText, itemStatus);
      BindingAdapters.setPlainText(this.priceText, itemTransactionId);
      // priceText gets both the transaction id text and the non-draft visibility, while nameText
      // gets only the draft visibility, both from the same status.
      transactions.ui.TransactionBindingAdapters.bindNonDraftVisibility(this.priceText, itemStatus);
      transactions.ui.TransactionBindingAdapters.bindStatus(this.currencyText, itemStatus);
    }
    // 0x2 is set only by invalidateAll, which the constructor calls, so the description is built
    // at creation and after each invalidateAll, not on setItem.
    if ((dirtyFlags & 0x2L) != 0) {
      if(getBuildSdkInt() >= 4) {
        // The label string resource is formatted with a second string resource as its argument.
        java.lang.String dateTextContentDescription = this.dateText.getResources().getString(com.zalririx.common.resources.R.string.PaymentProfileTagAccessibilityLabel, this.dateText.getResources().getString(com.zalririx.common.resources.R.string.PaymentProfilePersonalName));
        this.dateText.setContentDescription(dateTextContentDescription);
      }
    }
  }
}
