/*
 * Declares the views of a transaction row and the item field. The concrete binding supplies every
 * view once through the constructor and stores the item passed to setItem here for its next
 * binding pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import transactions.ui.TransactionItemData;

public abstract class TransactionItemBindingBase extends ViewDataBinding {
  /**
   * amountBarrier, chevronImage and flow come from id-only slots, and the binding pass never
   * changes them.
   */
  public final Barrier amountBarrier;

  public final TextView amountText;

  public final ImageView chevronImage;

  public final TextView statusText;

  public final Flow flow;

  public final TextView dateText;

  public final TextView nameText;

  public final TextView priceText;

  public final TextView currencyText;

  /**
   * Null until setItem is called; binding a null item gives a zero amount and null texts.
   */
  protected TransactionItemData item;

  protected TransactionItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier amountBarrier, TextView amountText, ImageView chevronImage, TextView statusText,
      Flow flow, TextView dateText, TextView nameText, TextView priceText, TextView currencyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBarrier = amountBarrier;
    this.amountText = amountText;
    this.chevronImage = chevronImage;
    this.statusText = statusText;
    this.flow = flow;
    this.dateText = dateText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.currencyText = currencyText;
  }

  public abstract void setItem(TransactionItemData item);
}
