/*
 * Inflates the fragment_gtc binding layout and binds it to its view model. It then tells the view
 * model which document to show, using the enum name from the hosting activity's intent.
 */
package com.zalririx.androidkit.legalDocument

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zalririx.androidkit.R
import com.zalririx.androidkit.databinding.LegalDocumentBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class LegalDocumentFragment : DaggerFragment() {

    /**
     * Constants travel as their name strings in intent extras, so renaming one changes the value
     * that senders and readers must agree on.
     */
    enum class Document {
        GTC,
        PP,
        WRW
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: LegalDocumentViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<LegalDocumentBinding>(
            inflater,
            R.layout.fragment_gtc, container, false
        ).apply {
            viewModel = this@LegalDocumentFragment.viewModel
            // Lets LiveData bindings in the layout follow the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
            val intent = activity?.intent
            val documentType = intent?.getStringExtra("LEGAL_DOCUMENT_NAME_KEY")

            // Without the extra, setDocument is never called.
            documentType?.let {
                // valueOf throws IllegalArgumentException for a name other than GTC, PP or WRW,
                // whereas the activity falls back to the GTC title.
                this@LegalDocumentFragment.viewModel.setDocument(Document.valueOf(documentType))
            }
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
