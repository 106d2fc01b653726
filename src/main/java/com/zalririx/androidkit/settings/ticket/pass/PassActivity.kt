package com.zalririx.androidkit.settings.ticket.pass

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.R
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.androidkit.sdk.domain.Community
import com.zalririx.androidkit.settings.ticket.pass.zone.PassZonesFragment
import timber.log.Timber

class PassActivity : BaseActivity2() {
    override fun getNavGraphId() = R.navigation.pass_nav

    private lateinit var appBarConfiguration: AppBarConfiguration


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        val navController = navController
        val graph = navController.graph
        val configBuilder = AppBarConfiguration.Builder(graph)
        configBuilder.setOpenableLayout(null)
        // The fallback returns false, so nothing extra handles up navigation when the controller
        // cannot go up.
        configBuilder.setFallbackOnNavigateUpListener(AlwaysFalseSupplier)
        appBarConfiguration = configBuilder.build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        // Region selection is shown instead of the pass flow. The community may be null.
        if (intent.getBooleanExtra("key_region", false)) {
            val community = intent.getParcelableExtra<Community?>("key_community")
            navController.navigate(
                RegionNavigation.Directions.toRegionSelection(community)

            )
        } else {
            // Without a pass form there is nothing to show. The activity finishes, and the return
            // stops the rest of onCreate.
            val passForm = intent.getParcelableExtra<PassForm?>("pass_form") ?: run {
                Timber.Forest.n("PassActivity did not get pass form")
                finish()
                return
            }
            val fromRegister = intent.getBooleanExtra("from_registration", false)
            val passNavArgs = PassNavigationArgs.Args(passForm, fromRegister)

            PassNavigator.navigate(navController, passNavArgs)
        }
    }

    override fun onBackPressed() {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host)
        // Only a PassZonesFragment gets the back event first. The event still reaches super
        // afterwards.
        val passZonesDestination = navHost?.childFragmentManager?.primaryNavigationFragment
        (passZonesDestination as? PassZonesFragment)?.onBackPressed()

        super.onBackPressed()
    }
}
