/*
 * Lists the three destinations the social-login state can point to.
 */
package com.zalririx.login.ui.model

enum class SocialLoginsNavigation {
    PERMISSIONS_SCREEN,
    REGISTRATION_SCREEN,
    COMMUNITY_SELECTION
}
