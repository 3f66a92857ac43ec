package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.persist.ShowFile;

/**
 * Saves the current show's flags and labels together with the current mixer state into the selected
 * show when the dialog button is pressed.
 */
final class ShowSaveListener implements DialogInterface.OnClickListener {
    ShowSaveListener(ShowListPage menu, String showName) {
        this.menu = menu;
        this.showName = showName;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ShowFile show = new ShowFile();
        show.showName = this.showName;
        show.channels = this.menu.mixService.show.channels;
        show.labels = this.menu.mixService.show.labels;
        ShowFile.saveShow(show, this.menu.mixService.mix);
    }

    final ShowListPage menu;
    private String showName;
}
