package datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zalririx.common.domain.model.ISO8601Date
import java.util.Calendar

/**
 * A date picker dialog opened on an ISO 8601 date (today when empty) that allows no date after a given one; the
 * chosen date comes back as an ISO 8601 date. The listeners are not kept across recreation: the host sets them again.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    private var onDateSet: ((ISO8601Date) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun setOnDateSetListener(listener: (ISO8601Date) -> Unit) = apply { onDateSet = listener }

    fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance()
        Regex("""(\d{4})-(\d{2})-(\d{2})""").find(args.getString(KEY_DATE).orEmpty())?.destructured?.let { (y, m, d) ->
            calendar.set(y.toInt(), m.toInt() - 1, d.toInt())
        }
        return DatePickerDialog(
            requireContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
        ).apply { datePicker.maxDate = args.getLong(KEY_MAX_DATE) }
    }

    override fun onDateSet(view: android.widget.DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        onDateSet?.invoke(ISO8601Date("%04d-%02d-%02d".format(year, month + 1, dayOfMonth)))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    companion object {
        private const val KEY_DATE = "birthDate"
        private const val KEY_MAX_DATE = "maxDate"

        fun create(birthDate: String, maxDateMillis: Long) = DatePickerFragment().apply {
            arguments = bundleOf(KEY_DATE to birthDate, KEY_MAX_DATE to maxDateMillis)
        }
    }
}
