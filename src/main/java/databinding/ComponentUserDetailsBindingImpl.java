package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;

/**
 * Binding of component_user_details: the personal details fields, the views of the screen's
 * UserDetailsComponentBinding.
 */
public class ComponentUserDetailsBindingImpl extends ViewsBinding {
  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final Button saveButton;

  public ComponentUserDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, views(bindingComponent, root, R.id.firstName, R.id.lastName, R.id.email,
        R.id.phoneNumber, R.id.birthDate, R.id.saveButton));
  }

  private ComponentUserDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root);
    this.firstName = (EditText) views[1];
    this.lastName = (EditText) views[2];
    this.email = (EditText) views[3];
    this.phoneNumber = (TextView) views[4];
    this.birthDate = (TextView) views[5];
    this.saveButton = (Button) views[6];
  }
}
