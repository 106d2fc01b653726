/*
 * Builds the one kotlinx.serialization module and Json instance that turn the SDK's API JSON into
 * its domain interfaces and back. Contextual entries bind concrete types such as Instant, UUID and
 * URL to fixed serializers. Several of these are Java serializer objects that servingAs re-types
 * to the type they serve. Polymorphic blocks map each interface's serial names to its Rest
 * implementations, and most also name a fallback selector for a discriminator that matches no
 * subclass. The json property is built from serializersModule, so callers that decode through json
 * get all of these rules.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.domains.invoice.InvoiceItem
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.pass.PassMeta
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodExpiry
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileName
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyNonPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyPTLegRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest
import com.zalririx.sdk.internal.adapters.json.pass.GenericPassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFarePassRest
import com.zalririx.sdk.internal.adapters.json.pass.HalfFareRest
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.adapters.json.pass.SwissPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.adapters.json.pass.TariffRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.adapters.json.pass.UnknownRest
import com.zalririx.sdk.internal.adapters.json.pass.VvvCardPassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonePassRest
import com.zalririx.sdk.internal.adapters.json.pass.ZonesRest
import com.zalririx.sdk.internal.domains.BeaconScanEvent
import com.zalririx.sdk.internal.domains.CommunityRest
import com.zalririx.sdk.internal.domains.ConnectivityEvent
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.GeoJsonPointRest
import com.zalririx.sdk.internal.domains.StationRest
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.domains.events.PowerEvent
import com.zalririx.sdk.internal.domains.events.SyncFailureEvent
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.internal.domains.events.WarningEvent
import com.zalririx.sdk.internal.domains.events.motiondata.MotionDataEvent
import com.zalririx.sdk.internal.domains.invoice.InvoiceTransactionRest
import com.zalririx.sdk.internal.domains.invoice.JourneyBatchInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyCorrectionInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.JourneyInvoiceItemRest
import com.zalririx.sdk.internal.domains.invoice.VoucherInvoiceItemRest
import com.zalririx.sdk.internal.domains.passinfo.GenericPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.HalfFarePassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.SwissPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.TariffPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.VvvCardPassInfoRest
import com.zalririx.sdk.internal.domains.passinfo.ZonePassInfoRest
import com.zalririx.sdk.internal.domains.passmeta.GenericPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.HalfFarePassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.SwissPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.TariffPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.VvvCardPassMetaRest
import com.zalririx.sdk.internal.domains.passmeta.ZonesPassMetaRest
import com.zalririx.sdk.internal.domains.user.payment.AdyenPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.EvdedorPlusPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.DatatransPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.MobilePayPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.domains.user.payment.UnknownPaymentProviderRest
import com.zalririx.sdk.internal.domains.user.payment.methods.AmericanExpressPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ApplePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.BancontactPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ByjunoPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.ChinaUnionPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.DankortPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.EasyPayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.GooglePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.JcbPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.KlarnaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MasterCardPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.MobilePayPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PayPalPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.PostFinancePaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.RekaPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.SepaLastschriftPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.TwintPaymentMethodRest
import com.zalririx.sdk.internal.domains.user.payment.methods.VisaPaymentMethodRest
import com.zalririx.sdk.internal.services.tracking.domain.BarcodeRest
import com.zalririx.sdk.internal.services.tracking.domain.Bike
import com.zalririx.sdk.internal.services.tracking.domain.Dog
import com.zalririx.sdk.internal.services.tracking.domain.Empty
import com.zalririx.sdk.internal.services.tracking.domain.Human
import com.zalririx.sdk.internal.services.tracking.domain.ImageRest
import com.zalririx.sdk.internal.services.tracking.domain.ImageTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.Nova
import com.zalririx.sdk.internal.services.tracking.domain.NovaDVTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.NovaPt
import com.zalririx.sdk.internal.services.tracking.domain.NovaTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.OneTime
import com.zalririx.sdk.internal.services.tracking.domain.Sncb
import com.zalririx.sdk.internal.services.tracking.domain.StringCode
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeRest
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeTicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.Uic918_3TicketDataRest
import com.zalririx.sdk.internal.services.tracking.domain.User
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import java.net.URL
import java.util.UUID

/**
 * As a Kotlin object, its properties are initialized once, in declaration order, when the object
 * is first accessed. serializersModule is therefore always ready before json reads it.
 */
