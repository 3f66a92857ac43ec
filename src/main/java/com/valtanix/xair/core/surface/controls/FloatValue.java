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
   * @param value initial value
   */
  public FloatValue(float value) {
    this.value = value;
  }

  /**
   * Creates a holder with {@link #fixed} set to {@code true}.
   *
   * @param value initial value
   * @param fixed only selects this overload; its value is ignored
   */
  public FloatValue(float value, byte fixed) {
    // The byte's value is ignored; calling this overload is what sets fixed.
    this(value);
    this.fixed = true;
  }
}
