package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalririx.android.R;

/**
 * Binding of fragment_history: the history's tabs over their pages.
 */
public class FragmentHistoryBindingImpl extends ViewsBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.tabs, R.id.viewPager));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private FragmentHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.tabs = (TabLayout) bindings[1];
    this.viewPager = (ViewPager2) bindings[2];
  }
}
