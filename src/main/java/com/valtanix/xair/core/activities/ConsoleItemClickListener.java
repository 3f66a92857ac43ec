/*
 * Handles a tap on a console in the discovered list: it looks up a mixer model for the entry, then
 * connects to the entry's address by calling ConnectDialogClickListener.onClick directly, with no
 * dialog.
 */
package com.valtanix.xair.core.activities;

import android.view.View;
import android.widget.AdapterView;

import com.valtanix.xair.core.theme.ThemeBase;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.model.ModelProvider;

final class ConsoleItemClickListener implements AdapterView.OnItemClickListener
{
    final ConnectingActivity activity;
    
    ConsoleItemClickListener(final ConnectingActivity connectingActivity) {
        this.activity = connectingActivity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final ConsoleEntry consoleEntry = (ConsoleEntry)this.activity.consoleAdapter.getItem(position);
        final ModelProvider modelProvider = ThemeBase.getInstance().createPalette();
        // A match on both model name and firmware is tried first; if it returns null, the model is
        // looked up by name alone, and that result is passed on even if it is also null.
        final MixerBase matchedMixer = modelProvider.forNameAndSupport(consoleEntry.model, consoleEntry.firmware);
        if (matchedMixer != null) {
            new ConnectDialogClickListener(this.activity, matchedMixer, consoleEntry.address).onClick(null, 0);
        }
        else {
            final MixerBase mixerByName = modelProvider.forName(consoleEntry.model);
            new ConnectDialogClickListener(this.activity, mixerByName, consoleEntry.address).onClick(null, 0);
        }
    }
}
