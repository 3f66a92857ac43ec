/*
 * Connects a BlinkingLabel to a parameter, reacts to taps, and detaches again.
 */
package com.valtanix.xair.core.surface.controls.tempo;

import com.valtanix.xair.core.data.MixService;

public interface ParamHandler {

	public boolean attach(BlinkingLabel label, MixService mix, String name);

	public boolean tick();

	public void release();

}
