/*
 * Binds the invite-friends layout in two steps. The public constructor maps five ids to array
 * slots through ViewsBinding.views, and the private one passes the root to the base and casts each
 * slot to its view field.
 */
package invitefriendsbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalririx.invitefriends.R;

import databinding.ViewsBinding;

/** Binding of fragment_invite_friends.xml: the invitation's texts, the user's promo code and its share button. */
public class FragmentInviteFriendsBindingImpl extends ViewsBinding {
  @NonNull
  public final TextView inviteFriendsTitle;
  @NonNull
  public final TextView inviteFriendsDescription;
  @NonNull
  public final TextView MGMCodeTitle;
  @NonNull
  public final TextView MGMCode;
  @NonNull
  public final Button buttonSharePromoCode;

  public FragmentInviteFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots follow this order: inviteFriendsTitle 1, inviteFriendsDescription 2, MGMCodeTitle 3,
    // MGMCode 4 and buttonSharePromoCode 5.
    this(bindingComponent, root, views(bindingComponent, root, R.id.inviteFriendsTitle,
        R.id.inviteFriendsDescription, R.id.MGMCodeTitle, R.id.MGMCode, R.id.buttonSharePromoCode));
  }

  private FragmentInviteFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    // A view of another type under one of these ids makes its cast throw ClassCastException.
    this.inviteFriendsTitle = (TextView) bindings[1];
    this.inviteFriendsDescription = (TextView) bindings[2];
    this.MGMCodeTitle = (TextView) bindings[3];
    this.MGMCode = (TextView) bindings[4];
    this.buttonSharePromoCode = (Button) bindings[5];
  }
}
