/*
 * Tests the backend stub itself over HTTP, without Robolectric or the app. Every test gets a fresh
 * StubSession, which is stopped after it. Tests call the stub either through the session's raw
 * get, post, put, delete and form helpers, which return a response whose code, fields, Link header
 * and error code the assertions read, or through the app's Retrofit interfaces built by
 * session.client. The tests cover sign-in and tokens, login methods, user data, the catalogue,
 * trackers that become journeys and transactions, companions, passes, payment profiles and
 * providers, promo codes and vouchers, feed items, legal documents and customer care. errorOf
 * turns a typed client's HttpException into its status code, so refusals can be compared as
 * numbers.
 */
package stubs

import com.zalririx.common.data.journey.model.JourneyFeedbackResponse
import com.zalririx.common.data.journey.remote.JourneyApiClient
import com.zalririx.common.data.port.BlockRest
import com.zalririx.common.data.port.MitaVioPreferencesRest
import com.zalririx.common.data.port.UserApiClient
import com.zalririx.login.data.model.LoginMethodsRequest
import com.zalririx.login.data.model.email.CreateOtpRequest
import com.zalririx.login.data.model.phonenumberverification.PhoneNumberVerificationTokenRequest
import com.zalririx.login.data.model.phonenumberverification.UpdateNotificationPhoneNumberWithVerificationRequest
import com.zalririx.login.data.remote.LoginMethodsApiClient
import com.zalririx.login.data.remote.PhoneNumberVerificationApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import com.zalririx.about.easteregg.data.remote.UserApiClient as StatsApiClient

class BackendStubTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own stub and
     * data.
     */
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    /**
     * Returns 200 whenever the block completes, whatever status a success actually had, and
     * otherwise the HttpException's code. Any other exception propagates and fails the test.
     */
    private fun errorOf(block: suspend () -> Unit): Int = try {
        runBlocking { block() }
        200
    } catch (e: HttpException) {
        e.code()
    }

    @Test
    fun `sms otp signs in at the token service, a wrong code or a revoked token is refused`() {
        // A 401 before sign-in confirms that the endpoint requires a token.
        assertEquals(401, session.get("v1/users/me").code)
        session.signIn()
        assertEquals(session.phone, session.get("v1/users/me")["phone"])

        // The template carries "_" where the code goes, and tests replace it with the code the
        // stub recorded as sent.
        val template = session.post("v1/login/otps?channel=sms&format=6digit", """{"deviceId":"d","otpDestination":"${session.phone}","language":"de"}""")["tokenTemplate"]
        // Picks a code that is sure to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        val wrongCode = if (session.stub.lastOtpSentTo(session.phone) == "000000") "111111" else "000000"
        val wrong = session.token(session.phone, template.replace("_", wrongCode))
        assertEquals(400, wrong.code)
        assertEquals("invalid_grant", wrong["error"])

        // The refresh grant still works here. After the refresh token is revoked, the test expects
        // the access token it already holds to be refused as well.
        assertEquals(200, session.form("token", "grant_type" to "refresh_token", "refresh_token" to session.refreshToken!!, "client_id" to "app").code)
        session.form("revoke", "token" to session.refreshToken!!, "client_id" to "app")
        assertEquals(401, session.get("v1/users/me").code)
    }

    @Test
    fun `email login method is added with the emailed code and removed again`() {
        session.signIn()
        val api = session.client(LoginMethodsApiClient::class.java)
        val email = "rider@example.org"
        val template = runBlocking { api.requestEmailOtp("6digit", "email", CreateOtpRequest(email)) }.tokenTemplate
        val type = "urn:zalririx:params:oauth:token-type:email_otp_token"
        // An "x" in place of the code is refused with 400 before the correct code is tried.
        assertEquals(400, errorOf { api.createLoginMethod(LoginMethodsRequest(null, type, template.replace("_", "x"))) })

        runBlocking { api.createLoginMethod(LoginMethodsRequest(null, type, template.replace("_", session.stub.lastOtpSentTo(email)))) }
        val methods = runBlocking { api.getLoginMethods() }.loginMethods
        val added = methods.single { it.externalId == email }
        assertEquals("email", added.additionalInformation.otpChannel)
        assertEquals(email, session.get("v1/users/me")["email"])

        runBlocking { api.deleteLoginMethod(added.id, "me") }
        // After the deletion only the phone login is left, and deleting the same id again gives
        // 404.
        assertEquals(listOf(session.phone), runBlocking { api.getLoginMethods() }.loginMethods.map { it.externalId })
        assertEquals(404, errorOf { api.deleteLoginMethod(added.id, "me") })
        // Signs in with the email whose login method was just removed. The test expects that
        // account to have no phone, so it is not the phone user's account.
        val emailTemplate = session.post("v1/login/otps?channel=email&format=6digit", """{"deviceId":"d","otpDestination":"$email","language":"en"}""")["tokenTemplate"]
        val signedIn = session.token(email, emailTemplate.replace("_", session.stub.lastOtpSentTo(email)))
        session.accessToken = signedIn["access_token"]
        assertEquals(null, session.get("v1/users/me").obj["phone"])
    }

    @Test
    fun `notification phone is set only with the code sent to it`() {
        session.signIn()
        val api = session.client(PhoneNumberVerificationApiClient::class.java)
        val phone = "+41790000002"
        val template = runBlocking { api.getPhoneNumberVerificationToken(request = PhoneNumberVerificationTokenRequest("d", phone)) }.tokenTemplate
        // The template with "_" still in place, without any code, is refused with 400.
        assertEquals(400, errorOf { api.updateNotificationPhoneNumberWithVerification(request = UpdateNotificationPhoneNumberWithVerificationRequest("d", template)) })

        runBlocking {
            api.updateNotificationPhoneNumberWithVerification(
                request = UpdateNotificationPhoneNumberWithVerificationRequest("d", template.replace("_", session.stub.lastOtpSentTo(phone))),
            )
        }
        assertEquals(phone, session.get("v1/users/me")["notificationPhone"])
    }

    @Test
    fun `user details, community, preferences and notification settings read back what was stored`() {
        session.signIn()
        session.put("v2/users/me", """{"firstName":"Ada","lastName":"Muster"}""")
        // An unknown community id is refused with 404 and leaves the user unchanged, so the later
        // post of metro is the one stored.
        assertEquals(404, session.post("v1/users/me/originalCommunity", """{"communityId":"nowhere"}""").code)
        session.post("v1/users/me/originalCommunity", """{"communityId":"metro"}""")
        val user = session.get("v1/users/me")
        assertEquals("Ada", user["firstName"])
        assertEquals("metro", user["originalCommunity"])
        // The other UserApiClient, imported under the alias, reads the language back from the same
        // user.
        assertEquals("de", runBlocking { session.client(StatsApiClient::class.java).getUserLanguage() }.language)

        val prefs = session.client(UserApiClient::class.java)
        runBlocking { prefs.putMitaVioPreferences(MitaVioPreferencesRest(true)) }
        assertTrue(runBlocking { prefs.getPreferences() }.mitaVio.enabled)

        session.put("v1/users/me/notificationSettings", """{"receiptEmail":false}""")
        val settings = session.get("v1/users/me/notificationSettings").obj
        assertFalse(settings["receiptEmail"].asBoolean)
        // receiptEmail was set to false; zalririxBonusReward was never set and reads back as true.
        assertTrue(settings["zalririxBonusReward"].asBoolean)
    }

    @Test
    fun `communities, regions, tariffs and stations come from the catalogue`() {
        assertEquals(listOf("metro", "valley"), session.get("v1/regions/app").json.asJsonArray.map { it.asJsonObject["id"].asString })
        assertEquals("required", session.get("v1/communities/metro")["firstName"])
        assertEquals(404, session.get("v1/regions/nowhere/app").code)
        assertEquals(200, session.get("v1/trackingParameters/valley/extent").code)

        // With items=1 the page holds one tariff and a Link header naming the next page. The URL
        // sits inside angle brackets, and removing the base URL leaves the relative path that get
        // expects.
        val firstPage = session.get("v2/tariffs?items=1&communityId=metro")
        assertEquals(1, firstPage.json.asJsonArray.size())
        val next = firstPage.link!!.removePrefix("<").substringBefore(">").removePrefix(session.baseUrl)
        assertEquals("tf-metro-halffare", session.get(next).json.asJsonArray[0].asJsonObject["id"].asString)

        // Expected in order of distance from the given point, nearest first. The capitalised query
        // names are sent exactly as written.
        val near = session.get("v3/stations/nearby", mapOf("Longitude" to "8.5470", "Latitude" to "47.3760")).json.asJsonArray
        assertEquals(listOf("st-university", "st-central", "st-harbour"), near.map { it.asJsonObject["id"].asString })
        val beacon = session.get("v3/stations/beacon", mapOf("uuid" to "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", "major" to "2", "minor" to "7"))
        assertEquals("st-lakeside", beacon.json.asJsonArray.single().asJsonObject["id"].asString)
        assertEquals(404, session.get("v3/stations/st-nowhere").code)
    }

    @Test
    fun `tracker opened at a station and checked out after events becomes a journey and a transaction`() {
        session.signIn()
        // 201 means the tracker was created. While it stays open it is the user's active tracker,
        // and a second open is refused with 409.
        val tracker = session.post("v2/trackers", """{"selectedStartStationId":"st-central","communityId":"metro","beOutEnabled":true,"clientTrackerId":"c1"}""")
        assertEquals(201, tracker.code)
        val trackerId = tracker["id"]
        assertEquals(trackerId, session.get("v2/users/me/trackers/active")["id"])
        assertEquals(409, session.post("v2/trackers", """{"selectedStartStationId":"st-central"}""").code)
        assertEquals("in", session.get("v2/trackers/$trackerId/beOutStatus")["status"])

        // A position event moves beOutStatus from in to out.
        session.post("v2/trackers/$trackerId/events", """{"events":[{"type":"position","latitude":47.3762,"longitude":8.5478}]}""")
        assertEquals("out", session.get("v2/trackers/$trackerId/beOutStatus")["status"])
        // The checkout event closes the tracker, so the user then has no active tracker (404).
        session.post("v2/trackers/$trackerId/events", """{"events":[{"type":"checkout","reason":"user"}]}""")
        assertEquals(404, session.get("v2/users/me/trackers/active").code)

        val journey = session.get("v3/users/me/journeys?trackerId=$trackerId").json.asJsonArray.single().asJsonObject
        val stops = journey["legs"].asJsonArray.single().asJsonObject["stations"].asJsonArray.map { it.asJsonObject["stationId"].asString }
        assertEquals(listOf("st-central", "st-university"), stops)
        // Two events were posted, the position and the checkout, and both are counted on the
        // journey.
        assertEquals(2, journey["eventCount"].asInt)
        val transaction = session.get("v2/users/me/transactions/${journey["transactionId"].asString}")
        // The transaction is charged exactly the journey's price, and the journey must be priced
        // above 25000.
        assertEquals(journey["priceInfo"].asJsonObject["price"].asInt, transaction.obj["amount"].asInt)
        assertTrue(transaction.obj["amount"].asInt > 25000)
        assertTrue(runBlocking { session.client(StatsApiClient::class.java).getUserStats() }.travelledKmsThisYear > 0.5)

        val feedbackApi = session.client(JourneyApiClient::class.java)
        val question = runBlocking { feedbackApi.getFeedbackQuestion(journey["id"].asString) }
        val answered = runBlocking {
            // Answers no, with the follow-up answer "late". Reading the question again must return
            // that answer, and an unknown journey id gives 404.
            feedbackApi.sendJourneyFeedback(journey["id"].asString, question.feedbackId, JourneyFeedbackResponse.Answer(false, JourneyFeedbackResponse.FollowUp.Answer("late")))
        }
        assertEquals(false, answered.answer)
        assertEquals("late", runBlocking { feedbackApi.getFeedbackQuestion(journey["id"].asString) }.followUp!!.answer)
        assertEquals(404, errorOf { feedbackApi.getFeedbackQuestion("unknown") })
    }

    @Test
    fun `blocked user cannot open a tracker`() {
        session.signIn()
        // Blocks the user through the typed client. A later tracker open is refused with 403 and
        // the stub's USER_BLOCKED error code.
        runBlocking { session.client(UserApiClient::class.java).blockUser(BlockRest(true, "user")) }
        val refused = session.post("v2/trackers", """{"selectedStartStationId":"st-central"}""")
        assertEquals(403, refused.code)
        assertEquals(BackendStub.USER_BLOCKED, refused.errorCode)
    }

    @Test
    fun `companions posted are listed, updated and deleted, within the community's limits`() {
        session.signIn()
        session.post("v1/users/me/originalCommunity", """{"communityId":"metro"}""")
        // A companion without a type is refused. After one dog has been added, the test expects
        // metro to refuse a second dog, while a human is still accepted.
        assertEquals(400, session.post("v1/users/me/companions", """{"firstName":"Ben"}""").code)
        assertEquals(201, session.post("v1/users/me/companions", """{"type":"dog","firstName":"Rex"}""").code)
        assertEquals(400, session.post("v1/users/me/companions", """{"type":"dog","firstName":"Bello"}""").code)
        val id = session.post("v1/users/me/companions", """{"type":"human","firstName":"Ben"}""")["id"]
        session.put("v1/users/me/companions/$id", """{"type":"human","firstName":"Benno"}""")
        // The list keeps creation order and shows the updated name.
        assertEquals(listOf("Rex", "Benno"), session.get("v1/users/me/companions").json.asJsonArray.map { it.asJsonObject["firstName"].asString })
        assertEquals(204, session.delete("v1/users/me/companions/$id").code)
        assertEquals(404, session.get("v1/users/me/companions/$id").code)
    }

    @Test
    fun `passes created are returned and deleted`() {
        session.signIn()
        // A tariff id the catalogue does not know is refused with 404, and a pass that was already
        // deleted gives 404.
        assertEquals(404, session.post("v1/users/me/passes", """{"type":"tariff","tariffId":"none"}""").code)
        val id = session.post("v1/users/me/passes", """{"type":"tariff","tariffId":"tf-metro-zones"}""")["id"]
        assertEquals(id, session.get("v1/users/me/passes?items=10").json.asJsonArray.single().asJsonObject["id"].asString)
        assertEquals(204, session.delete("v1/users/me/passes/$id").code)
        assertEquals(404, session.delete("v1/users/me/passes/$id").code)
    }

    @Test
    fun `payment profiles keep their methods, order and active profile`() {
        session.signIn()
        val first = session.post("v2/users/me/paymentProfiles", """{"name":"Private","tags":[]}""")["id"]
        val work = session.post("v2/users/me/paymentProfiles", """{"name":"Work","tags":["work"]}""")["id"]
        // The first profile created becomes active by itself, before any explicit switch to Work.
        assertEquals(first, session.get("v1/users/me/paymentProfiles/active")["id"])
        session.put("v1/users/me/paymentProfiles/$work/active", "{}")
        assertEquals(work, session.get("v1/users/me/paymentProfile")["id"])

        // Authorisation is on only while the two methods are created.
        session.stub.authorisePayments(true)
        val visa = session.post("v1/users/me/paymentProfiles/$work/paymentMethods", """{"type":"visa"}""")["id"]
        val twint = session.post("v1/users/me/paymentProfiles/$work/paymentMethods", """{"type":"twint"}""")["id"]
        session.stub.authorisePayments(false)
        // The response lists the profile's methods in the new order.
        val order = session.put("v1/users/me/paymentProfiles/$work/paymentProcessingConfig", """{"paymentMethodIds":["$twint","$visa"]}""")
        assertEquals(listOf(twint, visa), order.json.asJsonArray.map { it.asJsonObject["id"].asString })
        session.delete("v1/users/me/paymentProfiles/$work/paymentMethods/$twint")
        // The methods sit under billingAccount.ownerInfo of the active profile, which is Work at
        // this point.
        val methods = session.get("v1/users/me/paymentProfiles/active").obj["billingAccount"].asJsonObject["ownerInfo"].asJsonObject["paymentMethods"].asJsonArray
        assertEquals(listOf(visa), methods.map { it.asJsonObject["id"].asString })
        assertEquals(BackendStub.PAYMENT_METHOD_NOT_FOUND, session.delete("v1/users/me/paymentProfiles/$work/paymentMethods/$twint").errorCode)
    }

    @Test
    fun `payment providers refuse until a test authorises payments`() {
        session.signIn()
        val profile = session.post("v2/users/me/paymentProfiles", """{"name":"Private","tags":[]}""")["id"]
        val payment = """{"paymentProfileId":"$profile","request":{"paymentMethod":{"type":"scheme","brand":"mc","encryptedCardNumber":"test_5555555555554444","encryptedExpiryMonth":"test_03","encryptedExpiryYear":"test_2030"}}}"""
        // The card payment is refused and the evdedorPlus method gets 402 while authorisation is
        // off.
        assertEquals("Refused", session.post("v2/users/me/adyen/payments", payment).obj["response"].asJsonObject["resultCode"].asString)
        assertEquals(402, session.post("v1/users/me/evdedorPlus/paymentProfiles/$profile/paymentMethods", """{"alias":"a1"}""").code)

        session.stub.authorisePayments(true)
        assertEquals("Authorised", session.post("v2/users/me/adyen/payments", payment).obj["response"].asJsonObject["resultCode"].asString)
        session.post("v1/users/me/mobilePay/paymentProfiles/$profile/paymentMethods", """{"alias":"mp1"}""")
        val methods = session.get("v1/users/me/paymentProfile").obj["billingAccount"].asJsonObject["ownerInfo"].asJsonObject["paymentMethods"].asJsonArray
        // The brand "mc" comes back as the type masterCard, and the mobilePay method follows it in
        // creation order.
        assertEquals(listOf("masterCard", "mobilePay"), methods.map { it.asJsonObject["type"].asString })
        // Looking up mobilePay by user id returns the alias created above.
        assertEquals("mp1", session.post("v1/users/me/mobilePay/paymentMethods", """{"mobileUserId":"u"}""")["alias"])
    }

    @Test
    fun `promo code joins its campaign, its voucher pays the next journey`() {
        session.signIn()
        assertEquals(BackendStub.PROMO_CODE_UNKNOWN, session.post("v2/users/me/promoCodeEntries", """{"promoCode":"NOPE"}""").errorCode)
        // A null confirm means the code joined its campaign without a confirmation step.
        assertTrue(session.post("v2/users/me/promoCodeEntries", """{"promoCode":"welcome5"}""").obj["confirm"].isJsonNull)
        // The repeat is sent in upper case to the v1 path and is still refused as already used, so
        // the test expects matching to ignore case and API version.
        assertEquals(BackendStub.PROMO_CODE_ONCE_PER_ACCOUNT, session.post("v1/users/me/promoCodeEntries", """{"promoCode":"WELCOME5"}""").errorCode)
        assertEquals(listOf("cp-welcome"), session.get("v2/users/me/campaigns").json.asJsonArray.map { it.asJsonObject["id"].asString })
        assertEquals(50000, session.get("v1/users/me/creditHistory/metro/total").obj["amount"].asInt)

        // This code asks for confirmation instead of joining, so the campaign count stays at 1
        // until the second post sends the confirm token back.
        val confirm = session.post("v2/users/me/promoCodeEntries", """{"promoCode":"STUDENT"}""").obj["confirm"].asJsonObject
        assertEquals(1, session.get("v2/users/me/campaigns").json.asJsonArray.size())
        session.post("v2/users/me/promoCodeEntries?confirmToken=${confirm["token"].asString}", """{"promoCode":"STUDENT"}""")
        // Leaving the student campaign is refused; leaving the welcome campaign succeeds, after
        // which the campaign is gone.
        assertEquals(403, session.post("v1/users/me/campaigns/cp-student/leaveRequest").code)
        assertEquals(204, session.post("v1/users/me/campaigns/cp-welcome/leaveRequest").code)
        assertEquals(404, session.get("v2/users/me/campaigns/cp-welcome").code)

        val trackerId = session.post("v2/trackers", """{"selectedStartStationId":"st-central"}""")["id"]
        // The checkout position ends the journey and prices it. The voucher from the welcome code
        // pays for it.
        session.post("v2/trackers/$trackerId/checkout", """{"type":"checkout","latitude":47.3668,"longitude":8.5449}""")
        val journey = session.get("v3/users/me/journeys").json.asJsonArray.single().asJsonObject
        val price = journey["priceInfo"].asJsonObject["price"].asInt
        val transaction = session.get("v2/users/me/transactions").json.asJsonArray.single().asJsonObject
        // The voucher of 50000 covers the price up to its amount. With a price of 30000, the
        // amount is 0, the items are [30000, -30000] and the voucher keeps 20000. With a price of
        // 70000, the amount is 20000, the items are [70000, -50000] and the voucher keeps 0.
        assertEquals(maxOf(0, price - 50000), transaction["amount"].asInt)
        assertEquals(listOf(price, -minOf(price, 50000)), transaction["items"].asJsonArray.map { it.asJsonObject["amount"].asInt })
        val voucher = session.get("v1/users/me/vouchers").json.asJsonArray.single().asJsonObject
        assertEquals(maxOf(0, 50000 - price), voucher["amount"].asInt)
        // The credit history then holds two entries, the voucher's credit and its use.
        assertEquals(2, session.get("v1/users/me/creditHistory/metro").json.asJsonArray.size())
    }

    @Test
    fun `feed item marked read stops counting as unread`() {
        session.signIn()
        val items = session.get("v1/users/me/feedItems").json.asJsonArray
        // Every item starts unread, so the total equals the list size.
        assertEquals(items.size(), session.get("v1/users/me/feedItems/totals").obj["total"].asInt)
        session.put("v1/users/me/feedItems/${items[0].asJsonObject["id"].asString}/isRead", """{"isRead":true}""")
        assertEquals(items.size() - 1, session.get("v1/users/me/feedItems/totals").obj["total"].asInt)
        assertEquals(404, session.put("v1/users/me/feedItems/unknown/isRead", """{"isRead":true}""").code)
        // Another user's feed is refused with 403.
        assertEquals(403, session.get("v1/users/someone-else/feedItems").code)
    }

    @Test
    fun `acknowledged legal document is no longer pending`() {
        session.signIn()
        // Two documents are pending at first. Acknowledging the terms with version 1 is refused
        // with 400, and version 3 is accepted.
        assertEquals(2, session.get("v1/users/me/legalDocuments/pending").json.asJsonArray.size())
        val gtc = "generalTermsAndConditions"
        assertEquals(400, session.put("v1/users/me/legalDocuments/acknowledged", """[{"type":"$gtc","version":"1"}]""").code)
        session.put("v1/users/me/legalDocuments/acknowledged", """[{"type":"$gtc","version":"3"}]""")
        assertEquals("privacyPolicy", session.get("v1/users/me/legalDocuments/pending").json.asJsonArray.single().asJsonObject["type"].asString)
        assertEquals(gtc, session.get("v1/users/me/legalDocuments/acknowledged").json.asJsonArray.single().asJsonObject["type"].asString)
        // Accepting the privacy policy through acceptedPp clears the last pending document and
        // stores version 2 on the user.
        session.put("v1/users/me/acceptedPp", """{"acceptedAt":"2026-12-01T10:00:00.000Z","version":"2","md5":"x"}""")
        assertEquals(0, session.get("v1/users/me/legalDocuments/pending").json.asJsonArray.size())
        assertEquals("2", session.get("v1/users/me").obj["acceptedPp"].asJsonObject["version"].asString)
    }

    @Test
    fun `customer care request is received for the signed-in user`() {
        session.signIn()
        val sent = session.post("v1/customerCare/requests", """{"subject":"Refund","message":"Charged twice"}""")
        assertEquals(201, sent.code)
        // The stub records requests by the user's phone, and exactly one was received.
        val received = session.stub.customerCareRequestsOf(session.phone).single()
        assertEquals(sent["id"], received["id"].asString)
        assertNotNull(received["message"])
    }
}
