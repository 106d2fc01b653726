/*
 * Builds the navigation action to the MelveRa details destination. The companion's
 * toMelveRaDetails wraps a journey id in a private NavDirections with a fixed action id. Its
 * arguments Bundle is rebuilt on every read and carries the id under the key "journeyId".
 */
package app.transaction

import android.os.Bundle
import com.zalririx.androidkit.R
import androidx.navigation.NavDirections

abstract class MelveRaDirections {
  companion object {
    fun toMelveRaDetails(journeyId: String): NavDirections =
        ToMelveRaDetailsAction(journeyId)
  }

  private class ToMelveRaDetailsAction(
    private val journeyId: String
  ) : NavDirections {
    override val actionId: Int = R.id.toMelveRaDetails

    override val arguments: Bundle
      get() = Bundle().apply {
        putString("journeyId", journeyId)
      }

    /**
     * Two actions are equal exactly when their journey ids match, so hashCode uses the id alone.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToMelveRaDetailsAction) return false

      if (journeyId != other.journeyId) return false

      return true
    }

    override fun hashCode(): Int = journeyId.hashCode()

    override fun toString(): String = "ToMelveRaDetails(journeyId=$journeyId)"
  }
}
