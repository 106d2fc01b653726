/*
 * Abstract binding for a loading indicator layout; it holds the card background, the root layout,
 * the text and the progress bar. It also keeps a nullable loading flag that a subclass applies
 * through setLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingIndicatorBinding extends ViewDataBinding {

  @NonNull
  public final CardView loadingIndicatorBackground;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Boxed so that it can be null before any value is given; the implementing subclass treats null
   * as false.
   */
  protected Boolean loading;

  protected LoadingIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView loadingIndicatorBackground, ConstraintLayout layout, TextView loadingText,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicatorBackground = loadingIndicatorBackground;
    this.layout = layout;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  public abstract void setLoading(Boolean loading);

}
