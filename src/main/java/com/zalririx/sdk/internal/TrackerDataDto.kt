/*
 * Holds tracker JSON from the backend and turns it into a TrackerData. When tickets are present,
 * toTrackerData builds one travel authorisation per ticket from its ticket data. Each
 * authorisation carries metadata, a barcode, image or string payload, extra info and a single
 * traveller, and every gap is filled with "MISSING". Otherwise it reuses
 * travelAuthorisationsAndTravellers as it is. equals and hashCode cover all twelve properties.
 * toString leaves out owned.
 */
@file:UseSerializers(TrackerIdSerializer::class, InstantSerializer::class)

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.services.tracking.domain.ImageTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaDVTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData
import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.Uic918_3TicketData
import com.zalririx.sdk.internal.services.tracking.domain.BarcodeRest
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import com.zalririx.sdk.internal.services.tracking.domain.Empty
import com.zalririx.sdk.internal.services.tracking.domain.ImageRest
import com.zalririx.sdk.internal.services.tracking.domain.NovaPt
import com.zalririx.sdk.internal.services.tracking.domain.StringCode
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationMetadataRest
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationRest
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest
import com.zalririx.sdk.internal.services.tracking.domain.User
import com.zalririx.sdk.internal.services.tracking.domain.toFareType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
internal class TrackerDataDto(
  val id: TrackerId,
  val communityId: CommunityIdRest?,
  val checkedInAt: Instant,
  val checkInStationId: String,
  val checkInStationName: String?,
  @Required val tickets: List<@Contextual Ticket>? = null,
  val beaconScanning: BeaconScanning?,
  val externalData: Map<String, String>?,
  val clientOptions: Set<ClientOption?>?,
  val checkedOutAt: Instant?,
  val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest>?,
  /** Whether the backend counts this device as the tracker's owner; an answer without it means so. */
  val owned: Boolean = true,
) {

  internal companion object

  /**
   * If tickets and travelAuthorisationsAndTravellers are both null, the !! throws
   * NullPointerException. clientOptions drops null entries and becomes an empty set when absent.
   * owned is not passed on.
   */
  internal fun toTrackerData(): TrackerData {
    return TrackerData(
      id,
      communityId,
      checkedInAt,
      checkInStationId,
      checkInStationName,
      tickets?.map { ticket ->

        val (firstName, lastName, dateOfBirth) = when (val rawData = ticket.ticketData()) {
          is NovaTicketData -> Triple(null, null, null)
          is NovaDVTicketData -> rawData.userData().run {
            // Only the NovaDV, image and Uic918_3 branches carry user data. Nova and string-code
            // tickets end up with empty names and a null birth date.
            Triple(firstName(), lastName(), dateOfBirth())
          }

          is ImageTicketData -> rawData.userData().run {
            Triple(firstName(), lastName(), dateOfBirth())
          }

          is Uic918_3TicketData -> rawData.userData().run {
            Triple(firstName(), lastName(), dateOfBirth())
          }

          is StringCodeTicketData -> Triple(null, null, null)
        }

        // The display name is both parsed into a fare type here and passed on as text below, with
        // null becoming an empty string.
        val fareType = ticket.fareTypeDisplayName().toFareType()
        // This local shadows the property, and the fallbacks run in order: the ticket's own
        // station name, then the DTO's, then "MISSING". For example, a Nova ticket on a DTO with
        // no station name gets "MISSING".
        val checkInStationName = when (val data = ticket.ticketData()){
                is NovaTicketData -> null
                is NovaDVTicketData -> data.checkInStationName()
                is ImageTicketData -> data.checkInStationName()
                is Uic918_3TicketData -> data.checkInStationName()
                is StringCodeTicketData -> null
            }
            ?: this.checkInStationName
            ?: "MISSING"
        // Only NovaDV and string-code tickets get extra info. NovaDV uses its fq code, its ticket
        // id or "MISSING", and a fixed "MISSING"; string-code tickets use their short code or
        // "MISSING".
        val additionalInfo = when (val data = ticket.ticketData()){
            is NovaTicketData ->  Empty
            is NovaDVTicketData ->  NovaPt(
                data.fqCode(),
                                    data.novaTicketId() ?: "MISSING",
                                    "MISSING"
            )
            is ImageTicketData ->  Empty
            is Uic918_3TicketData ->  Empty
            is StringCodeTicketData ->  StringCode(data.shortCode() ?: "MISSING")

        }
        // This also shadows the property: the raw community value, or "MISSING" when the DTO has
        // none.
        val communityId = communityId?.value ?: "MISSING"
        // The sixth argument is always "MISSING". The payload that follows encodes Nova and NovaDV
        // as qr_code and Uic918_3 as aztec_code, keeps an image's mime type, and joins string-code
        // rows with ", ".
        TravelAuthorisationMetadataRest(
            checkInStationId,
            checkInStationName,
            communityId,
            ticket.description()?:"MISSING",
            ticket.language(),
            "MISSING",
            ticket.validFrom(),
            ticket.validUntil(),
            ticket.validityDescription() ?: "MISSING",
            ticket.validityDetails() ?: "MISSING"
        ).let { metadata ->

          val travelAuthorisation = TravelAuthorisationRest(
            additionalInfo,
            metadata,
            when (val data = ticket.ticketData()){
                is NovaTicketData ->  BarcodeRest(data.data()?:"MISSING", "qr_code")
                is NovaDVTicketData ->  BarcodeRest(data.data(), "qr_code")
                is ImageTicketData ->  ImageRest(data.data(), data.mimeType())
                is Uic918_3TicketData ->  BarcodeRest(data.data(), "aztec_code")
                is StringCodeTicketData ->  StringCodeRest(data.rows()?.joinToString() ?: "MISSING")
            },
              "blank",
          )

            // Each ticket yields exactly one traveller: id "MISSING", no sponsoring, and
            // requiresReservation taken from requiresAdditionalCheck. birthDate is wrapped as an
            // ISO8601Date only when present.
            TravelAuthorisationsAndTravellersRest(
                travelAuthorisation, listOf(User(
                    "MISSING",
                    ticket.passes(),
                    ticket.classLevel(),
                    birthDate = dateOfBirth?.let { ISO8601Date(it) },
                    fareType=fareType,
                    fareTypeDisplayName = ticket.fareTypeDisplayName().orEmpty(),
                    firstName = firstName.orEmpty(),
                    lastName = lastName.orEmpty(),
                    requiresReservation=ticket.requiresAdditionalCheck(),
                    sponsoring = null,
                )
                )
            )
        }
      } ?: travelAuthorisationsAndTravellers!!,
      beaconScanning,
      externalData,
        clientOptions?.filterNotNull()?.toSet() ?: setOf(),
      checkedOutAt
    )
  }

  /**
   * Compares all twelve properties. The communityId branches amount to plain nullable equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TrackerDataDto) return false
    if (id != other.id) return false
    if (communityId == null) {
      if (other.communityId != null) return false
    } else if (other.communityId == null) {
      return false
    } else if (communityId != other.communityId) {
      return false
    }
    if (checkedInAt != other.checkedInAt) return false
    if (checkInStationId != other.checkInStationId) return false
    if (checkInStationName != other.checkInStationName) return false
    if (tickets != other.tickets) return false
    if (beaconScanning != other.beaconScanning) return false
    if (externalData != other.externalData) return false
    if (clientOptions != other.clientOptions) return false
    if (checkedOutAt != other.checkedOutAt) return false
    if (travelAuthorisationsAndTravellers != other.travelAuthorisationsAndTravellers) return false
    // owned takes part in equality even though toString does not print it.
    if (owned != other.owned) return false
    return true
  }

  /**
   * Folds the same twelve properties with multiplier 31 from 0, which keeps equal objects at equal
   * hashes. Nullable properties use Kotlin's Any?.hashCode, which gives 0 for null.
   */
  override fun hashCode(): Int {
    var hash = 0
    hash = 31 * hash + id.hashCode()
    // Null maps to 0, which is the same value Any?.hashCode gives, so this branch changes nothing.
    hash = 31 * hash + when (communityId) {
      null -> 0
      else -> communityId.hashCode()
    }
    hash = 31 * hash + checkedInAt.hashCode()
    hash = 31 * hash + checkInStationId.hashCode()
    hash = 31 * hash + checkInStationName.hashCode()
    hash = 31 * hash + tickets.hashCode()
    hash = 31 * hash + beaconScanning.hashCode()
    hash = 31 * hash + externalData.hashCode()
    hash = 31 * hash + clientOptions.hashCode()
    hash = 31 * hash + checkedOutAt.hashCode()
    hash = 31 * hash + travelAuthorisationsAndTravellers.hashCode()
    hash = 31 * hash + owned.hashCode()
    return hash
  }

  /**
   * The label is spelled "TrackerDataDTO", and owned is the only property left out.
   */
  override fun toString(): String {
    return "TrackerDataDTO(" +
        "id=" + id + ", " +
        "communityId=" + when (communityId) {
      // A null communityId prints as "null", because string concatenation turns null into that
      // text.
      null -> null
      else -> communityId.toString()
    } + ", " +
        "checkedInAt=" + checkedInAt + ", " +
        "checkInStationId=" + checkInStationId + ", " +
        "checkInStationName=" + checkInStationName + ", " +
        "tickets=" + tickets + ", " +
        "beaconScanning=" + beaconScanning + ", " +
        "externalData=" + externalData + ", " +
        "clientOptions=" + clientOptions + ", " +
        "checkedOutAt=" + checkedOutAt + ", " +
        "travelAuthorisationsAndTravellers=" + travelAuthorisationsAndTravellers +
        ")"
  }
}
