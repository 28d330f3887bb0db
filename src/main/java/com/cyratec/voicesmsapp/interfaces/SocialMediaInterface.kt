package com.cyratec.voicesmsapp.interfaces

import com.cyratec.voicesmsapp.models.SocialMediaModel

interface SocialMediaInterface {
    /**
     * Called with the tapped entry; SocialMediaAdapter always passes a model.
     */
    fun OnSocialMediaClick(socialMediaModel: SocialMediaModel)
}
