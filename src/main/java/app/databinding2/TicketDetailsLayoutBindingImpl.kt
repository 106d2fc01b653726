/*
 * Binds the ticket details section to a TicketDetailViewModel. Setting the model, or a change in
 * one of its observed LiveData values, marks the binding dirty and schedules executeBindings. That
 * call registers both LiveData values again and copies their current values into the title and
 * subtitle; the other views are only looked up and handed to the superclass.
 */
package app.databinding2

import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.DataBindingComponent
import app.ticket.ui.TicketDetailViewModel
import binding.BR
import com.zalririx.androidkit.R

/**
 * Binding of ticket_details_layout, below the ticket: the pass's name and ticket id follow the ticket model once it
 * is set; the traveller counters are in [detailsLayout].
 */
internal class TicketDetailsLayoutBindingImpl(bindingComponent: DataBindingComponent?, root: View) : TicketDetailsLayoutBinding(
    bindingComponent, root, 2,
    root.findViewById<Barrier>(R.id.barrier_ticket_main_ticket_space), root.findViewById(R.id.imageview_ticket_traveler_avatar),
    TicketDetailsBinding(root.findViewById<View>(R.id.include_ticket_travelers_counters)!!),
    root.findViewById(R.id.textview_ticket_user_name), root.findViewById(R.id.textview_ticket_user_details),
) {
    private var dirty = true

    init {
        root.tag = null
    }

    override fun setTicketModel(ticketModel: TicketDetailViewModel?) {
        mTicketModel = ticketModel
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        val model = mTicketModel
        // Registration ids 0 and 1 name the two observed values. A null model drops the earlier
        // registrations and clears both texts.
        updateLiveDataRegistration(0, model?.passName)
        updateLiveDataRegistration(1, model?.ticketIdText)
        titleText.text = model?.passName?.value
        subtitleText.text = model?.ticketIdText?.value
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Other ids return false, telling the caller that this binding holds no such variable. A
        // value of another type under this id fails the cast.
        if (variableId != BR.ticketModel) return false
        setTicketModel(variable as TicketDetailViewModel?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }
}
