/*
 * Single-method callback that reports whether a banner loaded, as one Boolean.
 */
package com.cyratec.voicesmsapp.adManager

interface AdBannerInterfaceMaj {
    fun onBannerShow(isLoaded: Boolean)
}
