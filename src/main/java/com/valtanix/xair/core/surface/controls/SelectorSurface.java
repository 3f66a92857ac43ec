package com.valtanix.xair.core.surface.controls;

import android.graphics.BitmapFactory;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;

/**
 * A {@link ListSelector} bound to a channel's value, showing the channel's image
 * and the label of the selected option.
 * <p>
 * Differences from the base class:
 * <ul>
 *   <li>Options are passed to {@link #loadOptions} together with the channel and its bank.</li>
 *   <li>A selection is reported to the supplied {@link IndexListener}.</li>
 *   <li>A press posts a {@link SelectorResetTask} to {@link MixService#handler}.</li>
 * </ul>
 *
 * @see ListSelector
 */
public final class SelectorSurface extends ListSelector {

  // ---------------------------------------------------------------------------
  //  Fields
  // ---------------------------------------------------------------------------

  /**
   * Index reported to {@link #listener} on selection.
   */
  public int selected;

	/**
	 * Must be set before onIndexSelected runs, or that call throws NullPointerException.
	 */
	public IndexListener listener;
	private Channel descriptor;
  private AbstractChannelBank catalog;

  /** Selects the option for a bound value change. */
  @Override
  public final void onChange(Object value, Object source, Object origin) {
    // Bound values arrive as Integer and go through this class's selectByValue.
    selectByValue((Integer) value, source, origin);
  }

	public SelectorSurface(BaseSurface surface) {
    super(surface);
	}

  /**
   * selectByValue reads descriptor and catalog, so they must be set here before any selection.
   */
  public final void loadOptions(String[] names, Channel descriptor, AbstractChannelBank catalog) {
    this.descriptor = descriptor;
    this.catalog = catalog;
    // Binds to the channel's cache node with the given option names.
    super.bindWithOptions(descriptor.cache, names);
  }

  /**
   * Refreshes the channel from its bank, then shows the option for the value.
   * <p>
   * If the channel's image resource is {@code != -1}, the image is replaced.
   * The text is set from the option at the resolved index.
   *
   * @param value value to select
   * @param source     the notifying object, or {@code null} on initial load
   * @param origin     unused here
   */
  @Override
  public final void selectByValue(Integer value, Object source, Object origin) {
    // The channel is re-read from the bank by its index each time, so the image follows the bank's
    // current entry.
    this.descriptor = this.catalog.channels[descriptor.index];
    int index = value;
    if (this.optionValues != null) {
      // With optionValues the value is mapped to its position; otherwise the value is the index
      // itself.
      index = this.indexOfValue(value);
    }
    // An index outside the options leaves both the text and the image unchanged.
    if (index >= 0 && index < this.options.length) {
      // A bankIndex of -1 means there is no image, so the current image is kept.
      if (descriptor.bankIndex != -1) {
        this.setImage(BitmapFactory.decodeResource(surface.getResources(), descriptor.bankIndex));
      }
      setText(this.options[index]);
    }
  }

  // ---------------------------------------------------------------------------
  //  Internal callbacks
  // ---------------------------------------------------------------------------

  /**
   * Reports {@link #selected} to the listener.
   */
  @Override
  public final void onIndexSelected(int index) {
    // Reports the stored selected field, not the index passed in.
    this.listener.onIndexSelected(this.selected);
  }

  @Override
  public final void onIndexPressed(int index) {
    // Posting to MixService.handler defers the reset until after this press handler returns.
    MixService.handler.post(new SelectorResetTask(this));
  }

  /** Runs the base class's selection handling, bypassing this class's override. */
  final void baseOnIndexSelected(int index) {
    super.onIndexSelected(index);
  }

}
