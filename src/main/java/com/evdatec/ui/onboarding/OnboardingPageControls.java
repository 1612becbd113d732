/*
 * Immutable value holding three int visibility settings for an onboarding page's back, forward and
 * skip buttons. It is built either through the constructor or through the nested fluent builder.
 * Each builder setter stores one value and returns the same builder, so calls chain before build
 * copies all three ints into a new instance. equals, hashCode and toString all cover exactly these
 * three fields, so instances with equal settings compare and hash alike.
 */
package com.evdatec.ui.onboarding;

public final class OnboardingPageControls {
    private final int backButtonVisibility;
    private final int forwardButtonVisibility;
    private final int skipButtonVisibility;

    public static final class OnboardingPageControlsBuilder {
        private int backButtonVisibility;
        private int forwardButtonVisibility;
        /**
         * Skip starts at 4, while back and forward start at the int default of 0, so a builder
         * with no setter calls builds (0, 0, 4).
         */
        private int skipButtonVisibility = 4;

        public final OnboardingPageControls build() {
            return new OnboardingPageControls(this.backButtonVisibility, this.forwardButtonVisibility, this.skipButtonVisibility);
        }

        public final OnboardingPageControlsBuilder setBackButtonVisibility(int visibility) {
            this.backButtonVisibility = visibility;
            return this;
        }

        public final OnboardingPageControlsBuilder setForwardButtonVisibility(int visibility) {
            this.forwardButtonVisibility = visibility;
            return this;
        }

        public final OnboardingPageControlsBuilder setSkipButtonVisibility(int visibility) {
            this.skipButtonVisibility = visibility;
            return this;
        }
    }

    public final int getBackButtonVisibility() {
        return this.backButtonVisibility;
    }

    public final int getForwardButtonVisibility() {
        return this.forwardButtonVisibility;
    }

    public final int getSkipButtonVisibility() {
        return this.skipButtonVisibility;
    }

    public OnboardingPageControls(int backButtonVisibility, int forwardButtonVisibility, int skipButtonVisibility) {
        this.backButtonVisibility = backButtonVisibility;
        this.forwardButtonVisibility = forwardButtonVisibility;
        this.skipButtonVisibility = skipButtonVisibility;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        if (!(other instanceof OnboardingPageControls)) {
            return false;
        }
        OnboardingPageControls controls = (OnboardingPageControls) other;
        return this.backButtonVisibility == controls.backButtonVisibility
                && this.forwardButtonVisibility == controls.forwardButtonVisibility
                && this.skipButtonVisibility == controls.skipButtonVisibility;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, (1, 2, 3) gives
        // 1, then 1*31+2 = 33, then 33*31+3 = 1026, and the builder default (0, 0, 4) hashes to 4.
        int result = Integer.hashCode(this.backButtonVisibility);
        result = result * 31 + Integer.hashCode(this.forwardButtonVisibility);
        return result * 31 + Integer.hashCode(this.skipButtonVisibility);
    }

    @Override
    public String toString() {
        return "OnboardingPageControls(backButtonVisibility=" + this.backButtonVisibility
                + ", forwardButtonVisibility=" + this.forwardButtonVisibility
                + ", skipButtonVisibility=" + this.skipButtonVisibility + ")";
    }
}