object ApiSerializersModule {

    val serializersModule = SerializersModule {
        contextual(Instant::class, InstantSerializer)
        contextual(UUID::class, UuidSerializer)
        contextual(URL::class, UrlSerializer)
        // TicketSerializer.INSTANCE is used as is. servingAs only changes its static type so that
        // contextual accepts it for Ticket, and the same holds for every INSTANCE entry below.
        contextual(Ticket::class, TicketSerializer.INSTANCE.servingAs())
        contextual(Community::class, CommunitySerializer.INSTANCE.servingAs())
        contextual(CommunityId::class, CommunityIdSerializer)
        contextual(JourneyCheckoutReason::class, JourneyCheckoutReasonSerializer)
        contextual(NonPTTransportType::class, NonPTTransportTypeSerializer)
        contextual(PaymentProfile::class, PaymentProfileSerializer.INSTANCE.servingAs())
        contextual(PaymentProfileId::class, PaymentProfileIdSerializer.INSTANCE.servingAs())
        contextual(BillingAccount::class, BillingAccountSerializer.INSTANCE.servingAs())
        contextual(Tag::class, TagSerializer)
        contextual(PaymentProfileName::class, PaymentProfileNameSerializer.INSTANCE.servingAs())
        contextual(BillingAccountName::class, BillingAccountNameSerializer.INSTANCE.servingAs())
        contextual(Zone::class, ZoneSerializer)
        contextual(TariffId::class, TariffIdSerializer)
        contextual(UserClientOption::class, UserClientOptionSerializer.INSTANCE.servingAs())
        // Contextual lookup matches the exact class, so only properties typed as the nested
        // Transaction.Status pick up this serializer.
        contextual(Transaction.Status::class, TransactionStatusSerializer)
        // Here the generated serializer of PaymentMethodExpiryRest is handed to
        // DelegatingSerializer, instead of being cast with servingAs like the INSTANCE entries
        // above.
        contextual(PaymentMethodExpiry::class, DelegatingSerializer(PaymentMethodExpiryRest.serializer()))

        // StationRest is both the registered subclass and the fallback. A Station payload
        // therefore decodes as StationRest whatever discriminator it carries, or if it carries
        // none. Encoding a StationRest writes its own serial name.
        polymorphic(Station::class) {
            subclass(StationRest.serializer())
            default { stationSelector(it) }
        }

        // No subclass is registered, so every Tariff decode goes through tariffSelector. For
        // example, a Tariff object whose type is "x", or which has no type at all, still yields
        // the TariffRest from the domains.pass.tariff package.
        polymorphic(Tariff::class) { default { tariffSelector(it) } }

        // InvoiceTransactionRest's serial name selects it directly. Any other name is handed to
        // transactionSelector.
        polymorphic(Transaction::class) {
            subclass(InvoiceTransactionRest.serializer())
            default { transactionSelector(it) }
        }
        // With no subclasses, every polymorphic PaymentProfile decodes as PaymentProfileRest. A
        // contextual entry for PaymentProfile also exists above, and which one applies depends on
        // how the property is declared.
        polymorphic(PaymentProfile::class) { default { paymentProfileSelector(it) } }
        polymorphic(Community::class) {
            subclass(CommunityRest.serializer())
            default { communitySelector(it) }
        }

        // Four serial names map to the four invoice item kinds. Any other name, or a missing one,
        // goes to invoiceItemSelector.
        polymorphic(InvoiceItem::class) {
            subclass(JourneyBatchInvoiceItemRest.serializer())
            subclass(JourneyInvoiceItemRest.serializer())
            subclass(JourneyCorrectionInvoiceItemRest.serializer())
            subclass(VoucherInvoiceItemRest.serializer())
            default { invoiceItemSelector(it) }
        }
        // This block registers only the concrete payment methods. The PaymentMethod fallback is
        // added by a second polymorphic(PaymentMethod::class) block further down, and the builder
        // merges both into one scope. A base holds only one default provider, so also giving a
        // default here would make module building throw.
        polymorphic(PaymentMethod::class) {
            subclass(AmericanExpressPaymentMethodRest.serializer())
            subclass(BancontactPaymentMethodRest.serializer())
            subclass(ByjunoPaymentMethodRest.serializer())
            subclass(EasyPayPaymentMethodRest.serializer())
            subclass(KlarnaPaymentMethodRest.serializer())
            subclass(MasterCardPaymentMethodRest.serializer())
            subclass(PayPalPaymentMethodRest.serializer())
            subclass(PostFinancePaymentMethodRest.serializer())
            subclass(RekaPaymentMethodRest.serializer())
            subclass(SepaLastschriftPaymentMethodRest.serializer())
            subclass(TwintPaymentMethodRest.serializer())
            subclass(VisaPaymentMethodRest.serializer())
            subclass(GooglePayPaymentMethodRest.serializer())
            subclass(ApplePayPaymentMethodRest.serializer())
            subclass(MobilePayPaymentMethodRest.serializer())
            subclass(DankortPaymentMethodRest.serializer())
            subclass(ChinaUnionPayPaymentMethodRest.serializer())
            subclass(JcbPaymentMethodRest.serializer())
        }
        // Public-transport and non-public-transport legs are told apart by serial name. Unknown
        // leg kinds go to journeyLegSelector.
        polymorphic(JourneyLeg::class) {
            subclass(JourneyPTLegRest.serializer())
            subclass(JourneyNonPTLegRest.serializer())
            default { journeyLegSelector(it) }
        }
        // No subclass is registered, so any JourneyV3 payload is read with JourneyV3Rest's
        // serializer.
        polymorphic(JourneyV3::class) { default { journeyV3Selector(it) } }
        // These subclasses are nested in JourneyV3Rest.Pass. They are separate from the PassRest
        // hierarchy registered next, even though both describe the same six pass kinds.
        polymorphic(JourneyV3.Pass::class) {
            subclass(JourneyV3Rest.Pass.Tariff.serializer())
            subclass(JourneyV3Rest.Pass.Zones.serializer())
            subclass(JourneyV3Rest.Pass.HalfFare.serializer())
            subclass(JourneyV3Rest.Pass.SwissPass.serializer())
            subclass(JourneyV3Rest.Pass.Generic.serializer())
            subclass(JourneyV3Rest.Pass.VvvCard.serializer())
            default { journeyPassSelector(it) }
        }
        // defaultDeserializer fills the same role as default in the other blocks. An unknown pass
        // type decodes to UnknownPassTypeRest instead of throwing, so one unfamiliar pass inside a
        // list does not fail decoding of the whole list.
        polymorphic(PassRest::class) {
            subclass(TariffPassRest.serializer())
            subclass(ZonePassRest.serializer())
            subclass(HalfFarePassRest.serializer())
            subclass(SwissPassRest.serializer())
            subclass(GenericPassRest.serializer())
            subclass(VvvCardPassRest.serializer())
            defaultDeserializer { passSelector(it) }
        }
        // UnknownRest is registered under its own serial name and is also the fallback. A
        // travelcard with that name, or with any unknown name, decodes as UnknownRest.
        polymorphic(SwissPassTravelcard::class) {
            subclass(HalfFareRest.serializer())
            subclass(TariffRest.serializer())
            subclass(ZonesRest.serializer())
            subclass(UnknownRest.serializer())
            default { swissPassTravelcardSelector(it) }
        }
        // Five ticket data formats are keyed by serial name. Others go to ticketDataSelector.
        polymorphic(TicketData::class) {
            subclass(ImageTicketDataRest.serializer())
            subclass(NovaDVTicketDataRest.serializer())
            subclass(NovaTicketDataRest.serializer())
            subclass(StringCodeTicketDataRest.serializer())
            subclass(Uic918_3TicketDataRest.serializer())
            default { ticketDataSelector(it) }
        }
        // Empty serves both as a registered subclass and as the fallback. After decoding, an
        // unknown kind of additional info therefore looks the same as an explicit empty one.
        polymorphic(AdditionalInfo::class) {
            subclass(Empty.serializer())
            subclass(StringCode.serializer())
            subclass(NovaPt.serializer())
            subclass(Nova.serializer())
            subclass(Sncb.serializer())
            default { additionalInfoSelector(it) }
        }
        // No fallback is given. A discriminator outside these three names makes decoding throw a
        // SerializationException, as it does for Traveller, GeoJsonPoint and the two companion
        // request types below.
        polymorphic(TravelToken::class) {
            subclass(BarcodeRest.serializer())
            subclass(ImageRest.serializer())
            subclass(StringCodeRest.serializer())
        }
        // Five traveller kinds, with no fallback. Both encoding and decoding accept only these
        // serial names.
        polymorphic(Traveller::class) {
            subclass(User.serializer())
            subclass(Human.serializer())
            subclass(Bike.serializer())
            subclass(Dog.serializer())
            subclass(OneTime.serializer())
        }
        // Seventeen event types are registered. Encoding writes each event's serial name as the
        // discriminator, and decoding sends any other name to trackingEventSelector.
        polymorphic(TrackingEvent::class) {
            subclass(WarningEvent.serializer())
            subclass(CheckoutEvent.serializer())
            subclass(CloseEvent.serializer())
            subclass(TicketOpenedEvent.serializer())
            subclass(TicketClosedEvent.serializer())
            subclass(PositionEvent.serializer())
            subclass(ActivityEvent.serializer())
            subclass(BeaconScanEvent.serializer())
            subclass(SyncFailureEvent.serializer())
            subclass(HeartbeatEvent.serializer())
            subclass(PowerEvent.serializer())
            subclass(LifeCycleEvent.serializer())
            subclass(ConnectivityEvent.serializer())
            subclass(ClockInfoEvent.serializer())
            subclass(DataEvent.serializer())
            subclass(MotionDataEvent.serializer())
            subclass(BluetoothStatusEvent.serializer())
            default { trackingEventSelector(it) }
        }
        // No default is given, so decoding an unknown draft name throws. When a draft is encoded
        // as PaymentMethodDraft, the serial name of its own nested class is written as the
        // discriminator.
        polymorphic(PaymentMethodDraft::class) {
            subclass(PaymentMethodDraft.Byjuno.serializer())
            subclass(PaymentMethodDraft.Visa.serializer())
            subclass(PaymentMethodDraft.EasyPay.serializer())
            subclass(PaymentMethodDraft.PostFinance.serializer())
            subclass(PaymentMethodDraft.SepaLastschrift.serializer())
            subclass(PaymentMethodDraft.Twint.serializer())
            subclass(PaymentMethodDraft.PayPal.serializer())
            subclass(PaymentMethodDraft.Klarna.serializer())
            subclass(PaymentMethodDraft.AmericanExpress.serializer())
            subclass(PaymentMethodDraft.Bancontact.serializer())
            subclass(PaymentMethodDraft.MasterCard.serializer())
            subclass(PaymentMethodDraft.Reka.serializer())
            subclass(PaymentMethodDraft.Visa.serializer())
            subclass(PaymentMethodDraft.ApplePay.serializer())
            subclass(PaymentMethodDraft.GooglePay.serializer())
            subclass(PaymentMethodDraft.MobilePay.serializer())
            subclass(PaymentMethodDraft.Dankort.serializer())
            subclass(PaymentMethodDraft.ChinaUnionPay.serializer())
            subclass(PaymentMethodDraft.Jcb.serializer())
        }
        // GeoJsonPointRest is the only implementation known to the module, and there is no
        // fallback.
        polymorphic(GeoJsonPoint::class) {
            subclass(GeoJsonPointRest.serializer())
        }
        // Four providers are matched by serial name. Any other provider decodes through
        // paymentProviderSelector to UnknownPaymentProviderRest.
        polymorphic(PaymentProvider::class) {
            subclass(AdyenPaymentProviderRest.serializer())
            subclass(DatatransPaymentProviderRest.serializer())
            subclass(MobilePayPaymentProviderRest.serializer())
            subclass(EvdedorPlusPaymentProviderRest.serializer())
            default { paymentProviderSelector(it) }
        }
        // This adds only the fallback for PaymentMethod. Together with the subclasses registered
        // earlier, known methods decode to their Rest class and unknown ones go to
        // paymentMethodSelector.
        polymorphic(PaymentMethod::class) { default { paymentMethodSelector(it) } }
        // Pass meta for the six pass kinds. Unknown kinds go to passMetaSelector.
        polymorphic(PassMeta::class) {
            subclass(ZonesPassMetaRest.serializer())
            subclass(TariffPassMetaRest.serializer())
            subclass(VvvCardPassMetaRest.serializer())
            subclass(HalfFarePassMetaRest.serializer())
            subclass(GenericPassMetaRest.serializer())
            subclass(SwissPassMetaRest.serializer())
            default { passMetaSelector(it) }
        }
        // Pass info for the same six pass kinds. Unknown kinds go to passInfoSelector.
        polymorphic(PassInfo::class) {
            subclass(ZonePassInfoRest.serializer())
            subclass(TariffPassInfoRest.serializer())
            subclass(VvvCardPassInfoRest.serializer())
            subclass(HalfFarePassInfoRest.serializer())
            subclass(GenericPassInfoRest.serializer())
            subclass(SwissPassInfoRest.serializer())
            default { passInfoSelector(it) }
        }
        // Known companions are Human, Dog and Bike. Any other kind decodes to
        // CompanionRest.UnknownType through companionSelector.
        polymorphic(CompanionRest::class) {
            subclass(CompanionRest.Human.serializer())
            subclass(CompanionRest.Dog.serializer())
            subclass(CompanionRest.Bike.serializer())
            defaultDeserializer { companionSelector(it) }
        }
        // No fallback is registered here or in the update block below. Decoding an unknown kind
        // throws, and encoding writes the subclass's serial name as the discriminator.
        polymorphic(CreateCompanionRest::class) {
            subclass(CreateCompanionRest.Human.serializer())
            subclass(CreateCompanionRest.Dog.serializer())
            subclass(CreateCompanionRest.Bike.serializer())
        }
        polymorphic(UpdateCompanionRest::class) {
            subclass(UpdateCompanionRest.Human.serializer())
            subclass(UpdateCompanionRest.Dog.serializer())
            subclass(UpdateCompanionRest.Bike.serializer())
        }
    }

