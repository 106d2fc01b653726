/*
 * Shows a web page in a fragment below a toolbar, driven by the intent extras "url" and "title". A
 * stored "from_login" flag is read while the activity is created. It hides the toolbar's up button
 * and is passed to the fragment as "key_show_button". Without a url the activity finishes at once.
 */
package com.zalririx.androidkit.web

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.prefs.KeyValueStore
import app.ui.configureEdgeToEdge
import app.ui.enableEdgeToEdgeStyle
import app.webview.WebViewFragment
import com.zalririx.common.R
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

class WebViewActivity : WebViewActivityBase() {

    @Inject
    lateinit var sharedPreferences: KeyValueStore

    /**
     * Sets up the activity toolbar.
     * 
     * @param fromLogin Indicates if navigation comes from login screen.
     * 
     * @return The configured toolbar instance
     */
    private fun setupToolbar(fromLogin: Boolean): Toolbar {
        // Up navigation is offered only when not arriving from login; the action bar title is
        // blanked so only a title from the intent appears.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(!fromLogin)
        supportActionBar?.setDisplayHomeAsUpEnabled(!fromLogin)
        supportActionBar?.title = ""
        return toolbar
    }

    /**
     * Web view for the provided URL with an optional title in the toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge style is requested before super.onCreate, and insets are configured on the
        // content root after the layout is set.
        enableEdgeToEdgeStyle()
    super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_activity)

        val contentRoot = findViewById<View>(R.id.content_root_layout)!!
        configureEdgeToEdge(contentRoot)

        // A failed read counts as not coming from login
        val fromLogin = runBlocking {
            // runBlocking holds the main thread until this stored value is read.
            sharedPreferences.getBoolean("from_login", false).getOrDefault(false)
        }
        val toolbar = setupToolbar(fromLogin)
        val title = intent.getStringExtra("title")
        if (title != null) {
            toolbar.title = title
        }

        val url = intent.getStringExtra("url")
        // A missing url closes the activity instead of leaving an empty frame.
        if (url != null) {
            val fragment = WebViewFragment()
            val bundle = Bundle().apply {
                putString("url", url)
                putBoolean("key_show_button", fromLogin)
            }
            fragment.arguments = bundle
            // replace swaps out any fragment already in content_frame, and commit schedules the
            // change rather than running it immediately.
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_frame, fragment)
                commit()
            }
        } else {
            finish()
        }
    }

    companion object
}
