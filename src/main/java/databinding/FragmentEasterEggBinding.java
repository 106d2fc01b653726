/*
 * Keeps typed references to the easter egg container and its web view, taken from the array that
 * views returns for the root and the one id.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.about.R;

/** Binding of fragment_easter_egg.xml: the web view that shows the easter egg. */
public class FragmentEasterEggBinding extends ViewsBinding {
  @NonNull
  public final FrameLayout easterEggContainer;
  @NonNull
  public final WebView easterEggWebView;

  public FragmentEasterEggBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only the web view's id is passed, because the container is the root, which views puts at
    // index 0.
    this(bindingComponent, root, views(bindingComponent, root, R.id.easterEggWebView));
  }

  private FragmentEasterEggBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.easterEggContainer = (FrameLayout) bindings[0];
    this.easterEggWebView = (WebView) bindings[1];
  }
}
