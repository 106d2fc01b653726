package com.zalririx.promotion.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.FragmentNavHostBinding;

import com.zalririx.common.R;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the promotions screen: the app bar over a navigation host that shows
 * {@link #getNavGraphResId()}. The screen is injected through the app's graph once a context is
 * available, as Hilt's generated base would.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private Toolbar toolbar;
    private NavController navController;
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected BaseActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    public abstract int getNavGraphResId();

    public Toolbar getToolbar() {
        return toolbar;
    }

    public NavController getNavController() {
        return navController;
    }

    private void inject() {
        if (!injected) {
            injected = true;
            ((PromotionsActivity_GeneratedInjector) generatedComponent()).injectPromotionsActivity((PromotionsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentNavHostBinding binding = FragmentNavHostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar.toolbar;
        // A toolbar with a title before it becomes the action bar keeps the titles the screen
        // sets on it; without one, the window title overwrites them after onCreate.
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController();
        navController.setGraph(getNavGraphResId(), getIntent().getExtras());
    }
}
