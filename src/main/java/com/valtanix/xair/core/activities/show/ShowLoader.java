/*
 * Background task that loads the named show through ShowFile.loadShow. On a non-null result it
 * becomes mixService's active show, and the list is rebuilt so the surface receives it.
 */
package com.valtanix.xair.core.activities.show;

import com.valtanix.xair.core.data.persist.ShowFile;

final class ShowLoader implements Runnable {
	final ShowListPage page;
	private String showName;

	public ShowLoader(final ShowListPage page, final String showName) {
		this.page = page;
		this.showName = showName;
	}

	@Override
	public void run() {
		final ShowFile show = ShowFile.loadShow(this.page.mixService, this.showName, this.page, false);

		if(show != null) {
			this.page.mixService.show = show;
			this.page.onResume();
		}
	}
}
