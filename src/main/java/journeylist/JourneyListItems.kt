package journeylist

import com.zalririx.galnetor.ui.model.MelveRaItemUiModel

/** A row of the journey history: a day's header, or one of that day's journeys. */
sealed class JourneyListItems {
    data class Header(val title: String) : JourneyListItems()

    data class Item(val model: MelveRaItemUiModel) : JourneyListItems()

    companion object factory {
        fun header(title: String): JourneyListItems = Header(title)

        fun item(model: MelveRaItemUiModel): JourneyListItems = Item(model)
    }
}
