/*
 * Shows the settings screen as a two-page tab pager, with account settings at page 0 and ticket
 * settings at page 1. Its toolbar menu is rebuilt through MenuController each time the options
 * menu is prepared. onCreate builds the pager and tabs, then reads the KEY_DESTINATION extra to
 * choose the starting page. The activity-scoped AccountSettingsViewModel is saved on every pause,
 * and its validity check puts a confirmation dialog in front of back navigation, including the
 * toolbar up arrow.
 */
package com.zalririx.androidkit.settings

import adapters.TabsAdapter
import analytics.AnalyticsEventTracker
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.zalririx.androidkit.R
import com.zalririx.androidkit.settings.account.AccountSettingsFragment
import com.zalririx.androidkit.settings.account.AccountSettingsViewModel
import com.zalririx.common.resources.R.string
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.TabsActivityBinding
import app.navigation.NavigationItems
import app.navigation.SettingsNavigation
import app.ui.configureEdgeToEdge
import app.ui.enableEdgeToEdgeStyle
import app.ui.menu.MenuController
import events.ScreenViewedEvent
import javax.inject.Inject
import ui.util.KeyboardUtils.isHardKeyboardHidden
import screens.ScreenName
import app.hilt.TicketSettingsFragment

@AndroidEntryPoint
class SettingsActivity : SettingsActivityBase() {
    /**
     * Filled by Hilt injection and used only for the screen-viewed events sent when a destination
     * extra opens the ticket tab.
     */
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    /**
     * Scoped to this activity, so the same instance serves the save in onPause and the check in
     * onBackPressed.
     */
    private val viewModel by viewModels<AccountSettingsViewModel>()
    lateinit var viewpager: ViewPager2
    lateinit var toolbar: Toolbar

    /**
     * Held for the activity's lifetime and driven from onPrepareOptionsMenu through setupMenu.
     */
    private val menuHelper = MenuController()

    override
    fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeStyle()
        super.onCreate(savedInstanceState)

        val binding = TabsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureEdgeToEdge(binding.root)

        // The toolbar is looked up by id rather than through the binding, and the !! throws if the
        // inflated layout has no R.id.toolbar.
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // The action bar title is cleared here, and the visible text is set directly on the
            // toolbar below.
            setTitle("")
        }
        toolbar.title = getString(string.MenuItemSettingsKey)

        viewpager = binding.viewPager
        // With only two pages, a limit of one keeps the other tab's fragment alive while either
        // tab is shown.
        viewpager.offscreenPageLimit = 1

        // Account settings tab
        val accountSettingsFragment = AccountSettingsFragment.newInstance()

        // Ticket settings tab
        val ticketSettingsFragment = TicketSettingsFragment()

        // Pages are indexed in the order they are added, so account is 0 and ticket is 1. This is
        // why Destination codes can be used directly as page indexes below.
        val adapter = TabsAdapter(supportFragmentManager, lifecycle)
        adapter.addFragment(accountSettingsFragment, getString(string.AccountSettingsTabTitle))
        adapter.addFragment(ticketSettingsFragment, getString(string.TicketSettingsTabTitle))
        viewpager.adapter = adapter

        val tabLayoutMediator = TabLayoutMediator(binding.tabLayout, viewpager) { tab, position ->
            configureTab(adapter, tab, position)
        }
        // attach creates one tab per adapter page and keeps the tabs in sync with the pager. The
        // tabs do not exist before this call, so the focus-background loop must come after it.
        tabLayoutMediator.attach()

        // Apply a focus background to each tab
        if (isHardKeyboardHidden(resources)) {
            // Runs only when isHardKeyboardHidden returns true. Each tab and its view are
            // null-checked before the background is set.
            for (i in 0 until binding.tabLayout.tabCount) {
                val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
                tab?.view?.setBackgroundResource(com.zalririx.common.ui.R.drawable.tab_item_focus_background)
            }
        }

        intent.extras?.let {
            // A missing key yields 0, the ACCOUNT_TAB code, which matches no branch, so the pager
            // stays on page 0 and no event is tracked.
            val destinationCode = it.getInt(KEY_DESTINATION)
            when (destinationCode) {
                Destination.TICKET_TAB.code -> {
                    viewpager.currentItem = Destination.TICKET_TAB.code
                    analyticsEventTracker.track(ScreenViewedEvent(ScreenName.MAIN_SCREEN))
                }

                // Opens the same ticket page as TICKET_TAB (page 1), but also passes code 2 to the
                // ticket fragment through its arguments and logs a different screen name.
                Destination.SWISS_PASS_CREATE.code -> {
                    viewpager.currentItem = Destination.TICKET_TAB.code
                    val mBundle = Bundle()
                    mBundle.putInt(KEY_DESTINATION, Destination.SWISS_PASS_CREATE.code)
                    ticketSettingsFragment.arguments = mBundle

                    analyticsEventTracker.track(ScreenViewedEvent(ScreenName.REMINDER_POPOVER))
                }
            }
        }
    }

    private fun configureTab(adapter: TabsAdapter, tab: TabLayout.Tab, position: Int) {
        // Titles come from the labels passed to addFragment, so the tab text follows page order.
        tab.setText(adapter.getPageTitle(position))
    }

    fun setupMenu(resources: Resources, toolbar: Toolbar, menuItems: NavigationItems?) {
        menuHelper.setupMenu(resources, toolbar, menuItems)
    }

    /**
     * A non-null menu maps to an empty SettingsNavigation and a null menu maps to null. The menu
     * is rebuilt on every prepare pass.
     */
    public override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val resources = this.resources
        setupMenu(resources, toolbar, menu?.let { SettingsNavigation.empty() })
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through the same validity check as the system back button.
        onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Saves on every pause, including when the activity is leaving after back navigation.
        viewModel.saveUserDetails()
    }

    override fun onBackPressed() {
        // When validation fails, back navigation waits for the user's choice. The dialog cannot be
        // dismissed by tapping outside it or by pressing back.
        if (!viewModel.isUserAndPaymentValid()) {
            val builder = AlertDialog.Builder(this, com.zalririx.common.ui.R.style.AlertDialogStyle)
            builder.setMessage(string.AccountSettingSaveDialogMessage)
                .setTitle(string.AccountSettingSaveDialogTitle)
                .setCancelable(false)
                .setNegativeButton(string.GenericCancel, ::dismissDialog)
                .setPositiveButton(string.GenericOK, ::dismissDialogAndGoBack)
            builder.create().show()
        } else {
            super.onBackPressed()
        }
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun dismissDialogAndGoBack(di: DialogInterface, i: Int) {
        di.dismiss()
        // Calls the superclass directly, so the validity check in this class's onBackPressed is
        // skipped and the activity really navigates back.
        super.onBackPressed()
    }

    enum class Destination(val code: Int) {
        ACCOUNT_TAB(0),
        TICKET_TAB(1),
        SWISS_PASS_CREATE(2);

        companion object {
            /**
             * Returns null for any code with no matching entry.
             */
            fun fromCode(code: Int) = entries.find { it.code == code }
        }
    }

    companion object {
        /**
         * Intent extra key read by onCreate. Its value is expected to be one of the Destination
         * codes.
         */
        const val KEY_DESTINATION = "destination"
    }
}