    /**
     * The Java serializers above are objects reached through INSTANCE, each typed by the wire form
     * it reads (TicketRest for Ticket...), which is a subtype of the type it serves.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> KSerializer<*>.servingAs(): KSerializer<T> = this as KSerializer<T>

    // Fallback deserializers used when the type discriminator matches no registered subclass.

    private fun companionSelector(className: String?): DeserializationStrategy<CompanionRest> =
        CompanionRest.UnknownType.serializer()

    /**
     * className is the discriminator text, or null when the payload has none. This selector
     * returns UnknownPassTypeRest's serializer for every value of className, null included.
     */
    private fun passSelector(className: String?): DeserializationStrategy<PassRest> = UnknownPassTypeRest.serializer()

    /**
     * This property must stay declared after serializersModule, because object properties
     * initialize in order and the module would not yet be set if json came first.
     * ignoreUnknownKeys lets payloads carry fields the Rest classes lack. encodeDefaults = false
     * leaves out properties that still hold their default value.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
        // The name is qualified because, inside the Json builder, a bare serializersModule refers
        // to the builder's own property and would assign it to itself.
        serializersModule = ApiSerializersModule.serializersModule
    }

    /**
     * A new UnknownTypeSerializer is created on each call. Its type argument is inferred from the
     * PassMeta return type, and the same pattern repeats in the selectors below that return
     * UnknownTypeSerializer().
     */
    private fun passMetaSelector(className: String?): DeserializationStrategy<PassMeta> = UnknownTypeSerializer()

