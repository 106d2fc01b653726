/*
 * Implements User and UserPayments by handing each request to an HTTP adapter, together with a
 * callback that wraps the caller's dispatcher. Results reach the caller through those callbacks,
 * not through return values. Payment calls go through paymentsAdapter, which is built from the
 * same HTTP adapter, while user calls use userHttpAdapter directly. Reading the token and logging
 * out locally touch only tokenStorage and send no request. The user-details callbacks receive this
 * service, so they can reach its adapter, userCache and interceptors.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.NotificationSettings
import com.zalririx.sdk.api.domains.user.PromoCodeEntry
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.domains.user.NotificationSettingsImpl
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId

internal class UserServiceImpl(
  userHttpAdapter: UserHttpAdapter,
  private val tokenStorage: TokenStorage,
  internal val userCache: ClientOptionsListener,
  internal val interceptors: List<HttpInterceptor>
) : User, UserPayments {

  /**
   * Inside this initializer the name refers to the constructor parameter, so the adapter is
   * wrapped without the cast below.
   */
  private val paymentsAdapter = UserPaymentsAdapter(userHttpAdapter)
  /**
   * The cast throws ClassCastException at construction if any other UserHttpAdapter implementation
   * is passed. Method bodies use this casted property.
   */
  internal val userHttpAdapter = userHttpAdapter as UserHttpAdapterImpl

  override fun createPaymentProfile(dispatcher: UserPayments.CreatePaymentProfileDispatcher) {
    paymentsAdapter.createPaymentProfile(dispatcher)
  }

  /**
   * This overload differs only in passing a name and tags for the new profile.
   */
  override fun createPaymentProfile(
    name: String,
    tags: Set<String>,
    dispatcher: UserPayments.CreatePaymentProfileDispatcher
  ) {
    paymentsAdapter.createPaymentProfile(name, tags, dispatcher)
  }

  override fun createPass(pass: Pass, dispatcher: User.CreatePassDispatcher) {
    // A pass that already has an id makes this throw synchronously, before any request is made and
    // without calling the dispatcher.
    if (pass.id() != null) {
      throw RuntimeException("Passes can't be created if the ID is already set")
    }
    userHttpAdapter.callCreatePass(pass.toPassRest(), CreatePassCallback(dispatcher))
  }

  override fun createPaymentMethod(
    paymentProfileId: PaymentProfileId,
    paymentMethodDraft: PaymentMethodDraft,
    dispatcher: UserPayments.CreatePaymentMethodDispatcher
  ) {
    paymentsAdapter.createPaymentMethod(paymentProfileId, paymentMethodDraft, dispatcher)
  }

  override fun deletePass(passId: String, dispatcher: User.DeletePassDispatcher) {
    // The id is forwarded unchanged, and no check is made here.
    userHttpAdapter.callDeletePass(passId, DeletePassCallback(dispatcher))
  }

  override fun deletePaymentMethod(
    paymentProfileId: PaymentProfileId,
    paymentMethodId: PaymentMethodId,
    deletePaymentMethodDispatcher: UserPayments.DeletePaymentMethodDispatcher
  ) {
    paymentsAdapter.deletePaymentMethod(
      paymentProfileId,
      paymentMethodId,
      deletePaymentMethodDispatcher
    )
  }

  override fun enterPromoCode(
    promoCodeEntry: PromoCodeEntry,
    dispatcher: User.EnterPromoCodeDispatcher
  ) {
    userHttpAdapter.callRedeemPromoCodeAction(promoCodeEntry, EnterPromoCodeCallback(dispatcher))
  }

  override fun getActivePaymentProfile(dispatcher: UserPayments.ActivePaymentProfileDispatcher) {
    paymentsAdapter.getActivePaymentProfile(dispatcher)
  }

  /**
   * Reads the token synchronously from storage, and the result may be null.
   */
  override fun getAuthorizationToken(): ZalririxAuthorizationToken? {
    return tokenStorage.getToken()
  }

  override fun getNotificationSettings(dispatcher: User.GetNotificationSettingsDispatcher) {
    userHttpAdapter.callNotificationSettings(NotificationSettingsCallback(dispatcher))
  }

  /**
   * The page is passed through to the request, so paging is left to the adapter.
   */
  override fun getPasses(page: Page, dispatcher: User.GetPassesDispatcher) {
    userHttpAdapter.callPasses(page, GetPassesCallback(dispatcher))
  }

  override fun getPaymentProfile(dispatcher: UserPayments.GetPaymentProfileDispatcher) {
    paymentsAdapter.getPaymentProfile(dispatcher)
  }

  override fun getPaymentProfiles(dispatcher: UserPayments.GetPaymentProfilesDispatcher) {
    paymentsAdapter.getPaymentProfiles(dispatcher)
  }

  override fun getUserDetails(dispatcher: User.GetUserDetailsDispatcher) {
    // The service is passed so the callback can use its state once the details arrive.
    this.userHttpAdapter.callUserDetails(UserDetailsCallback(dispatcher, this))
  }

  override fun localLogout() {
    // Only marks the stored token invalid, without any server call.
    tokenStorage.setTokenInvalid(true)
  }

  override fun orderPaymentMethod(
    paymentProfileId: PaymentProfileId,
    paymentMethodsOrdering: PaymentMethodsOrdering,
    dispatcher: UserPayments.OrderPaymentMethodDispatcher
  ) {
    paymentsAdapter.orderPaymentMethod(paymentProfileId, paymentMethodsOrdering, dispatcher)
  }

  override fun setAcceptedGtcs(
    acceptedGtcs: AcceptedGtcs,
    dispatcher: User.SetAcceptedGtcsDispatcher
  ) {
    userHttpAdapter.callAcceptGTCsAction(acceptedGtcs, SetAcceptedGtcsCallback(dispatcher))
  }

  override fun setAcceptedPp(
    acceptedPp: AcceptedPp,
    dispatcher: User.SetAcceptedPpDispatcher
  ) {
    userHttpAdapter.callAcceptPp(acceptedPp, SetAcceptedPpCallback(dispatcher))
  }

  override fun setActivePaymentProfile(
    paymentProfileId: PaymentProfileId,
    dispatcher: UserPayments.ActivePaymentProfileDispatcher
  ) {
    paymentsAdapter.setActivePaymentProfile(paymentProfileId, dispatcher)
  }

  override fun setOriginalCommunity(
    originalCommunity: CommunityId,
    dispatcher: User.SetOriginalCommunityDispatcher
  ) {
    // The CommunityId is unwrapped by value() into the OriginalCommunityId request model.
    userHttpAdapter.callSetOriginalCommunity(
      OriginalCommunityId(originalCommunity.value()),
      SetOriginalCommunityCallback(dispatcher)
    )
  }

  override fun updateNotificationSettings(
    notificationSettings: NotificationSettings,
    dispatcher: User.UpdateNotificationSettingsDispatcher
  ) {
    // The cast means settings must be a NotificationSettingsImpl, or it throws ClassCastException
    // before any request is made.
    userHttpAdapter.callUpdateNotificationSettings(
      notificationSettings as NotificationSettingsImpl,
      UpdateNotificationSettingsCallback(dispatcher)
    )
  }

  override fun updatePushNotificationToken(
    pushToken: PushToken,
    dispatcher: DispatcherWithAuthedApiCall
  ) {
    // Unlike the other calls, this one accepts the generic DispatcherWithAuthedApiCall as its
    // dispatcher.
    userHttpAdapter.callSendPushToken(pushToken, PushTokenCallback(dispatcher))
  }

  // The current user details are fetched first; the callback applies the update.
  override fun updateUserDetails(update: UserDetails.Update, dispatcher: User.SetUserDetailsDispatcher) {
    // The update goes only into the callback, and the only request made here is the details fetch.
    this.userHttpAdapter.callUserDetails(SetUserDetailsCallback(update, this, dispatcher))
  }

}
