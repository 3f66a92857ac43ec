/*
 * Six int constants sharing the high half 0x7f0a, numbered 0x0000 to 0x0005 in alphabetical order,
 * which is also their declaration order.
 */
package com.valtanix.xair.core;

public final class MenuRes {

	public MenuRes() {}

	public static final int current_show = 0x7f0a0000;
	public static final int filelist_context = 0x7f0a0001;
	public static final int idcasetup = 0x7f0a0002;
	public static final int in_routing_matrixmenu = 0x7f0a0003;
	public static final int layer_collection = 0x7f0a0004;
	public static final int layer_setup = 0x7f0a0005;
}