    /**
     * An unknown station type is read with StationRest's fields. Keys that StationRest does not
     * declare are dropped, because json sets ignoreUnknownKeys.
     */
    private fun stationSelector(className: String?): DeserializationStrategy<Station> = StationRest.serializer()

    /**
     * Every provider name not registered above resolves to UnknownPaymentProviderRest.
     */
    private fun paymentProviderSelector(className: String?): DeserializationStrategy<PaymentProvider> =
        UnknownPaymentProviderRest.serializer()

    /**
     * This is the fallback named in the second PaymentMethod block. The first block cannot also
     * supply a default.
     */
    private fun paymentMethodSelector(className: String?): DeserializationStrategy<PaymentMethod> =
        UnknownTypeSerializer()

    /**
     * This is the same fallback shape as passMetaSelector, here typed for PassInfo.
     */
    private fun passInfoSelector(className: String?): DeserializationStrategy<PassInfo> = UnknownTypeSerializer()

    /**
     * The result is the same serializer as the UnknownRest subclass entry, so known-unknown and
     * truly unknown travelcards end up alike.
     */
    private fun swissPassTravelcardSelector(className: String?): DeserializationStrategy<SwissPassTravelcard> =
        UnknownRest.serializer()

    /**
     * Because JourneyV3 has no registered subclass, this fallback is the only way a JourneyV3 is
     * decoded.
     */
    private fun journeyV3Selector(className: String?): DeserializationStrategy<JourneyV3> = JourneyV3Rest.serializer()

