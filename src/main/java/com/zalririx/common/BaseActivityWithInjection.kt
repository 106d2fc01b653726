package com.zalririx.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FragmentNavHostBinding

/**
 * A screen with the app bar over a navigation host that shows the graph [navigationGraphId].
 * A screen may call [setNavigationGraph] or [setupGraph] before onCreate to choose the start
 * destination or to hand the graph its arguments.
 */
abstract class BaseActivityWithInjection : AppCompatActivity() {
    abstract val navigationGraphId: Int

    lateinit var toolbar: Toolbar
        private set

    lateinit var navController: NavController
        private set

    private var startDestination: Int? = null
    private var graphArguments: Bundle? = null
    private var navArguments: Map<String, NavArgument> = emptyMap()

    fun setNavigationGraph(startDestination: Int) {
        this.startDestination = startDestination
    }

    /** Values become the graph's arguments; a [NavArgument] is declared on the graph, with its default. */
    fun setupGraph(arguments: Map<String, Any?>) {
        navArguments = arguments.filterValues { it is NavArgument }.mapValues { it.value as NavArgument }
        graphArguments = bundleOf(*arguments.filterValues { it !is NavArgument }.toList().toTypedArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(navigationGraphId)
        startDestination?.let { graph.setStartDestination(it) }
        navArguments.forEach { (name, argument) -> graph.addArgument(name, argument) }
        navController.setGraph(graph, graphArguments)
    }
}
