package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.persist.ShowFile;

/**
 * Saves the current show together with the current mixer state when the dialog button is pressed.
 */
final class ShowSaveListener implements DialogInterface.OnClickListener {
    ShowSaveListener(ShowListPage menu) {
        this.menu = menu;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ShowFile.saveShow(this.menu.mixService.show, this.menu.mixService.mix);
    }

    final ShowListPage menu;
}
