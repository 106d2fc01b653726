package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.mitavio.MitaVioResources;

import databinding.ViewsBinding;

/**
 * Binding of fragment_smart_stop_countdown.xml: its title, message, timer, progress and the
 * continue and stop buttons.
 */
public class CountdownFragmentBinding extends ViewsBinding {
  @NonNull
  public final LinearLayout mitaVioCountdownFragment;

  @NonNull
  public final TextView mitaVioCountdownTitle;

  @NonNull
  public final TextView mitaVioCountdownMessage;

  @NonNull
  public final TextView mitaVioCountdownTimer;

  @NonNull
  public final ProgressBar mitaVioCountdownProgress;

  @NonNull
  public final Button mitaVioCountdownContinueBtn;

  @NonNull
  public final Button mitaVioCountdownStopBtn;

  public CountdownFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root,
        MitaVioResources.ViewIds.mitaVioCountdownTitle,
        MitaVioResources.ViewIds.mitaVioCountdownMessage,
        MitaVioResources.ViewIds.mitaVioCountdownTimer,
        MitaVioResources.ViewIds.mitaVioCountdownProgress,
        MitaVioResources.ViewIds.mitaVioCountdownContinueBtn,
        MitaVioResources.ViewIds.mitaVioCountdownStopBtn));
  }

  private CountdownFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] views) {
    super(bindingComponent, root);
    this.mitaVioCountdownFragment = (LinearLayout) views[0];
    this.mitaVioCountdownFragment.setTag(null);
    this.mitaVioCountdownTitle = (TextView) views[1];
    this.mitaVioCountdownMessage = (TextView) views[2];
    this.mitaVioCountdownTimer = (TextView) views[3];
    this.mitaVioCountdownProgress = (ProgressBar) views[4];
    this.mitaVioCountdownContinueBtn = (Button) views[5];
    this.mitaVioCountdownStopBtn = (Button) views[6];
    invalidateAll();
  }
}
