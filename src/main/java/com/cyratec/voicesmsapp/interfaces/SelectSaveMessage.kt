/*
 * Callbacks that receive a message string, one to select it and one to delete it.
 */
package com.cyratec.voicesmsapp.interfaces

interface SelectSaveMessage{
    fun messageClicked(message: String)
    fun messageDelete(message: String)
}
