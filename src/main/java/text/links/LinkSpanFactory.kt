package text.links

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * Factory for creating spannable text with clickable spans.
 * 
 * This class provides functionality to create text spans with clickable links,
 * allowing specific portions of text to be made clickable with custom actions.
 */
internal class LinkSpanFactory(private val context: Context) {
    
    /**
     * Finds the range of the specified link text within the main text.
     * 
     * @param text The main text to search within
     * @param linkText The link text to find
     * @return Range from the start of the link text to the index just past its end, or null if not found
     */
    private fun findRange(text: String, linkText: String): IntRange? {
        // Only the first occurrence is found. An empty link text matches at index 0 and gives an
        // empty range.
        val indexOfLink = text.indexOf(linkText)
        return if (indexOfLink >= 0) {
            // The range's last value is the exclusive end, not the final matched index. For "Read
            // terms" with "terms" this gives 5..10. Do not iterate the range or test it with
            // contains.
            IntRange(indexOfLink, indexOfLink + linkText.length)
        } else {
            null
        }
    }
    
    /**
     * Creates a SpannableString with a clickable portion of text.
     * 
     * This method takes a main text string and a link text substring,
     * creates a clickable span for the link text, and applies the specified
     * click action. If the link text is not found in the main text,
     * returns the original text unchanged.
     * 
     * @param textResId Resource ID for the main text
     * @param linkTextResId Resource ID for the text to make clickable
     * @param onClick Action to perform when the linked text is clicked
     * @param linkColor Color to apply to the linked text
     * @return CharSequence with clickable span, or original text if link not found
     */
    fun createLinkText(
        @StringRes textResId: Int,
        @StringRes linkTextResId: Int,
        onClick: ClickableSpan,
        @ColorRes linkColor: Int
    ): CharSequence {
        val text = context.getString(textResId)
        val linkText = context.getString(linkTextResId)
        
        // Find the range of the link text in the main text
        val indexRange = findRange(text, linkText)
        if (indexRange == null) {
            // The plain String comes back with no spans, so nothing in it is clickable.
            return text // Return original text if link text not found
        }
        
        // Create the spannable with clickable link and color
        val spannableString = SpannableString.valueOf(text)
        // indexRange.last is passed as setSpan's exclusive end. The click and color spans must
        // share the same start and end so the colored text is exactly the clickable text.
        spannableString.setSpan(onClick, indexRange.first, indexRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(context.getColor(linkColor)),
            indexRange.first,
            indexRange.last,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        
        return spannableString
    }
}
