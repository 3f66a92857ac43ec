package com.valtanix.xair.core.surface.controls;

import com.valtanix.xair.core.surface.backend.BaseSurface;

/**
 * A single-selection control built on {@link ListSelector}.
 * <p>
 * This class forwards value changes and selection requests to the base class.
 *
 * @see ListSelector
 */
public final class ChoiceSurface extends ListSelector {

  /**
   * Forwards a bound value change to the base class's {@link ListSelector#selectByValue}.
   */
  @Override
  public final void onChange(Object value, Object source, Object origin) {
    // Bound values must be Integer; any other type throws ClassCastException here.
    super.selectByValue((Integer) value, source, origin);
  }

  /**
   * @param surface parent {@link BaseSurface}
   */
  public ChoiceSurface(BaseSurface surface) {
    super(surface);
  }

  /**
   * Forwards the request to {@link ListSelector#selectByValue}.
   *
   * @param value value to select
   * @param source     the notifying object, or {@code null}
   * @param origin     originator of the value change
   */
  @Override
  public final void selectByValue(Integer value, Object source, Object origin) {
    // This override only delegates, so behaviour matches ListSelector.
    super.selectByValue(value, source, origin);
  }
}
