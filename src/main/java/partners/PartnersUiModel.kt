package partners

import com.zalririx.about.data.model.Partner

/** The partners screen: every partner community, in the given order. */
data class PartnersUiModel(val partners: List<Partner>)
