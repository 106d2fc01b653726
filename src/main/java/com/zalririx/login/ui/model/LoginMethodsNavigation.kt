/*
 * Names the navigation targets of the login methods flow; its one value leads to email connection.
 */
package com.zalririx.login.ui.model

enum class LoginMethodsNavigation {
    TO_EMAIL_CONNECTION
}
