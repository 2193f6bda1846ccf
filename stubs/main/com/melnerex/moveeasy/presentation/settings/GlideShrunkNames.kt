// Stand-ins for Glide's request methods under the shrunk names that SettingsFragment calls (n, m, i, y); each
// hands on to the Glide method it stands for.
package com.melnerex.moveeasy.presentation.settings

import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation

/** asBitmap */
fun RequestManager.n(): RequestBuilder<Bitmap> = asBitmap()

/** placeholder */
fun <T> RequestBuilder<T>.m(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)

/** error */
fun <T> RequestBuilder<T>.i(resourceId: Int): RequestBuilder<T> = error(resourceId)

/** transform */
fun <T> RequestBuilder<T>.y(vararg transformations: Transformation<Bitmap>): RequestBuilder<T> =
    transform(*transformations)
