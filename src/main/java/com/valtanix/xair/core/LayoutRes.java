/*
 * Ten int constants sharing the high half 0x7f03, covering 0x0000 to 0x0009 once each;
 * show_edit_alert, declared first, is 0x0007 because numbering follows alphabetical order.
 */
package com.valtanix.xair.core;

public final class LayoutRes {

	public LayoutRes() {}

	public static final int show_edit_alert = 0x7f030007;
	public static final int activity_connecting = 0x7f030000;
	public static final int activity_mutegroup_setup = 0x7f030001;
	public static final int activity_start = 0x7f030002;
	public static final int activity_surface = 0x7f030003;
	public static final int layout_channelcolors = 0x7f030004;
	public static final int layout_faderpopup = 0x7f030005;
	public static final int layout_popupbutton = 0x7f030006;
	public static final int spinner_layout = 0x7f030008;
	public static final int spinner_multiline_layout = 0x7f030009;
}
