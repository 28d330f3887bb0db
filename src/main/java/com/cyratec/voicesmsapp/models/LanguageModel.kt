/*
 * Plain holder for one language entry: orignalName, codeNameSpeech, englishName and an int flagId,
 * copied from the constructor into mutable properties.
 */
package com.cyratec.voicesmsapp.models

class LanguageModel(orignalName: String, codeNameSpeech: String, englishName: String, flagId: Int) {
    var orignalName: String
    var codeNameSpeech: String
    var englishName: String
    var flagId = 0

    init {
        this.orignalName = orignalName
        this.codeNameSpeech = codeNameSpeech
        this.englishName = englishName
        this.flagId = flagId
    }
}
