// Part of the replacement for the GDPR consent dialog library: what the check found out.
package com.michaelflisar.gdprdialog.helper;

public class GDPRPreperationData {
}
