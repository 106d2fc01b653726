package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.android.R;

/**
 * Binding of fragment_journey_history: the list of past journeys and the text shown when there is none.
 */
public class FragmentJourneyHistoryBindingImpl extends ViewsBinding {
  @NonNull
  public final FrameLayout layoutFragmentJourneyHistory;

  @NonNull
  public final RecyclerView recyclerViewJourneyHistory;

  @NonNull
  public final TextView textviewNoHistory;

  public FragmentJourneyHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.recycler_view_journey_history, R.id.textview_no_history));
  }

  // The views are mapped before the base constructor marks the root as bound, which would stop mapBindings.
  private FragmentJourneyHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root);
    this.layoutFragmentJourneyHistory = (FrameLayout) bindings[0];
    this.recyclerViewJourneyHistory = (RecyclerView) bindings[1];
    this.textviewNoHistory = (TextView) bindings[2];
  }
}
