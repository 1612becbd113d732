/*
 * Immutable value holding the enabled, loading and activated flags, made only through Builder,
 * whose defaults are enabled, not loading and activated. equals and hashCode compare all three
 * flags, so two states match by value.
 */
package com.evdatec.designsystem.view.button

/**
 * Stores state of the view.
 */
class ButtonUiState private constructor(
    private val enabled: Boolean,
    private val loading: Boolean,
    private val activated: Boolean
) {
    fun isActivated(): Boolean {
        return activated
    }

    val isEnabled: Boolean
        get() = enabled

    val isLoading: Boolean
        get() = loading

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals this one.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ButtonUiState
        return enabled == that.enabled && loading == that.loading && activated == that.activated
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        // Example: enabled, not loading, activated gives 1, then 527 × 1 + 0 = 527, then 47 × 527
        // + 1 = 24770.
        result = 17 * 31 * result + if (loading) 1 else 0
        result = 47 * result + if (activated) 1 else 0
        return result
    }

    /**
     * Each setter returns the same builder, so calls chain before build.
     */
    class Builder {
        private var enabled = true
        private var loading = false
        private var activated = true

        fun build(): ButtonUiState {
            return ButtonUiState(
                enabled, loading, activated
            )
        }

        fun setActivated(activated: Boolean): Builder {
            this.activated = activated
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setLoading(loading: Boolean): Builder {
            this.loading = loading
            return this
        }
    }
}
