package com.evdatec.manager

/**
 * When to ask the user to rate the app.
 */
interface RatingManager {
    fun shouldShowPrompt(): Boolean

    fun savePromptDate()

    fun resetPromptState()

    fun incrementPromptCount()
}
