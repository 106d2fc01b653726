/*
 * Gives the logged-in user's account operations in callback style: except getAuthorizationToken
 * and localLogout, each call returns nothing and reports its outcome through the dispatcher passed
 * in. Every dispatcher extends DispatcherWithAuthedApiCall. Most also extend Dispatcher of their
 * result type and Dispatcher.NotFound, and some add callbacks for refusal cases that belong only
 * to that call.
 */
package com.zalririx.sdk.api.services;

import com.zalririx.sdk.api.domains.Page;
import com.zalririx.sdk.api.domains.PagedContainer;
import com.zalririx.sdk.api.domains.pass.Pass;
import com.zalririx.sdk.api.domains.user.AcceptedGtcs;
import com.zalririx.sdk.api.domains.user.AcceptedPp;
import com.zalririx.sdk.api.domains.user.NotificationSettings;
import com.zalririx.sdk.api.domains.user.PromoCodeEntry;
import com.zalririx.sdk.api.domains.user.PushToken;
import com.zalririx.sdk.api.domains.user.UserDetails;
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken;
import com.zalririx.sdk.api.services.tracking.domain.CommunityId;
import com.zalririx.sdk.api.utils.Dispatcher;
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall;

import kotlin.Unit;

/**
 * The logged-in user's account: details, legal acceptances, passes, promo codes and settings.
 */
public interface User {
    /**
     * Returns its value directly, unlike the dispatcher-based calls below.
     */
    ZalririxAuthorizationToken getAuthorizationToken();

    /**
     * Takes no dispatcher, so it reports no outcome to the caller.
     */
    void localLogout();

    void getUserDetails(GetUserDetailsDispatcher dispatcher);

    void updateUserDetails(UserDetails.Update update, SetUserDetailsDispatcher dispatcher);

    void setAcceptedGtcs(AcceptedGtcs acceptedGtcs, SetAcceptedGtcsDispatcher dispatcher);

    void setAcceptedPp(AcceptedPp acceptedPp, SetAcceptedPpDispatcher dispatcher);

    void setOriginalCommunity(CommunityId originalCommunity, SetOriginalCommunityDispatcher dispatcher);

    void getNotificationSettings(GetNotificationSettingsDispatcher dispatcher);

    void updateNotificationSettings(NotificationSettings notificationSettings, UpdateNotificationSettingsDispatcher dispatcher);

    /**
     * The only call here whose dispatcher is the bare DispatcherWithAuthedApiCall, so no result
     * type is declared for it.
     */
    void updatePushNotificationToken(PushToken pushToken, DispatcherWithAuthedApiCall dispatcher);

    void enterPromoCode(PromoCodeEntry promoCodeEntry, EnterPromoCodeDispatcher dispatcher);

    void getPasses(Page page, GetPassesDispatcher dispatcher);

    void createPass(Pass pass, CreatePassDispatcher dispatcher);

    void deletePass(String passId, DeletePassDispatcher dispatcher);

    interface GetUserDetailsDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<UserDetails>, Dispatcher.NotFound {
    }

    /**
     * Extends GetUserDetailsDispatcher, so its success value has the type UserDetails; it adds one
     * callback for a missing first or last name.
     */
    interface SetUserDetailsDispatcher extends GetUserDetailsDispatcher {
        void onFirstOrLastNameMissing();
    }

    /**
     * Success is typed as kotlin.Unit, so the caller gets no value back, only the choice of
     * callback.
     */
    interface SetAcceptedGtcsDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<Unit>, Dispatcher.NotFound {
        void onLessRecentVersionOfGtcs();
    }

    interface SetAcceptedPpDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<Unit>, Dispatcher.NotFound {
        void onLessRecentVersionOfPp();
    }

    interface SetOriginalCommunityDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<Unit>, Dispatcher.NotFound {
    }

    interface GetNotificationSettingsDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<NotificationSettings>, Dispatcher.NotFound {
    }

    /**
     * Adds nothing to GetNotificationSettingsDispatcher, so one implementation can serve both the
     * get and the update call.
     */
    interface UpdateNotificationSettingsDispatcher extends GetNotificationSettingsDispatcher {
    }

    /**
     * Success is typed as the PromoCodeEntry itself; each of the six extra callbacks names a
     * distinct rejection, and as Java interface methods all six must be implemented.
     */
    interface EnterPromoCodeDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<PromoCodeEntry>, Dispatcher.NotFound {
        void onInvalidInCurrentCommunity();

        void onInvalidInThisContext();

        void onPromoCodeAlreadyUsed();

        void onPromoCodeDoesNotExist();

        void onPromoCodeRejected();

        void onPromoCodeUsedMoreThanOnce();
    }

    /**
     * Does not extend Dispatcher.NotFound, unlike every other typed dispatcher in this interface.
     */
    interface GetPassesDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<PagedContainer<Pass>> {
    }

    /**
     * Adds five pass-specific refusal callbacks beside the inherited ones, and an implementation
     * must provide all of them.
     */
    interface CreatePassDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<Pass>, Dispatcher.NotFound {
        void onAlreadyExists();

        void onPassActiveOnAnotherDevice();

        void onPassCannotBeCreated();

        void onPersonalDataNotMatchingCardData();

        void onZoneNotFound();
    }

    interface DeletePassDispatcher extends DispatcherWithAuthedApiCall, Dispatcher<Unit>, Dispatcher.NotFound {
    }
}
