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
    super(bindingComponent, root);
    Object[] bindings = views(bindingComponent, root, R.id.tabs, R.id.viewPager);
    this.tabs = (TabLayout) bindings[1];
    this.viewPager = (ViewPager2) bindings[2];
  }
}
