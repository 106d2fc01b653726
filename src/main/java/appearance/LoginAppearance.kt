package appearance

import androidx.annotation.StyleRes
import com.zalririx.android.R

/** How the login screens look: the theme the login activity takes before it creates its views. */
class LoginAppearance(@StyleRes val themeResId: Int) {
    companion object {
        fun create() = LoginAppearance(R.style.Theme_App)
    }
}
