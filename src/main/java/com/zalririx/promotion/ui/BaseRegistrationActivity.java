package com.zalririx.promotion.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.databinding.FragmentActivityBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the promotion screen opened from the sign-up's promo code: the title bar over a frame
 * (content_frame) that the screen fills, on the app's graph as Hilt's generated base would be,
 * so that its fragments get their view models from it.
 */
public abstract class BaseRegistrationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private Toolbar titleBar;
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public Toolbar getTitleBar() {
        return titleBar;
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
        FragmentActivityBinding binding = FragmentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        titleBar = binding.toolbar.toolbar;
        // A toolbar with a title before it becomes the action bar keeps the title the screen sets
        // on it; without one, the window title overwrites it after onCreate.
        titleBar.setTitle(getTitle());
        setSupportActionBar(titleBar);
    }
}
