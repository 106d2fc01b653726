/*
 * Binds one how-it-works step in two steps. The public constructor maps the four ids into an
 * array, and the private one hands the root to ViewsBinding and casts each array slot to its
 * field.
 */
package howitworksbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.howitworks.R;

import databinding.ViewsBinding;

/** Binding of how_it_works_item.xml, one step of how it works: its title, explanation and picture at either end. */
public class HowItWorksItemBindingImpl extends ViewsBinding {
  @NonNull
  public final ImageView startImage;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final ImageView endImage;

  public HowItWorksItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The order here sets the slots: startImage 1, title 2, subtitle 3 and endImage 4, with 0 the
    // root.
    this(bindingComponent, root, views(bindingComponent, root, R.id.startImage, R.id.title, R.id.subtitle, R.id.endImage));
  }

  private HowItWorksItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // Throws ClassCastException if the view with this id is not an ImageView; the same holds for
    // each cast below.
    this.startImage = (ImageView) bindings[1];
    this.title = (TextView) bindings[2];
    this.subtitle = (TextView) bindings[3];
    this.endImage = (ImageView) bindings[4];
  }
}
