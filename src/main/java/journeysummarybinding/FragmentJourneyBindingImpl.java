/*
 * Binds the journey summary screen's nineteen views to typed, final fields when the binding is
 * built. The public constructor passes eighteen view ids to the base's views helper, and the
 * private constructor casts the returned array slot by slot. Slot 0, for which no id is passed,
 * becomes the scrollable container, and slot n for n ≥ 1 holds the view of the n-th id in the
 * list.
 */
package journeysummarybinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.galnetor.R;

import databinding.ViewsBinding;

/** Binding of fragment_journey.xml, the journey summary: stations, price, travellers, community and feedback. */
public class FragmentJourneyBindingImpl extends ViewsBinding {
  @NonNull
  public final LinearLayout postJourneyScrollableContainer;
  @NonNull
  public final TextView postJourneyWaitingLabel;
  @NonNull
  public final TextView checkIn;
  @NonNull
  public final TextView checkOut;
  @NonNull
  public final TextView summaryPrice;
  @NonNull
  public final TextView ticketClassTag;
  @NonNull
  public final LinearLayout journeyCommunity;
  @NonNull
  public final TextView journeyCommunityTitle;
  @NonNull
  public final TextView paymentProfileTag;
  @NonNull
  public final LinearLayout journeyTravellers;
  @NonNull
  public final FrameLayout layoutMainTraveler;
  @NonNull
  public final RecyclerView recyclerViewTravelers;
  @NonNull
  public final LinearLayout journeyFeedback;
  @NonNull
  public final TextView feedbackQuestion;
  @NonNull
  public final Button textYes;
  @NonNull
  public final Button textNo;
  @NonNull
  public final TextView textThankYouFeedbackTitle;
  @NonNull
  public final TextView postJourneyErrorLabel;
  @NonNull
  public final Button postjourneyClose;

  public FragmentJourneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two ids, the community block and its title, are taken from the com.zalririx.android resource
    // class and the others from this module's. The list's order is the slot order:
    // postJourneyWaitingLabel, first here, lands in bindings[1], and postjourney_close, last, in
    // bindings[18]. Moving an id without moving its cast puts a view in the wrong field or fails
    // the cast.
    this(bindingComponent, root, views(bindingComponent, root,
        R.id.postJourneyWaitingLabel, R.id.checkIn, R.id.checkOut, R.id.summaryPrice, R.id.ticketClassTag,
        com.zalririx.android.R.id.journeyCommunity, com.zalririx.android.R.id.journeyCommunityTitle,
        R.id.paymentProfileTag, R.id.journeyTravellers, R.id.layout_main_traveler, R.id.recycler_view_travelers,
        R.id.journeyFeedback, R.id.feedbackQuestion, R.id.text_yes, R.id.text_no,
        R.id.text_thank_you_feedback_title, R.id.postJourneyErrorLabel, R.id.postjourney_close));
  }

  private FragmentJourneyBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.postJourneyScrollableContainer = (LinearLayout) bindings[0];
    this.postJourneyWaitingLabel = (TextView) bindings[1];
    this.checkIn = (TextView) bindings[2];
    this.checkOut = (TextView) bindings[3];
    this.summaryPrice = (TextView) bindings[4];
    this.ticketClassTag = (TextView) bindings[5];
    this.journeyCommunity = (LinearLayout) bindings[6];
    this.journeyCommunityTitle = (TextView) bindings[7];
    this.paymentProfileTag = (TextView) bindings[8];
    this.journeyTravellers = (LinearLayout) bindings[9];
    this.layoutMainTraveler = (FrameLayout) bindings[10];
    this.recyclerViewTravelers = (RecyclerView) bindings[11];
    this.journeyFeedback = (LinearLayout) bindings[12];
    this.feedbackQuestion = (TextView) bindings[13];
    // Slots 14 and 15 are cast to Button, so if the layout declared these answers as another view
    // type, building the binding would throw ClassCastException.
    this.textYes = (Button) bindings[14];
    this.textNo = (Button) bindings[15];
    this.textThankYouFeedbackTitle = (TextView) bindings[16];
    this.postJourneyErrorLabel = (TextView) bindings[17];
    this.postjourneyClose = (Button) bindings[18];
  }
}
