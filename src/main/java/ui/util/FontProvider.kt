/*
 * Loads the Lato typeface from resources through ResourcesCompat, returning regular unless bold is
 * true.
 */
package ui.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.zalririx.common.ui.R

internal class FontProvider(private val context: Context) {

    fun getTypeface(bold: Boolean = false): Typeface? =
        if (bold)
            ResourcesCompat.getFont(context, R.font.lato_bold)
        else
            ResourcesCompat.getFont(context, R.font.lato_regular)
}
