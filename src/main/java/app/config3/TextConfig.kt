package app.config3

import app.textpaint.effect.ShadowEffect

/**
 * Equality compares the effect fields by reference, since ShadowEffect and its subclasses are not
 * data classes.
 */
data class TextConfig(val direction: Int = 0,
                      val speed: Int = 0,
                      val textSize: Int = 0,
                      val font: Int = 0,
                      val effect: ShadowEffect ?= null,
                      val textColor: Int = 0,
                      val background: Int = 0,
                      val dynamicBackground: Int = 0,
                      val colorSet: HashSet<Int>? = null,
                      val dynamicEffect: ShadowEffect? = null)
