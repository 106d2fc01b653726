/*
 * Binds two travelcard rows through the real ListItemAdapter and reads each row's card name. Both
 * rows share the same card. One row gets the tariff and the other gets null, and the expected
 * texts show that the row falls back to the card's tariff id when it has no tariff.
 */
package pass

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.list.ListItemAdapter
import app.ui.list.ListItemModel
import com.zalririx.pass.R
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.SwissPassTravelCardUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import com.zalririx.pass.ui.swissPass.model.SwissPassTravelcardItemViewModel
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A SwissPass's linked travelcards (job 23), as the SwissPass screen lists them through ListItemAdapter. */
@RunWith(RobolectricTestRunner::class)
class SwissPassTravelcardRowTest {

    @Test
    fun `a linked travelcard's row shows its tariff, or the tariff id while the tariff is unknown`() {
        // The theme wrapper lets the row layout resolve its theme attributes when it is inflated
        // outside an activity.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.zalririx.android.R.style.Theme_App)
        val card = SwissPassTravelCardUiModel("tc-1", TariffId("tf-ga"), null)
        val tariff = TariffUiModel("tf-ga", "GA travelcard", listOf(PassMetaUiModel.SwissPass))
        val adapter = ListItemAdapter()
        adapter.submitList(listOf(
            ListItemModel(SwissPassTravelcardItemViewModel(card, tariff), R.layout.item_swiss_pass_travelcard),
            ListItemModel(SwissPassTravelcardItemViewModel(card, null), R.layout.item_swiss_pass_travelcard),
        ))

        // No RecyclerView lays the rows out, so each holder is created and bound by hand. The
        // FrameLayout only serves as the parent for inflation.
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.cardName)!!.text.toString()
        }

        // The first row shows the tariff's name. The second row has no tariff and shows the id
        // "tf-ga" from the card's TariffId.
        assertEquals(listOf("GA travelcard", "tf-ga"), texts)
    }
}
