/*
 * The views are wired by hand. Each edit writes the field's text into the view model's cardNumber,
 * and the save button calls the fragment. Both targets come later through their setters. Until
 * they are set, edits and clicks are dropped, and nothing copies the view model's number back into
 * the field.
 */
package passbinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.android.R;
import com.zalririx.androidkit.settings.ticket.pass.VvvViewModel;
import com.zalririx.pass.ui.VVVAnnualPassFragment;

import databinding.ViewsBinding;

/**
 * Binding of fragment_vvv_pass_add.xml: the VVV card number, which the view model gets as it is typed, and the
 * save button, which submits it through the fragment.
 */
public class FragmentVvvPassAddBinding extends ViewsBinding {
  @NonNull
  public final EditText cardNumberInput;

  @NonNull
  public final Button vvvSave;

  @Nullable
  private VvvViewModel viewModel;

  @Nullable
  private VVVAnnualPassFragment fragment;

  public FragmentVvvPassAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The private constructor reads the result by position: the root at 0, then the input and the
    // button in the order their ids are given here.
    this(bindingComponent, root, views(bindingComponent, root, R.id.cardNumberInput, R.id.vvvSave));
  }

  private FragmentVvvPassAddBinding(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] views) {
    super(bindingComponent, root);
    ((View) views[0]).setTag(null);
    this.cardNumberInput = (EditText) views[1];
    this.vvvSave = (Button) views[2];
    cardNumberInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit, including one made by code, replaces the number with the whole current text.
        if (viewModel != null) viewModel.getCardNumber().setValue(s.toString());
      }
    });
    vvvSave.setOnClickListener(v -> {
      // A click before setFragment does nothing.
      if (fragment != null) fragment.submitCardNumber();
    });
    invalidateAll();
  }

  @Nullable
  public VvvViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable VvvViewModel viewModel) {
    // Setting a view model does not pass it the text already typed. It gets the number only with
    // the next edit.
    this.viewModel = viewModel;
  }

  @Nullable
  public VVVAnnualPassFragment getFragment() {
    return fragment;
  }

  public void setFragment(@Nullable VVVAnnualPassFragment fragment) {
    this.fragment = fragment;
  }
}
