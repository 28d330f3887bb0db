/*
 * Single-method callback that passes one Boolean, isShown, to onAdClosed.
 */
package com.cyratec.voicesmsapp.adManager

interface AdmobAdInterface {
    fun onAdClosed(isShown: Boolean)
}
