// Part of the replacement for the GDPR consent dialog library: how the dialog is set up.
package com.michaelflisar.gdprdialog;

public class GDPRSetup {
}
