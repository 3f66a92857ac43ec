/*
 * Receives what FileListDialog produces: a name to save under, a file chosen to load, or a file to
 * delete.
 */
package com.valtanix.xair.core.surface.ui.filelist;

public interface FileListCallback
{
	void onNameEntered(String text);
	void onFileSelected(String fileClickedString, int fileClickedIndex);
	void onFileDeleted(String text);
}
