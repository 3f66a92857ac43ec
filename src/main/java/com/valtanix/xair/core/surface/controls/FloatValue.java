package com.valtanix.xair.core.surface.controls;

/**
 * A mutable holder for a single float value with a boolean flag.
 */
public final class FloatValue {

  /** Held value. */
  public float value;

  /**
   * Flag; {@code false} by default, set to {@code true} by the two-argument constructor.
   */
  public boolean fixed = false;

  /**
   * Creates a holder initialised with a value.
   *
   * @param dataEffect initial value
   */
  public FloatValue(float dataEffect) {
    this.value = dataEffect;
  }

  /**
   * Creates a holder with {@link #fixed} set to {@code true}.
   *
   * @param dataEffect initial value
   * @param fixed      only selects this overload; its value is ignored
   */
  public FloatValue(float dataEffect, byte fixed) {
    // The byte's value is ignored; calling this overload is what sets fixed.
    this(dataEffect);
    this.fixed = true;
  }
}
