// Part of the replacement for the GDPR consent dialog library: the answer that was given.
package com.michaelflisar.gdprdialog;

public enum GDPRConsent {
    NON_PERSONAL_CONSENT_ONLY,
    PERSONAL_CONSENT;

    public boolean isPersonalConsent() {
        return this == PERSONAL_CONSENT;
    }
}