    /**
     * The name is fully qualified because the imported TariffRest is a different class in
     * adapters.json.pass, registered as a SwissPassTravelcard subclass. Removing the package would
     * silently switch Tariff decoding to that class.
     */
    private fun tariffSelector(className: String?): DeserializationStrategy<Tariff> =
        com.zalririx.sdk.internal.domains.pass.tariff.TariffRest.serializer()

    /**
     * Used for JourneyV3.Pass payloads whose type is not one of the six nested JourneyV3Rest.Pass
     * serial names.
     */
    private fun journeyPassSelector(className: String?): DeserializationStrategy<JourneyV3.Pass> =
        UnknownTypeSerializer()

    /**
     * Reached for any tracking event name outside the seventeen registered ones, or when the event
     * has no type.
     */
    private fun trackingEventSelector(className: String?): DeserializationStrategy<TrackingEvent> =
        UnknownTypeSerializer()

    /**
     * Reached for any transaction name other than InvoiceTransactionRest's.
     */
    private fun transactionSelector(className: String?): DeserializationStrategy<Transaction> =
        UnknownTypeSerializer()

    /**
     * Reached for leg kinds that match neither the public-transport nor the non-public-transport
     * leg.
     */
    private fun journeyLegSelector(className: String?): DeserializationStrategy<JourneyLeg> = UnknownTypeSerializer()

    /**
     * Reached for invoice items outside the four registered kinds.
     */
    private fun invoiceItemSelector(className: String?): DeserializationStrategy<InvoiceItem> =
        UnknownTypeSerializer()

    /**
     * Reached for ticket data outside the five registered formats.
     */
    private fun ticketDataSelector(className: String?): DeserializationStrategy<TicketData> = UnknownTypeSerializer()

    /**
     * Returns the same PaymentProfileRest serializer for every name, since PaymentProfile
     * registers no subclass.
     */
    private fun paymentProfileSelector(className: String?): DeserializationStrategy<PaymentProfile> =
        PaymentProfileRest.serializer()

    /**
     * CommunityRest is also the registered subclass, so every Community decodes as CommunityRest.
     */
    private fun communitySelector(className: String?): DeserializationStrategy<Community> = CommunityRest.serializer()

    /**
     * Returns Empty's serializer, the same one registered under Empty's own serial name.
     */
    private fun additionalInfoSelector(className: String?): DeserializationStrategy<AdditionalInfo> =
        Empty.serializer()
}
