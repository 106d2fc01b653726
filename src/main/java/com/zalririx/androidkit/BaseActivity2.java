/*
 * Builds the navigation host screen in one pass of onCreate. It inflates the layout, installs its
 * toolbar as the action bar and takes the host fragment's controller. It then inflates the graph,
 * applies the stored start destination and argument defaults, and only after that sets the graph
 * with the launching intent's extras. The two setters only store values that onCreate reads, so
 * calling them after onCreate changes nothing on the graph already shown.
 */
package com.zalririx.androidkit;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Map;

import app.databinding.FragmentNavHostBinding;

/**
 * A screen of the older generation: the app bar over a navigation host that shows the graph
 * {@link #getNavGraphId()}. Before onCreate a screen may choose the graph's start destination
 * ({@link #setStartDestinationId}) and give it arguments with default values
 * ({@link #setNavigationArguments}).
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * Null until onCreate has run, so getNavController returns null before then.
     */
    private NavController navController;

    @Nullable
    private Integer startDestinationId;

    @Nullable
    private Map<String, NavArgument> navigationArguments;

    protected abstract int getNavGraphId();

    public NavController getNavController() {
        return navController;
    }

    public void setStartDestinationId(int destinationId) {
        startDestinationId = destinationId;
    }

    public void setNavigationArguments(Map<String, NavArgument> arguments) {
        navigationArguments = arguments;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentNavHostBinding binding = FragmentNavHostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.toolbar);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
        navController = host.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(getNavGraphId());
        if (startDestinationId != null) {
            graph.setStartDestination(startDestinationId);
        }
        if (navigationArguments != null) {
            for (Map.Entry<String, NavArgument> argument : navigationArguments.entrySet()) {
                graph.addArgument(argument.getKey(), argument.getValue());
            }
        }
        // The start destination and the arguments must be on the graph before setGraph, which
        // navigates to the start destination at once with the intent's extras as its arguments.
        navController.setGraph(graph, getIntent().getExtras());
    }
}
