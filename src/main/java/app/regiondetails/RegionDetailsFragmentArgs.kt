/*
 * Carries the single navigation argument communityId for the region details screen and rebuilds it
 * from a Bundle; equals, hashCode and toString depend only on that id.
 */
package app.regiondetails

import android.os.Bundle
import androidx.navigation.NavArgs

public class RegionDetailsFragmentArgs(
  public val communityId: String,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegionDetailsFragmentArgs) return false

    if (communityId != other.communityId) return false

    return true
  }

  public override fun hashCode(): Int = communityId.hashCode()

  public override fun toString(): String = "RegionDetailsFragmentArgs(communityId=$communityId)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RegionDetailsFragmentArgs {
      // The Bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = RegionDetailsFragmentArgs::class.java.classLoader
      val __communityId : String?
      if (bundle.containsKey("communityId")) {
        __communityId = bundle.getString("communityId")
        if (__communityId == null) {
          throw IllegalArgumentException("Argument \"communityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
      }
      return RegionDetailsFragmentArgs(__communityId)
    }
  }
}
