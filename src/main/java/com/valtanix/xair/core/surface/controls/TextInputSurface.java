package com.valtanix.xair.core.surface.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;
import com.valtanix.xair.core.surface.listener.TextValidator;

/**
 * A bound text-entry button.
 * <p>
 * Tapping presents an {@link AlertDialog} containing an {@link EditText}.
 * Confirming the dialog calls {@link ValueNode#update(Object, Object)} on the
 * bound {@link ValueNode}.
 * <p>
 * Inputs are routed through an optional {@link TextValidator} and max-length
 * before being forwarded to {@link ValueNode#update}.
 *
 * @see ValueNode
 * @see TextValidator
 */
public final class TextInputSurface extends AbstractTextButton implements ChangeListener {

  /** Title shown in the entry dialog. */
  public String title;

  /** The {@link ValueNode} bound to this control; {@code null} if unbound. */
  ValueNode boundValue;

  private boolean hideToasts = false;

  /**
   * Maximum character count enforced via a length input-filter.
   * A value of {@code 0} means no limit.
   */
  public int maxLength = 0;

  /**
   * Optional input filter, applied together with the length filter when both are set.
   */
  public InputFilter filter = null;

  /** Whether a tap opens the entry dialog. */
  public boolean editable = true;

  /**
   * Optional validator; when set, the text is only written back if it accepts it.
   */
  TextValidator validator;

  // ---------------------------------------------------------------------------
  //  Construction helpers
  // ---------------------------------------------------------------------------

  /**
   * @param surface parent {@link BaseSurface}
   * @param title   dialog title
   */
  public TextInputSurface(BaseSurface surface, String title) {
    // The label starts empty; fillRackSurface sets it from the bound value.
    super(surface, "");
    this.title = title;
  }

  /**
   * @param surface   parent {@link BaseSurface}
   * @param title     dialog title
   * @param validator string validation delegate
   */
  public TextInputSurface(BaseSurface surface, String title, TextValidator validator) {
    // The validator may be null, in which case TextConfirmListener accepts every entry.
    this(surface, title);
    this.validator = validator;
  }

  /**
   * Binds this button to a value and registers for change notifications.
   *
   * @param value {@link ValueNode} holding the text shown by this button
   */
  public final void fillRackSurface(ValueNode value) {
    // Binding enables the button; opening the dialog also requires boundValue to be set.
    this.enabled = true;
    this.boundValue = value;
    value.addListener(this, true);
    // The bound value must be a String, or this cast throws ClassCastException.
    setText((String) value.getValue());
  }

	@Override
  public final void clearData() {
    // Once boundValue is null, further calls do nothing.
    if (this.boundValue != null) {
    this.boundValue.removeListener(this);
      this.boundValue = null;
    }
  }

  // ---------------------------------------------------------------------------
  //  ChangeListener callback
  // ---------------------------------------------------------------------------

  /**
   * Updates the text label to reflect the current bound value.
   *
   * @param value     the changed value, expected to be a {@link String}
   * @param initiator unused
   * @param node      unused
   */
  @Override
  public final void onChange(Object value, Object initiator, Object node) {
    // The label follows every change, including changes written from this control's own dialog.
    setText((String) value);
  }

  // ---------------------------------------------------------------------------
  //  IndexListener callback — open entry dialog
  // ---------------------------------------------------------------------------

  /**
   * Opens an {@link AlertDialog} pre-filled with the current text value for
   * editing. Confirming the dialog fires the {@link TextConfirmListener}.
   *
   * @param index unused
   */
  @Override
  public final void onIndexSelected(int index) {
    // Taps on an unbound or non-editable control do nothing.
    if (this.boundValue != null && this.editable) {
			final Context guiContext = this.surface.getContext();
			final AlertDialog.Builder nameEntry = new AlertDialog.Builder(guiContext);
			final EditText nameInput = new EditText(guiContext);
			// setFilters replaces all filters, so both go in one array, length filter first. A
			// maxLength of 0 or below means no length limit.
			if (this.maxLength > 0 && this.filter != null) {
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength), this.filter });
      }
			else if (this.maxLength > 0) {
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength) });
      } else if (this.filter != null) {
        nameInput.setFilters(new InputFilter[] { this.filter });
      }
			nameEntry.setTitle(this.title);
			// The dialog opens on the current value, which must be a CharSequence.
			nameInput.setText((CharSequence) this.boundValue.getValue());
			// A new EditText and confirm listener are made for each opening, so no text carries
			// over between dialogs.
			nameEntry.setPositiveButton("Ok", new TextConfirmListener(this, nameInput));
			nameEntry.setView(nameInput);
			// Back dismisses the dialog without writing anything; only Ok writes back.
			nameEntry.setCancelable(true);
			nameEntry.show();
    }
  }

  /**
   * Presses are ignored; only selection opens the editor.
   */
  @Override
  public final void onIndexPressed(int index) {}

}
