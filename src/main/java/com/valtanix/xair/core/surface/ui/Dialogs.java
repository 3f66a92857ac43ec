/*
 * Static helpers for common UI: short toasts, a text-entry dialog whose button passes the typed
 * text to a TextListener, a list dialog that also takes long-clicks, and progress dialogs.
 * createTextInputDialog returns the unshown builder so callers can still add buttons before
 * calling show. createListDialog and showProgressDialog show the dialog themselves and return it,
 * so callers can keep it and dismiss it later.
 */
package com.valtanix.xair.core.surface.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.valtanix.xair.core.surface.listener.TextListener;

public final class Dialogs
{
	public static void showNotConnectedToast(final Context context)
	{
		Toast.makeText(context, "Only available when connected", Toast.LENGTH_SHORT).show();
	}

	public static void showChannelLimitToast(final Context context)
	{
		Toast.makeText(context, "Channel limit reached", Toast.LENGTH_SHORT).show();
	}

	public static AlertDialog.Builder createTextInputDialog(final Context context, final String defaultText, final String saveText, final String title, final TextListener callback, final int maxLength)
	{
		final EditText input = new EditText(context);

		// The length filter caps input at maxLength characters, and NameCharFilter drops anything
		// but ASCII letters, digits and its fixed symbol list.
		InputFilter[] FilterArray = new InputFilter[2];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		FilterArray[1] = new NameCharFilter();

		input.setFilters(FilterArray);
		input.setText(defaultText);

		final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		alertBuilder.setTitle(title);
		alertBuilder.setView(input);

		// The listener holds the EditText and reads it only when the button is pressed, so it
		// sends the edited text, not defaultText.
		alertBuilder.setPositiveButton(saveText, new TextEntryClickListener(callback, input));

		return alertBuilder;
	}

	public static AlertDialog createListDialog(final Context context, final String[] list, final String title, final DialogInterface.OnClickListener clickListener, final AdapterView.OnItemLongClickListener longClickListener)
	{
		final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		alertBuilder.setTitle(title);

		alertBuilder.setItems(list, clickListener);

		alertBuilder.setCancelable(true);

		final AlertDialog dialog = alertBuilder.create();

		// The long-click listener cannot go through the builder, so it is installed from the show
		// callback once the dialog's list view exists.
		dialog.setOnShowListener(new DialogShowListener(dialog, longClickListener));

		dialog.show();

		return dialog;
	}
	
	public static ProgressDialog showProgressDialog(final Context context, final boolean indefinite, final String msg)
	{
		// Always non-cancelable: the caller must dismiss it.
		final ProgressDialog dialog = createProgressDialog(context, indefinite, msg, false);
		dialog.show();
		
		return dialog;
	}
	
	public static ProgressDialog createProgressDialog(final Context context, final boolean indefinite, final String msg, final boolean cancelable)
	{
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("Loading...");
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);

		// True gives a spinner with no progress value; false gives a horizontal bar with max 100,
		// so callers report progress as a percentage, e.g. 40 fills 40%.
		if (indefinite)
		{
			dialog.setIndeterminate(indefinite);
		}
		else
		{
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMax(100);
		}
		
		return dialog;
	}
}
