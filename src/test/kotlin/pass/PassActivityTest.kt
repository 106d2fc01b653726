package pass

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.pass.ui.PassActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The pass screen as the ticket settings open it. */
@RunWith(RobolectricTestRunner::class)
class PassActivityTest {
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `opened without a pass form, the pass screen closes`() {
        val activity = Robolectric.buildActivity(PassActivity::class.java, Intent(app, PassActivity::class.java)).setup().get()

        assertTrue(activity.isFinishing)
    }
}
