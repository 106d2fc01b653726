package app.ui.list

import android.content.res.Resources
import android.widget.Button
import android.widget.CheckBox
import com.zalririx.common.list.model.CheckBoxItemModel
import com.zalririx.common.list.model.ListItemAccessibilityData
import com.zalririx.common.model.SectionHeaderTextData

/**
 * Tells accessibility services what a list row is: a button when it can be tapped, a check box
 * for a check box row, a heading for a section header.
 */
class ListItemAccessibility(private val resources: Resources) {

    fun dataFor(item: ListItemModel): ListItemAccessibilityData {
        val data = item.data
        val clickable = item.getItemClickListener() != null
        return when (data) {
            is CheckBoxItemModel -> ListItemAccessibilityData(
                isClickable = clickable,
                className = CheckBox::class.java.name,
                isCheckable = true,
                isChecked = data.checked?.invoke() == true,
            )
            is SectionHeaderTextData -> ListItemAccessibilityData(
                isClickable = clickable,
                contentDescription = data.semantics,
                isHeading = true,
            )
            else -> ListItemAccessibilityData(
                isClickable = clickable,
                className = if (clickable) Button::class.java.name else null,
            )
        }
    }
}
