// Stand-in for the TextDrawable library, which no registry here serves: only what the app calls.
package com.amulyakhare.textdrawable;

public class TextDrawable {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
    }
}
