package methods

import android.content.res.Resources
import app.ui.list.ListItemModel
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.common.model.TextData
import com.zalririx.common.resources.R as AppResourceIds

/** The "add a payment method" row of a profile; a tap hands on the draft. */
class AddPaymentMethodMapper(private val resources: Resources) {
    fun createAddItem(draft: DraftPaymentMethod, clickListener: (DraftPaymentMethod) -> Unit): ListItemModel =
        ListItemModel(
            data = TextData(resources.getString(AppResourceIds.string.AddPaymentMethodTitle)),
            viewType = com.zalririx.common.R.layout.item_adding_button,
            onClick = { clickListener(draft) },
        )
}
