package app.config

/**
 * The payment steps a region shows, each on or off with an optional label.
 */
interface AppConfigResponse {

    interface StepConfig {
        fun isEnabled(): Boolean

        fun getLabel(): String?
    }

    interface ConfigEntry {
        fun isEnabled(): Boolean

        fun getLabel(): String?
    }

    fun getDefaultStepA(): StepConfig

    fun getDefaultStepB(): StepConfig

    fun getDefaultStepC(): StepConfig

    fun getDefaultStepD(): StepConfig

    fun getDefaultStepE(): ConfigEntry

    fun getDefaultStepF(): ConfigEntry
}
