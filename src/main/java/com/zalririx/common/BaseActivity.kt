package com.zalririx.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.databinding.FragmentActivityBinding

/**
 * A screen with the app bar over a frame (R.id.content_frame) that the screen puts its fragment
 * in.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
    }
}
