/*
 * Builds the partners UI model once, when the view model is created, from AboutPartners.INSTANCE.
 */
package partners

import about.partners.AboutPartners
import androidx.lifecycle.ViewModel

class PartnersViewModel : ViewModel() {

    val model = PartnersUiModel(AboutPartners.INSTANCE.partners)
}
