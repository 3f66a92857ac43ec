/*
 * Index listener that InputSurface attaches to its +48V button. On any selected index it uses the
 * stored surface's context to show a short toast telling the user to hold to toggle.
 */
package com.valtanix.xair.core.surface.panels;

import android.widget.Toast;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;

final class PhantomHintListener
	implements IndexListener
{
	@Override
	public void onIndexSelected(int i)
	{
		Toast.makeText(this.surface.getContext(),
			"Hold to toggle +48V", Toast.LENGTH_SHORT).show();
	}
	
	final InputSurface input;
	final BaseSurface surface;
	
	PhantomHintListener(InputSurface input, BaseSurface config)
	{
		this.input = input;
		this.surface = config;
	}
}
