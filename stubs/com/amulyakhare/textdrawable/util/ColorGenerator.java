// Stand-in for the TextDrawable library's ColorGenerator, which no registry here serves: only what
// the app calls.
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator();
}
