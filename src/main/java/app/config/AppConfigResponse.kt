package app.config

/**
 * The payment steps a region shows, each on or off with an optional label.
 */
interface AppConfigResponse {

    interface StepConfig {
        fun isEnabled(): Boolean

        fun getLabel(): String?

        val url: String?
            get() = getLabel()
    }

    interface ConfigEntry {
        fun isEnabled(): Boolean

        fun getLabel(): String?

        val url: String?
            get() = getLabel()
    }

    fun getDefaultStepA(): StepConfig

    fun getDefaultStepB(): StepConfig

    fun getDefaultStepC(): StepConfig

    fun getDefaultStepD(): StepConfig

    fun getDefaultStepE(): ConfigEntry

    fun getDefaultStepF(): ConfigEntry

    // The links, each from the CMS content when enabled, else from its url.

    fun faq(): StepConfig = getDefaultStepA()

    fun contactUs(): StepConfig = getDefaultStepB()

    fun payAFine(): StepConfig = getDefaultStepC()

    fun baseUrl(): StepConfig = getDefaultStepD()

    fun termsOfService(): ConfigEntry = getDefaultStepE()

    fun privacyPolicy(): ConfigEntry = getDefaultStepF()
}
