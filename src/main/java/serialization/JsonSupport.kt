package serialization

import com.google.gson.Gson

/** The Gson that reads the token service's error bodies. */
internal object JsonSupport {
    private val gson = Gson()

    fun gson(): Gson = gson
}
