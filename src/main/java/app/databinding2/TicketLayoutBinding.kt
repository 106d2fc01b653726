/*
 * Binds the ticket's code image, station label and text code to a TicketDetailViewModel, and
 * leaves its other looked-up views to outside code. Setting the model, or a change in an observed
 * LiveData value, marks the binding dirty. The data binding runtime then calls executeBindings,
 * which registers the three values again and copies their current values into the views.
 */
package app.databinding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ticket.ui.TicketDetailViewModel
import binding.BR
import com.zalririx.androidkit.R

/**
 * Binding of ticket_layout, the ticket itself: its code image, check-in station and text code follow the ticket
 * model once it is set; the fragment fills the validity texts and the travellers' list.
 */
internal open class TicketLayoutBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 3) {
    val imageVvvCard: ImageView = root.findViewById(R.id.image_vvv_card)!!
    val qrCode: ImageView = root.findViewById(R.id.image_ticket_qr_code)!!
    val label: TextView = root.findViewById(R.id.textview_ticket_from_station)!!
    val stringCode: TextView = root.findViewById(R.id.textview_ticket_string_code)!!
    val ticketList: RecyclerView = root.findViewById(R.id.recycler_view_ticket_travelers)!!
    val title: TextView = root.findViewById(R.id.textview_ticket_valid_from)!!
    val subtitle: TextView = root.findViewById(R.id.textview_ticket_valid_until)!!
    val note: TextView = root.findViewById(R.id.textview_ticket_authorisation_validity_details)!!
    val extraInfo: TextView = root.findViewById(R.id.textview_ticket_validity_description)!!
    private var ticketModel: TicketDetailViewModel? = null
    private var dirty = true

    init {
        root.tag = null
    }

    fun setTicketModel(ticketModel: TicketDetailViewModel?) {
        this.ticketModel = ticketModel
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        val model = ticketModel
        // The 3 passed to ViewDataBinding is the number of these registration slots. Observing a
        // new value needs the next id and a larger count.
        updateLiveDataRegistration(0, model?.imageBitmap)
        updateLiveDataRegistration(1, model?.labelText)
        updateLiveDataRegistration(2, model?.stringCode)
        // A null model or a null value sets a null bitmap and null text, which clears the image
        // and empties both labels.
        qrCode.setImageBitmap(model?.imageBitmap?.value)
        label.text = model?.labelText?.value
        stringCode.text = model?.stringCode?.value
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.ticketModel) return false
        setTicketModel(variable as TicketDetailViewModel?)
        return true
    }

    /**
     * Any observed change marks the binding dirty, and returning true makes the runtime schedule a
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }
}
