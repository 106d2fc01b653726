/*
 * Lets Glide show SVG images: input streams are decoded into SVG objects, which are then
 * transcoded into PictureDrawable.
 */
package com.zalririx.androidkit.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * Registers SVG decoding and rendering so the application can show .svg images.
 */
class SvgModule : AppGlideModule() {

    /**
     * Returning false stops Glide from scanning the manifest for module declarations.
     */
    override fun isManifestParsingEnabled() = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        registry.append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
