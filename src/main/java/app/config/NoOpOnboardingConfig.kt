/*
 * Answers every default step query with a shared object that reports enabled and has no label.
 * Steps A to D share one StepConfig and E and F one ConfigEntry, both held in the companion, and
 * getInstance returns one shared NoOpOnboardingConfig.
 */
package app.config

class NoOpOnboardingConfig : AppConfigResponse {

    override fun getDefaultStepA(): AppConfigResponse.StepConfig = enabledStep

    override fun getDefaultStepB(): AppConfigResponse.StepConfig = enabledStep

    override fun getDefaultStepC(): AppConfigResponse.StepConfig = enabledStep

    override fun getDefaultStepD(): AppConfigResponse.StepConfig = enabledStep

    override fun getDefaultStepE(): AppConfigResponse.ConfigEntry = enabledEntry

    override fun getDefaultStepF(): AppConfigResponse.ConfigEntry = enabledEntry

    companion object {
        /**
         * Built before enabledStep and enabledEntry in the companion, which works because the step
         * methods read those fields only when called.
         */
        private val sharedInstance = NoOpOnboardingConfig()

        fun getInstance(): NoOpOnboardingConfig = sharedInstance

        private val enabledStep: AppConfigResponse.StepConfig = object : AppConfigResponse.StepConfig {
            override fun isEnabled(): Boolean = true

            override fun getLabel(): String? = null
        }

        private val enabledEntry: AppConfigResponse.ConfigEntry = object : AppConfigResponse.ConfigEntry {
            override fun isEnabled(): Boolean = true

            override fun getLabel(): String? = null
        }
    }
}
