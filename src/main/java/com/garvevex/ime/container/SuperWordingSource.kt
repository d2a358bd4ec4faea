/*
 * Two enum values, Bar and Shortcut, with no data or behaviour attached.
 */
package com.garvevex.ime.container

enum class SuperWordingSource {
    Bar, Shortcut
}
