/*
 * Runs the feed view model and repository against a signed-in StubSession. Two items load and the
 * unread total is two. Marking the first item read must show it as read and bring the total down
 * to one. The repository works on Dispatchers.IO while the state reaches the main looper, so
 * awaitData idles that looper and polls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.appfeed

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.appfeed.mapper.AppFeedMapper
import app.appfeed.ui.AppFeedViewModel
import app.coroutine.DispatcherProvider
import app.feed.AppFeedRepository
import app.feeditem.FeedItemMapper
import com.zalririx.appfeed.data.remote.AppFeedApiClient
import com.zalririx.appfeed.ui.model.AppFeedUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class AppFeedTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    private val repository = AppFeedRepository(
        session.client(AppFeedApiClient::class.java),
        FeedItemMapper(),
        object : DispatcherProvider { override fun dispatcher() = Dispatchers.IO },
    )

    @Test
    fun `opening a feed item marks it read and it stops counting as unread`() {
        val viewModel = AppFeedViewModel(repository, AppFeedMapper())
        // Keeps a collector on uiState in the view model's own scope for the whole test.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        val items = awaitData(viewModel).items
        assertEquals(2, items.size)
        assertEquals(2, runBlocking { repository.fetchFeedItemsTotals() }.getOrThrow())

        viewModel.markItemRead(items[0].id)
        // Waits until the marked item shows as read before asking for the total again.
        awaitData(viewModel) { data -> data.items.single { it.id == items[0].id }.isRead }
        assertEquals(1, runBlocking { repository.fetchFeedItemsTotals() }.getOrThrow())
    }

    private fun awaitData(viewModel: AppFeedViewModel, done: (AppFeedUiState.Data) -> Boolean = { true }): AppFeedUiState.Data {
        // Tries up to 200 rounds of 20 ms, about four seconds. It then fails and puts the last
        // state in the message.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.uiState.value as? AppFeedUiState.Data)?.takeIf(done)?.let { return it }
            Thread.sleep(20)
        }
        error("no data: ${viewModel.uiState.value}")
    }
}
