package com.cyratec.voicesmsapp.interfaces

import com.cyratec.voicesmsapp.models.SocialMediaModel

interface SocialMediaInterface {
    /**
     * Called with the tapped entry; the model may be null.
     */
    fun OnSocialMediaClick(socialMediaModel: SocialMediaModel?)
}
