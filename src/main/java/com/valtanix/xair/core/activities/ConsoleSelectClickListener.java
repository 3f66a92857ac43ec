/*
 * Opens an offline console picker from the start screen. After hiding the keyboard and saving
 * settings, it shows a dialog holding a spinner of model names from the theme's model provider.
 * Its OK button is handled by ConsoleSelectOkListener, which reads the spinner's selected
 * position.
 */
package com.valtanix.xair.core.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valtanix.xair.core.theme.ThemeBase;
import com.valtanix.xair.core.data.channel.model.ModelProvider;

final class ConsoleSelectClickListener implements View.OnClickListener {
    final StartActivity activity;
    
    private ConsoleSelectClickListener(final StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored and only gives the package a way to reach the private
     * constructor.
     */
    ConsoleSelectClickListener(final StartActivity activity, final byte unused) {
        this(activity);
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.hideKeyboard();
        // Settings are saved before the dialog opens, so they are stored even if the picker is
        // cancelled.
        this.activity.saveSettings();
        final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this.activity);
        final Spinner view2 = new Spinner(this.activity);
        final ModelProvider modelProvider = ThemeBase.getInstance().createPalette();
        view2.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_list_item_1, modelProvider.getModelNames()));
        alertDialog$Builder.setView(view2);
        alertDialog$Builder.setTitle("Select console");
        alertDialog$Builder.setPositiveButton("OK", new ConsoleSelectOkListener(this, view2));
        alertDialog$Builder.setCancelable(true);
        alertDialog$Builder.show();
    }
}
