// Part of the replacement for the GDPR consent dialog library: where the user is.
package com.michaelflisar.gdprdialog;

public enum GDPRLocation {
    UNDEFINED
}
