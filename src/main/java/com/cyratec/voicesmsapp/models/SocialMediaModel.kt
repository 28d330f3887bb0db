/*
 * Mutable record of one social media entry's name, icon id and package name.
 */
package com.cyratec.voicesmsapp.models

class SocialMediaModel(
    var name: String,
    var iconId: Int,
    var packageName: String
)
