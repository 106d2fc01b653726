/*
 * Resolves data-binding classes for this module's layouts. A static table turns each R.layout id
 * into an index from 1 to 57. getDataBinder looks up the index, reads the root view's tag and
 * passes both to one of two bind methods chosen by groups of 50, where the tag is checked and
 * picks the binding class, including the landscape variants. getLayoutId goes the other way, from
 * a tag to a layout id through reflection on R.layout, and returns 0 for anything outside the
 * table. Other modules' layouts are left to the mappers collectDependencies lists, and BR id names
 * are delegated to the common module's mapper.
 */
package com.zalririx.androidkit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityMainBindingImpl;
import app.databinding2.CommentTextBinding;
import app.databinding2.AccountManagementBinding;
import app.databinding2.PriceItemBinding;
import databinding.ComponentLegalDocumentsBindingImpl;
import app.databinding2.NotificationSettingsBindingImpl;
import app.databinding2.PaymentSettingsBindingImpl;
import app.databinding2.PromoCodeInputBinding;
import databinding.ComponentRegionSettingsBindingImpl;
import databinding.ComponentTravelerSettingsBindingImpl;
import app.databinding2.UserDetailsComponentBinding;
import app.databinding2.CreditHistoryListItemBinding;
import app.databinding2.FragmentAccountSettingsBinding;
import com.zalririx.androidkit.databinding.FragmentActivationCodeBinding;
import databinding.FragmentActivityPermissionRequestBindingImpl;
import app.databinding2.CountryCodeSelectionBinding;
import app.databinding2.FragmentCreditHistoryBinding;
import databinding.FragmentHistoryBindingImpl;
import databinding.FragmentJourneyHistoryBindingImpl;
import databinding.FragmentLocationPermissionDeniedBindingImpl;
import databinding.FragmentLocationPermissionRequestBindingImpl;
import app.databinding2.MobileNumberBinding;
import databinding.FragmentPaymentMethodDetailsBindingImpl;
import databinding.FragmentPaymentProfilesBindingImpl;
import databinding.AkitPinNumberFragmentBinding;
import databinding.RegionDetailsBinding;
import app.databinding2.RegionListBinding;
import app.databinding2.RootedDeviceScrollBinding;
import databinding.FragmentStationListBinding;
import app.databinding2.TicketFragmentBindingImpl;
import databinding.FragmentTicketBindingLandImpl;
import app.databinding2.TicketSettingsBinding;
import app.databinding2.FragmentTransactionsBinding;
import databinding.TransactionDetailBinding;
import databinding.FragmentTravelBinding;
import databinding.FragmentTravelBindingLandImpl;
import app.databinding2.FragmentWebViewBinding;
import app.databinding2.WelcomeBinding;
import databinding.ItemActivePaymentProfileSectionFooterBindingImpl;
import databinding.ItemCountryBindingImpl;
import app.databinding2.LabelActionBinding;
import app.databinding2.ItemLabelToggleBinding;
import databinding.ItemPaymentMethodBindingImpl;
import databinding.ItemSelectorButtonWithSubtitleBindingImpl;
import app.databinding2.ItemTicketSettingsAutomaticStopBinding;
import databinding.JourneyListItemBindingImpl;
import app.databinding2.ListProgressFooterBinding;
import databinding.StateNotReadyBindingImpl;
import databinding.StateTrackingIdleBindingImpl;
import databinding.TextTagItemBindingImpl;
import app.databinding2.TicketDetailsLayoutBindingImpl;
import app.databinding2.TicketFakeLayoutBindingImpl;
import app.databinding2.TicketLayoutBinding;
import databinding.TicketLayoutBindingLandImpl;
import app.databinding2.TransactionItemBinding;
import app.databinding2.JourneyBatchItemBinding;
import app.databinding2.JourneyCorrectionItemBinding;
import app.databinding2.JourneyItemBinding;
import app.databinding2.TransactionSummaryBinding;
import app.databinding2.VoucherItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout id to a dense index. SparseIntArray.get yields 0 for a missing key, so
   * indices start at 1 and every lookup tests for a value above 0. The initial capacity of 57
   * matches the entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(57);

  static {
    // R here is this package's R class, since none is imported. Indices follow the alphabetical
    // order of the layout names, and each must equal a case label in bindLayouts1To50 or
    // bindLayouts51To57. Renumbering an entry across 50 moves it to the other method.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.comment_text_item, 2);
    layoutIds.put(R.layout.component_account_management, 3);
    layoutIds.put(R.layout.component_item_price, 4);
    layoutIds.put(R.layout.component_legal_documents, 5);
    layoutIds.put(R.layout.component_notification_settings, 6);
    layoutIds.put(R.layout.component_payment_settings, 7);
    layoutIds.put(R.layout.component_promo_code, 8);
    layoutIds.put(R.layout.component_region_settings, 9);
    layoutIds.put(R.layout.component_traveler_settings, 10);
    layoutIds.put(R.layout.component_user_details, 11);
    layoutIds.put(R.layout.credit_history_list_item, 12);
    layoutIds.put(R.layout.fragment_account_settings, 13);
    layoutIds.put(R.layout.fragment_activation_code, 14);
    layoutIds.put(R.layout.fragment_activity_permission_request, 15);
    layoutIds.put(R.layout.fragment_country_code_selection, 16);
    layoutIds.put(R.layout.fragment_credit_history, 17);
    layoutIds.put(R.layout.fragment_history, 18);
    layoutIds.put(R.layout.fragment_journey_history, 19);
    layoutIds.put(R.layout.fragment_location_permission_denied, 20);
    layoutIds.put(R.layout.fragment_location_permission_request, 21);
    layoutIds.put(R.layout.fragment_mobile_number, 22);
    layoutIds.put(R.layout.fragment_payment_method_details, 23);
    layoutIds.put(R.layout.fragment_payment_profiles, 24);
    layoutIds.put(R.layout.fragment_pin_number_settings, 25);
    layoutIds.put(R.layout.fragment_region_details, 26);
    layoutIds.put(R.layout.fragment_region_list, 27);
    layoutIds.put(R.layout.fragment_rooted_device, 28);
    layoutIds.put(R.layout.fragment_station_list, 29);
    layoutIds.put(R.layout.fragment_ticket, 30);
    layoutIds.put(R.layout.fragment_ticket_settings, 31);
    layoutIds.put(R.layout.fragment_transaction, 32);
    layoutIds.put(R.layout.fragment_transaction_detail, 33);
    layoutIds.put(R.layout.fragment_travel, 34);
    layoutIds.put(R.layout.fragment_webview, 35);
    layoutIds.put(R.layout.fragment_welcome, 36);
    layoutIds.put(R.layout.item_active_payment_profile_section_footer, 37);
    layoutIds.put(R.layout.item_country, 38);
    layoutIds.put(R.layout.item_label_action, 39);
    layoutIds.put(R.layout.item_label_subtitle_toggle, 40);
    layoutIds.put(R.layout.item_payment_method, 41);
    layoutIds.put(R.layout.item_selector_button_with_subtitle, 42);
    layoutIds.put(R.layout.item_ticket_settings_automatic_stop, 43);
    layoutIds.put(R.layout.journey_list_item, 44);
    layoutIds.put(R.layout.list_progress_footer, 45);
    layoutIds.put(R.layout.state_not_ready, 46);
    layoutIds.put(R.layout.state_tracking_idle, 47);
    layoutIds.put(R.layout.text_tag_item, 48);
    layoutIds.put(R.layout.ticket_details_layout, 49);
    // Its binding class is imported from app.databinding2, like most of those the screens use,
    // so moving it means changing that import.
    layoutIds.put(R.layout.ticket_fake_layout, 50);
    // The first index past 50, so this layout and the six after it are built by bindLayouts51To57.
    layoutIds.put(R.layout.ticket_layout, 51);
    layoutIds.put(R.layout.transaction_item, 52);
    layoutIds.put(R.layout.transaction_journey_batch_item, 53);
    layoutIds.put(R.layout.transaction_journey_correction_item, 54);
    layoutIds.put(R.layout.transaction_journey_item, 55);
    layoutIds.put(R.layout.transaction_summary_item, 56);
    // The highest index. A new layout needs an entry here, a matching case in a bind method and a
    // capacity that covers it.
    layoutIds.put(R.layout.transaction_voucher_item, 57);
  }

  /**
   * Each case accepts only the tag strings listed for its layout, written as the resource folder,
   * a slash, the layout name and an _0 suffix. Any other tag gets an IllegalArgumentException
   * naming the received tag, so a view inflated from a different layout or folder variant fails
   * here instead of being bound with the wrong class.
   */
  private final ViewDataBinding bindLayouts1To50(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  1: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(bindingComponent, view);
        }
        // The literal-first equals also tolerates a non-String tag. getDataBinder has already
        // rejected a null tag, so only a wrong non-null tag reaches this throw.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/comment_text_item_0".equals(tag)) {
          // This binding receives only the view; bindingComponent is not passed on, as for several
          // others below. Which form is used follows each class's constructor, so swapping a class
          // means matching its constructor.
          return new CommentTextBinding(view);
        }
        throw new IllegalArgumentException("The tag for comment_text_item is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/component_account_management_0".equals(tag)) {
          return new AccountManagementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_account_management is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/component_item_price_0".equals(tag)) {
          return new PriceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_item_price is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/component_legal_documents_0".equals(tag)) {
          return new ComponentLegalDocumentsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_legal_documents is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/component_notification_settings_0".equals(tag)) {
          return new NotificationSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_notification_settings is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/component_payment_settings_0".equals(tag)) {
          return new PaymentSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_payment_settings is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/component_promo_code_0".equals(tag)) {
          return new PromoCodeInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_promo_code is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/component_region_settings_0".equals(tag)) {
          return new ComponentRegionSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_region_settings is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/component_traveler_settings_0".equals(tag)) {
          return new ComponentTravelerSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for component_traveler_settings is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/component_user_details_0".equals(tag)) {
          return new UserDetailsComponentBinding(view);
        }
        throw new IllegalArgumentException("The tag for component_user_details is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/credit_history_list_item_0".equals(tag)) {
          return new CreditHistoryListItemBinding(view);
        }
        throw new IllegalArgumentException("The tag for credit_history_list_item is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/fragment_account_settings_0".equals(tag)) {
          return new FragmentAccountSettingsBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/fragment_activation_code_0".equals(tag)) {
          // The only binding here imported from this module's own databinding package; the rest
          // come from the databinding and app.databinding2 packages.
          return new FragmentActivationCodeBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_code is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/fragment_activity_permission_request_0".equals(tag)) {
          return new FragmentActivityPermissionRequestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activity_permission_request is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/fragment_country_code_selection_0".equals(tag)) {
          return new CountryCodeSelectionBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_code_selection is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_credit_history_0".equals(tag)) {
          return new FragmentCreditHistoryBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_history is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_history_0".equals(tag)) {
          return new FragmentHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/fragment_journey_history_0".equals(tag)) {
          return new FragmentJourneyHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_journey_history is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_location_permission_denied_0".equals(tag)) {
          return new FragmentLocationPermissionDeniedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_permission_denied is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_location_permission_request_0".equals(tag)) {
          return new FragmentLocationPermissionRequestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_permission_request is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_mobile_number_0".equals(tag)) {
          return new MobileNumberBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mobile_number is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_payment_method_details_0".equals(tag)) {
          return new FragmentPaymentMethodDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_method_details is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_payment_profiles_0".equals(tag)) {
          return new FragmentPaymentProfilesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_profiles is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_pin_number_settings_0".equals(tag)) {
          // The binding class name does not follow the layout name, but the tag check still uses
          // fragment_pin_number_settings.
          return new AkitPinNumberFragmentBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_number_settings is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_region_details_0".equals(tag)) {
          return new RegionDetailsBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_region_details is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_region_list_0".equals(tag)) {
          return new RegionListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_region_list is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_rooted_device_0".equals(tag)) {
          return new RootedDeviceScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rooted_device is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_station_list_0".equals(tag)) {
          return new FragmentStationListBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_station_list is invalid. Received: " + tag);
      }
      case  30: {
        // fragment_ticket has two variants: the default folder gives TicketFragmentBindingImpl and
        // layout-land gives FragmentTicketBindingLandImpl, both with bindingComponent. The tags
        // differ, so the order of the two checks does not matter.
        if ("layout/fragment_ticket_0".equals(tag)) {
          return new TicketFragmentBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_ticket_0".equals(tag)) {
          return new FragmentTicketBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_ticket_settings_0".equals(tag)) {
          return new TicketSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticket_settings is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_transaction_0".equals(tag)) {
          return new FragmentTransactionsBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_transaction_detail_0".equals(tag)) {
          return new TransactionDetailBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_detail is invalid. Received: " + tag);
      }
      case  34: {
        // Here the landscape tag is checked first, and only the landscape class takes
        // bindingComponent; the default-folder FragmentTravelBinding gets the view alone.
        if ("layout-land/fragment_travel_0".equals(tag)) {
          return new FragmentTravelBindingLandImpl(bindingComponent, view);
        }
        if ("layout/fragment_travel_0".equals(tag)) {
          return new FragmentTravelBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_travel is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebViewBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new WelcomeBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/item_active_payment_profile_section_footer_0".equals(tag)) {
          return new ItemActivePaymentProfileSectionFooterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_active_payment_profile_section_footer is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/item_country_0".equals(tag)) {
          return new ItemCountryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/item_label_action_0".equals(tag)) {
          return new LabelActionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_label_action is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/item_label_subtitle_toggle_0".equals(tag)) {
          return new ItemLabelToggleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_label_subtitle_toggle is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/item_payment_method_0".equals(tag)) {
          return new ItemPaymentMethodBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_method is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/item_selector_button_with_subtitle_0".equals(tag)) {
          return new ItemSelectorButtonWithSubtitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_selector_button_with_subtitle is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_ticket_settings_automatic_stop_0".equals(tag)) {
          return new ItemTicketSettingsAutomaticStopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_settings_automatic_stop is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/journey_list_item_0".equals(tag)) {
          return new JourneyListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for journey_list_item is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/list_progress_footer_0".equals(tag)) {
          return new ListProgressFooterBinding(view);
        }
        throw new IllegalArgumentException("The tag for list_progress_footer is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/state_not_ready_0".equals(tag)) {
          // This binding class is built from an array of root views. On this path the single view
          // is wrapped in a one-element array, while getDataBinder(View[]) passes the caller's
          // whole array.
          return new StateNotReadyBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for state_not_ready is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/state_tracking_idle_0".equals(tag)) {
          // Unlike state_not_ready just above, this binding takes a single view.
          return new StateTrackingIdleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for state_tracking_idle is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/text_tag_item_0".equals(tag)) {
          return new TextTagItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_tag_item is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/ticket_details_layout_0".equals(tag)) {
          return new TicketDetailsLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ticket_details_layout is invalid. Received: " + tag);
      }
      // The last index routed to this method: (50 - 1) / 50 is 0.
      case  50: {
        if ("layout/ticket_fake_layout_0".equals(tag)) {
          return new TicketFakeLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ticket_fake_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an index without a case above. getDataBinder sends only 1 to 50 here, and
    // each of those returns or throws.
    return null;
  }

  /**
   * getDataBinder sends an index here when (index - 1) / 50 is 1; for example 57 gives 56 / 50 =
   * 1.
   */
  private final ViewDataBinding bindLayouts51To57(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51: {
        // ticket_layout is the only layout in this group with a landscape variant. The default
        // folder gives TicketLayoutBinding and layout-land gives TicketLayoutBindingLandImpl, both
        // with bindingComponent.
        if ("layout/ticket_layout_0".equals(tag)) {
          return new TicketLayoutBinding(bindingComponent, view);
        }
        if ("layout-land/ticket_layout_0".equals(tag)) {
          return new TicketLayoutBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ticket_layout is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/transaction_item_0".equals(tag)) {
          return new TransactionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for transaction_item is invalid. Received: " + tag);
      }
      case  53: {
        // From here to index 57, every binding takes only the view.
        if ("layout/transaction_journey_batch_item_0".equals(tag)) {
          return new JourneyBatchItemBinding(view);
        }
        throw new IllegalArgumentException("The tag for transaction_journey_batch_item is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/transaction_journey_correction_item_0".equals(tag)) {
          return new JourneyCorrectionItemBinding(view);
        }
        throw new IllegalArgumentException("The tag for transaction_journey_correction_item is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/transaction_journey_item_0".equals(tag)) {
          return new JourneyItemBinding(view);
        }
        throw new IllegalArgumentException("The tag for transaction_journey_item is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/transaction_summary_item_0".equals(tag)) {
          return new TransactionSummaryBinding(view);
        }
        throw new IllegalArgumentException("The tag for transaction_summary_item is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/transaction_voucher_item_0".equals(tag)) {
          return new VoucherItemBinding(view);
        }
        throw new IllegalArgumentException("The tag for transaction_voucher_item is invalid. Received: " + tag);
      }
    }
    // As in bindLayouts1To50, only an index without a case gets here, and the routing sends only
    // 51 to 57.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Twelve mappers are added, matching the initial capacity. Each call builds fresh instances,
    // and the data-binding runtime consults them for layouts and ids this mapper does not hold.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    // The library's base-adapters mapper comes first, followed by one mapper per com.zalririx
    // module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalririx.about.DataBinderMapperImpl());
    result.add(new com.zalririx.common.DataBinderMapperImpl());
    result.add(new com.zalririx.communityselection.DataBinderMapperImpl());
    result.add(new com.zalririx.companions.DataBinderMapperImpl());
    result.add(new com.zalririx.howitworks.DataBinderMapperImpl());
    result.add(new com.zalririx.invitefriends.DataBinderMapperImpl());
    result.add(new com.zalririx.galnetor.DataBinderMapperImpl());
    result.add(new com.zalririx.legaldocument.DataBinderMapperImpl());
    result.add(new com.zalririx.pass.DataBinderMapperImpl());
    result.add(new com.zalririx.promotion.DataBinderMapperImpl());
    result.add(new com.zalririx.mitavio.DataBinderMapperImpl());
    return result;
  }

  /**
   * For example, the fragment_travel layout id maps to index 34 and routes to bindLayouts1To50. A
   * tag of layout-land/fragment_travel_0 yields FragmentTravelBindingLandImpl, and
   * layout/fragment_travel_0 yields FragmentTravelBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not put into layoutIds gives 0 and falls through to null, leaving it for another
    // mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before routing, so any of this module's layouts whose root has no tag
      // fails with a RuntimeException, not the IllegalArgumentException used for a wrong tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per bind method
      switch((localizedLayoutId - 1) / 50) {
        // Index 1 gives 0 / 50 = 0 and index 50 gives 49 / 50 = 0, so both come here; 51 gives 50
        // / 50 = 1.
        case 0: {
          return bindLayouts1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindLayouts51To57(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Also the result for a group other than 0 or 1, which the range 1 to 57 in layoutIds never
    // produces, since (57 - 1) / 50 is 1.
    return null;
  }

  /**
   * Overload for a layout bound over several root views. Only state_not_ready is built here, and
   * every other layout of this module returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Returning early on a null or empty array keeps the views[0] access below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views go to the binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No group routing is needed, since only one index has a case here.
      switch(localizedLayoutId) {
        case  46: {
          if ("layout/state_not_ready_0".equals(tag)) {
            return new StateNotReadyBindingImpl(bindingComponent, views);
          }
          // As in the single-view path, a wrong non-null tag throws instead of returning null.
          throw new IllegalArgumentException("The tag for state_not_ready is invalid. Received: " + tag);
        }
      }
    }
    // The result for layouts not in layoutIds and for this module's layouts other than
    // state_not_ready.
    return null;
  }

  /**
   * The layout a tag names (layout/<name>_0, or layout-land/<name>_0 for the landscape variants),
   * when it is one of this module's; 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Because the tag ends in _0 and contains a slash, which is neither '_' nor '0', the first
    // slash sits before the suffix. The substring bounds below are therefore always valid.
    if (tag == null || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    try {
      // For layout-land/ticket_layout_0, the slash is at 11, so the name is substring(12, 25),
      // that is ticket_layout. getField finds the public static field of that name on R.layout,
      // and getInt(null) reads it. The folder part is ignored here, so a tag from any folder maps
      // to the same id; only the bind methods check the folder.
      int layoutId = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // An R.layout field that is not among the entries of layoutIds still gives 0, so layouts
      // outside this table are not claimed here.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * The bindings' variables are those of the one BR class of the tree, which the common module's
   * mapper names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // A new common mapper is created on each call; no instance is kept in this class.
    return new com.zalririx.common.DataBinderMapperImpl().convertBrIdToString(localId);
  }
}
