/*
 * Callback for a tapped list row, given the row's index in the adapter data.
 */
package com.cyratec.voicesmsapp.interfaces

interface AdapterClickInterface{
    fun onItemClick(position: Int)
}
