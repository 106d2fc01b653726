package app.communities.selector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import communitybinding.FragmentCommunitySelectionBinding

/**
 * The community picker that CommunitySelectionActivity hosts. Its view model comes from the activity's
 * factory and reads the activity's extras; continuing keeps the choice as the current community, stores
 * it as the user's original community when asked to, and returns its id to the caller.
 */
class CommunitySelectionFragment : Fragment(), Navigator {

    private val viewModel by activityViewModels<CommunitySelectorViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCommunitySelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.navigator = this
        binding.buttonContinue.setOnClickListener {
            viewModel.saveSelectedCommunity()
            viewModel.saveOriginalCommunity()
        }
        return binding.root
    }

    override fun proceed() {
        val activity = activity ?: return
        val communityId = viewModel.selectedCommunity.get()?.communityId?.value
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("key_community_d", communityId))
        activity.finish()
    }

    /** Drops the choice made on this screen. */
    fun undoSelection() {
        viewModel.selectedCommunity.set(null)
    }

    /** Makes the user's own community the current one again. */
    fun revertToOriginalCommunity() {
        viewModel.selectedCommunity.set(viewModel.findUserCommunity())
        viewModel.saveSelectedCommunity()
    }
}
