package com.zalririx.invitefriends

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import invitefriendsbinding.FragmentInviteFriendsBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InviteFriendsBindingTest {

    @Test
    fun `the invite friends layout inflates through the module's mapper to its binding`() {
        val binding = DataBindingUtil.inflate<FragmentInviteFriendsBindingImpl>(
            LayoutInflater.from(ApplicationProvider.getApplicationContext()), R.layout.fragment_invite_friends, null, false,
        )

        assertEquals(R.id.buttonSharePromoCode, binding.buttonSharePromoCode.id)
    }
}
