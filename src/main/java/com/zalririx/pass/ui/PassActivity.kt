/*
 * Hosts the pass navigation graph and picks its first screen from the launching intent.
 * startForCommunity sets the region flag, so the activity goes to region selection with the holder
 * and the optional community. start passes a pass form instead, which goes with the
 * from-registration flag to the pass navigator. The action bar is tied to the nav controller
 * before either navigation runs, so the up button follows the graph.
 */
package com.zalririx.pass.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.zalririx.androidkit.common.navigation.PassNavigator
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.pass.ui.model.PassHolderUiModel
import timber.log.Timber

class PassActivity : BasePassActivity() {
    override val navigationGraphId: Int get() = com.zalririx.android.R.xml.pass_nav

    private lateinit var appBarConfiguration: AppBarConfiguration


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        val navController = navController
        val graph = navController.graph
        // The graph's start destination counts as top level and shows no up arrow.
        val configBuilder = AppBarConfiguration.Builder(graph)
        configBuilder.setOpenableLayout(null)
        // With no openable layout, pressing up where the controller cannot go up reaches this
        // listener; it returns false, so the event is left unhandled.
        configBuilder.setFallbackOnNavigateUpListener(AlwaysFalseSupplier)
        appBarConfiguration = configBuilder.build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        if (intent.getBooleanExtra("key_region", false)) {
            val community = intent.getStringExtra("key_community")?.let { CommunityId(it) }
            // The cast expects a holder whenever the region flag is set; startForCommunity always
            // puts one.
            val holder = intent.getSerializableExtra("pass_holder") as PassHolderUiModel
            navController.navigate(
                RegionNavigation.Directions.toRegionSelection(holder, community)

            )
        } else {
            // A missing form finishes the activity, and the return ends onCreate before any
            // navigation happens.
            val passForm = intent.getParcelableExtra<PassForm?>("pass_form") ?: run {
                Timber.Forest.w("PassActivity did not get pass form")
                finish()
                return
            }
            // Defaults to false; neither start helper below sets this extra.
            val fromRegister = intent.getBooleanExtra("from_registration", false)
            val passNavArgs = PassNavigationArgs.Args(passForm, fromRegister)

            PassNavigator.navigate(navController, passNavArgs)
        }
    }

    /** Makes the SwissPass screen's login clients (the app graph's SwissPass sign-in). */
    fun sbbLoginLauncher(): ch.sbb.auth.LoginClientFactory = (application as com.zalririx.android.ZalririxApplication).graph.swissPass.signIn

    companion object {
        /** Opens the pass flow on [form]: the pass to edit, or the kind of pass to add. */
        fun start(context: Context, form: PassForm) {
            context.startActivity(Intent(context, PassActivity::class.java).putExtra("pass_form", form))
        }

        /** Opens the choice of a pass among the tariffs of [communityId] for [holder]. */
        fun startForCommunity(context: Context, holder: PassHolderUiModel.User, communityId: CommunityId) {
            // The community is stored as its raw string and wrapped back into CommunityId when the
            // activity reads the intent.
            context.startActivity(
                Intent(context, PassActivity::class.java)
                    .putExtra("key_region", true)
                    .putExtra("key_community", communityId.value)
                    .putExtra("pass_holder", holder)
            )
        }
    }
}
