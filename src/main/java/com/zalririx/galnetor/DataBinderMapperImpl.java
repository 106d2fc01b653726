/*
 * Resolves data-binding classes for this module's journey-summary layouts. When the class loads,
 * each layout resource id is mapped to a small local index. getDataBinder turns that index, plus
 * the tag on the root view, into the matching binding class, so a view is only bound as the layout
 * its tag names. getLayoutId works the other way, from a tag back to a layout id. Layouts not
 * listed here give null or 0, which leaves them to the mappers that collectDependencies returns:
 * base adapters, common, invitefriends and mitavio.
 */
package com.zalririx.galnetor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import journeysummarybinding.ComponentFreeRidesBindingImpl;
import journeysummarybinding.ComponentJourneyBoundBindingImpl;
import journeysummarybinding.ComponentJourneyDetailsBindingImpl;
import journeysummarybinding.ComponentJourneyFeedbackBindingImpl;
import journeysummarybinding.ComponentJourneyReportIssueBindingImpl;
import journeysummarybinding.ComponentJourneyStationsBindingImpl;
import journeysummarybinding.ComponentMessageCardBindingImpl;
import journeysummarybinding.ComponentSummaryPriceBindingImpl;
import journeysummarybinding.ComponentTicketSettingsBindingImpl;
import journeysummarybinding.FragmentJourneyBindingImpl;
import journeysummarybinding.ItemJourneyStationCheckInBindingImpl;
import journeysummarybinding.ItemJourneyStationCheckOutBindingImpl;
import journeysummarybinding.ItemJourneyStationIntermediateBindingImpl;
import journeysummarybinding.ItemJourneyStationPtEndBindingImpl;
import journeysummarybinding.ItemJourneyStationPtStartBindingImpl;
import journeysummarybinding.PostJourneyStateCheckoutBindingImpl;
import journeysummarybinding.PostJourneyStateCheckoutBindingLandImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an id it does not hold.
   * getDataBinder therefore reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_COMPONENTFREERIDES = 1;

  private static final int LAYOUT_COMPONENTJOURNEYBOUND = 2;

  private static final int LAYOUT_COMPONENTJOURNEYDETAILS = 3;

  private static final int LAYOUT_COMPONENTJOURNEYFEEDBACK = 4;

  private static final int LAYOUT_COMPONENTJOURNEYREPORTISSUE = 5;

  private static final int LAYOUT_COMPONENTJOURNEYSTATIONS = 6;

  private static final int LAYOUT_COMPONENTMESSAGECARD = 7;

  private static final int LAYOUT_COMPONENTSUMMARYPRICE = 8;

  private static final int LAYOUT_COMPONENTTICKETSETTINGS = 9;

  private static final int LAYOUT_FRAGMENTJOURNEY = 10;

  private static final int LAYOUT_ITEMJOURNEYSTATIONCHECKIN = 11;

  private static final int LAYOUT_ITEMJOURNEYSTATIONCHECKOUT = 12;

  private static final int LAYOUT_ITEMJOURNEYSTATIONINTERMEDIATE = 13;

  private static final int LAYOUT_ITEMJOURNEYSTATIONPTEND = 14;

  private static final int LAYOUT_ITEMJOURNEYSTATIONPTSTART = 15;

  /**
   * One index covers both the portrait and the landscape variant of post_journey_state_checkout;
   * the view's tag picks the binding class.
   */
  private static final int LAYOUT_POSTJOURNEYSTATECHECKOUT = 16;

  // Maps resource layout ids to the local indices used below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // All sixteen layouts are registered, matching the capacity given to the SparseIntArray. A
    // layout left out of this block would make getDataBinder return null for it, even though it
    // has a case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_free_rides, LAYOUT_COMPONENTFREERIDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_journey_bound, LAYOUT_COMPONENTJOURNEYBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_journey_details, LAYOUT_COMPONENTJOURNEYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_journey_feedback, LAYOUT_COMPONENTJOURNEYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_journey_report_issue, LAYOUT_COMPONENTJOURNEYREPORTISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_journey_stations, LAYOUT_COMPONENTJOURNEYSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_message_card, LAYOUT_COMPONENTMESSAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_summary_price, LAYOUT_COMPONENTSUMMARYPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_ticket_settings, LAYOUT_COMPONENTTICKETSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_journey, LAYOUT_FRAGMENTJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journey_station_check_in, LAYOUT_ITEMJOURNEYSTATIONCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journey_station_check_out, LAYOUT_ITEMJOURNEYSTATIONCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journey_station_intermediate, LAYOUT_ITEMJOURNEYSTATIONINTERMEDIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journey_station_pt_end, LAYOUT_ITEMJOURNEYSTATIONPTEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_journey_station_pt_start, LAYOUT_ITEMJOURNEYSTATIONPTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_journey_state_checkout, LAYOUT_POSTJOURNEYSTATECHECKOUT);
  }

  /**
   * Each call builds fresh mapper instances for layouts that belong to other modules.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below. Besides the base and common mappers,
    // the list includes the invitefriends and mitavio mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    result.add(new com.zalririx.invitefriends.DataBinderMapperImpl());
    result.add(new com.zalririx.mitavio.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_journey looks up to 10, and a root view tagged
    // "layout/fragment_journey_0" gets a FragmentJourneyBindingImpl. A layout id missing from the
    // table looks up to 0 and skips to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts this mapper owns reach the tag check. For those, a missing tag is an error
    // rather than a miss, because the tag decides which binding class fits the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Layout roots inflated for data binding carry a layout tag, so an untagged view cannot be
        // matched to any variant.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, or two for the checkout layout. Any other tag throws
      // IllegalArgumentException naming the tag received, so a view from a different layout is
      // never bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTFREERIDES: {
          if("layout/component_free_rides_0".equals(tag)) {
            return new ComponentFreeRidesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_free_rides is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTJOURNEYBOUND: {
          if("layout/component_journey_bound_0".equals(tag)) {
            return new ComponentJourneyBoundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_journey_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTJOURNEYDETAILS: {
          if("layout/component_journey_details_0".equals(tag)) {
            return new ComponentJourneyDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_journey_details is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTJOURNEYFEEDBACK: {
          if("layout/component_journey_feedback_0".equals(tag)) {
            return new ComponentJourneyFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_journey_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTJOURNEYREPORTISSUE: {
          if("layout/component_journey_report_issue_0".equals(tag)) {
            return new ComponentJourneyReportIssueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_journey_report_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTJOURNEYSTATIONS: {
          if("layout/component_journey_stations_0".equals(tag)) {
            return new ComponentJourneyStationsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_journey_stations is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMESSAGECARD: {
          if("layout/component_message_card_0".equals(tag)) {
            return new ComponentMessageCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_message_card is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTSUMMARYPRICE: {
          if("layout/component_summary_price_0".equals(tag)) {
            return new ComponentSummaryPriceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_summary_price is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTTICKETSETTINGS: {
          if("layout/component_ticket_settings_0".equals(tag)) {
            return new ComponentTicketSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_ticket_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEY: {
          if("layout/fragment_journey_0".equals(tag)) {
            return new FragmentJourneyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNEYSTATIONCHECKIN: {
          if("layout/item_journey_station_check_in_0".equals(tag)) {
            return new ItemJourneyStationCheckInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_journey_station_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNEYSTATIONCHECKOUT: {
          if("layout/item_journey_station_check_out_0".equals(tag)) {
            return new ItemJourneyStationCheckOutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_journey_station_check_out is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNEYSTATIONINTERMEDIATE: {
          if("layout/item_journey_station_intermediate_0".equals(tag)) {
            return new ItemJourneyStationIntermediateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_journey_station_intermediate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNEYSTATIONPTEND: {
          if("layout/item_journey_station_pt_end_0".equals(tag)) {
            return new ItemJourneyStationPtEndBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_journey_station_pt_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOURNEYSTATIONPTSTART: {
          if("layout/item_journey_station_pt_start_0".equals(tag)) {
            return new ItemJourneyStationPtStartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_journey_station_pt_start is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTJOURNEYSTATECHECKOUT: {
          // The landscape tag is tested first. A view from layout-land gets
          // PostJourneyStateCheckoutBindingLandImpl and one from the default folder gets
          // PostJourneyStateCheckoutBindingImpl, both under the same layout id.
          if("layout-land/post_journey_state_checkout_0".equals(tag)) {
            return new PostJourneyStateCheckoutBindingLandImpl(bindingComponent, view);
          }
          if("layout/post_journey_state_checkout_0".equals(tag)) {
            return new PostJourneyStateCheckoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for post_journey_state_checkout is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not in this mapper's table.
    return null;
  }

  /**
   * Array form, for layouts whose root is several views. A null or empty array gives null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only for an owned layout; this method builds no
      // binding, so every path ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tags that getDataBinder accepts, back to their layouts; any other tag is not owned here.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-land/post_journey_state_checkout_0" returns
    // R.layout.post_journey_state_checkout, the same id its portrait tag returns. A tag matching
    // no case falls to default and gives 0.
    switch (tag) {
      case "layout/component_free_rides_0": return R.layout.component_free_rides;
      case "layout/component_journey_bound_0": return R.layout.component_journey_bound;
      case "layout/component_journey_details_0": return R.layout.component_journey_details;
      case "layout/component_journey_feedback_0": return R.layout.component_journey_feedback;
      case "layout/component_journey_report_issue_0": return R.layout.component_journey_report_issue;
      case "layout/component_journey_stations_0": return R.layout.component_journey_stations;
      case "layout/component_message_card_0": return R.layout.component_message_card;
      case "layout/component_summary_price_0": return R.layout.component_summary_price;
      case "layout/component_ticket_settings_0": return R.layout.component_ticket_settings;
      case "layout/fragment_journey_0": return R.layout.fragment_journey;
      case "layout/item_journey_station_check_in_0": return R.layout.item_journey_station_check_in;
      case "layout/item_journey_station_check_out_0": return R.layout.item_journey_station_check_out;
      case "layout/item_journey_station_intermediate_0": return R.layout.item_journey_station_intermediate;
      case "layout/item_journey_station_pt_end_0": return R.layout.item_journey_station_pt_end;
      case "layout/item_journey_station_pt_start_0": return R.layout.item_journey_station_pt_start;
      case "layout-land/post_journey_state_checkout_0": return R.layout.post_journey_state_checkout;
      case "layout/post_journey_state_checkout_0": return R.layout.post_journey_state_checkout;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Its bindings have no variables, so no id has a name here.
    return null;
  }
}
