package com.lanteria.login.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Replaces the container's fragment after Animations.applyFragmentTransition configures the
 * transaction, and adds the change to the back stack so Back restores the previous fragment.
 */
internal fun AppCompatActivity.replaceFragmentWithBackstackAnimation(fragment: Fragment, containerId: Int) {
    val ft = supportFragmentManager.beginTransaction()
    Animations.applyFragmentTransition(ft)
    ft.replace(containerId, fragment)
    ft.addToBackStack(null)
    ft.commit()
}
