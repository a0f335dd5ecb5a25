package com.jalririx.app.entry;

/**
 * Has no fields or methods, so every instance carries no state.
 */
public class Text {
}
