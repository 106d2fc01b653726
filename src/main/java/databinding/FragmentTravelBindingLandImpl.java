package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_travel's landscape variant (tag layout-land/fragment_travel_0): the same views as the portrait
 * binding, which takes no binding component.
 */
public class FragmentTravelBindingLandImpl extends FragmentTravelBinding {
  public FragmentTravelBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(root);
  }
}
