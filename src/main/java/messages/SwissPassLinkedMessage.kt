package messages

import com.zalririx.common.resources.R as AppResourceIds

/** The notice that a SwissPass was linked; [text] is its string resource. */
class SwissPassLinkedMessage {
    val text: Int = AppResourceIds.string.SwissPassAddedSuccessfully
}
