/*
 * Int constants sharing the high half 0x7f02, with low halves from 0x0000 to 0x0058, each value
 * used once. They are numbered in alphabetical order of the names, not in declaration order.
 */
package com.valtanix.xair.core;

/**
 * Every field is a compile-time constant, so Java inlines the number into each class that reads
 * it; callers keep an old value until they are recompiled.
 */
public final class EffectIds {

	public EffectIds() {}

	/**
	 * Declaration order is not numbering order: ic_action_settings is 0x4f while ic_action_copy
	 * just below is 0x45, each placed by its alphabetical position.
	 */
	public static final int ic_action_settings = 0x7f02004f;
	public static final int ic_action_copy = 0x7f020045;
	public static final int ic_action_collection = 0x7f020044;
	public static final int ic_action_sort_by_size = 0x7f020050;
	public static final int ic_action_dial_pad = 0x7f020046;
	public static final int ic_action_labels = 0x7f02004b;
	public static final int ic_action_discard = 0x7f020047;
	public static final int ic_launcher = 0x7f020054;
	public static final int ic_snapshot = 0x7f020058;
	public static final int ic_notification = 0x7f020055;
	public static final int ic_simple_expert = 0x7f020056;
	public static final int ic_simple_expert_active = 0x7f020057;
	public static final int ic_globe_on = 0x7f020053;
	public static final int ic_globe_off = 0x7f020052;
	/**
	 * The lowest values start here: actionbar_custom is 0x0000, app_background 0x0001,
	 * button_background 0x0002, button_disabled 0x0003.
	 */
	public static final int actionbar_custom = 0x7f020000;
	public static final int app_background = 0x7f020001;
	public static final int faderknob_white = 0x7f020004;
	public static final int faderknob_white_horizont = 0x7f020005;
	public static final int button_background = 0x7f020002;
	public static final int button_disabled = 0x7f020003;
	public static final int ic_action_save = 0x7f02004e;
	public static final int ic_action_undo = 0x7f020051;
	public static final int ic_action_import_export = 0x7f02004a;
	public static final int ic_action_paste = 0x7f02004d;
	public static final int ic_action_new = 0x7f02004c;
	public static final int ic_action_forward = 0x7f020048;
	public static final int ic_action_back = 0x7f020043;
	public static final int ic_action_fx = 0x7f020049;
	/**
	 * The 61 fx entries fill 0x0006 to 0x0042 in string order, so fx_n is not 0x7f020006 + n: fx_1
	 * is 0x0007 but fx_10 is 0x0008.
	 */
	public static final int fx_0 = 0x7f020006;
	public static final int fx_1 = 0x7f020007;
	public static final int fx_10 = 0x7f020008;
	public static final int fx_11 = 0x7f020009;
	public static final int fx_12 = 0x7f02000a;
	public static final int fx_13 = 0x7f02000b;
	public static final int fx_14 = 0x7f02000c;
	public static final int fx_15 = 0x7f02000d;
	public static final int fx_16 = 0x7f02000e;
	public static final int fx_17 = 0x7f02000f;
	public static final int fx_18 = 0x7f020010;
	public static final int fx_19 = 0x7f020011;
	/**
	 * By the same string order fx_2 comes after fx_19, so it is 0x0012 rather than 0x0008.
	 */
	public static final int fx_2 = 0x7f020012;
	public static final int fx_20 = 0x7f020013;
	public static final int fx_21 = 0x7f020014;
	public static final int fx_22 = 0x7f020015;
	public static final int fx_23 = 0x7f020016;
	public static final int fx_24 = 0x7f020017;
	public static final int fx_25 = 0x7f020018;
	public static final int fx_26 = 0x7f020019;
	public static final int fx_27 = 0x7f02001a;
	public static final int fx_28 = 0x7f02001b;
	public static final int fx_29 = 0x7f02001c;
	public static final int fx_3 = 0x7f02001d;
	public static final int fx_30 = 0x7f02001e;
	public static final int fx_31 = 0x7f02001f;
	public static final int fx_32 = 0x7f020020;
	public static final int fx_33 = 0x7f020021;
	public static final int fx_34 = 0x7f020022;
	public static final int fx_35 = 0x7f020023;
	public static final int fx_36 = 0x7f020024;
	public static final int fx_37 = 0x7f020025;
	public static final int fx_38 = 0x7f020026;
	public static final int fx_39 = 0x7f020027;
	public static final int fx_4 = 0x7f020028;
	public static final int fx_40 = 0x7f020029;
	public static final int fx_41 = 0x7f02002a;
	public static final int fx_42 = 0x7f02002b;
	public static final int fx_43 = 0x7f02002c;
	public static final int fx_44 = 0x7f02002d;
	public static final int fx_45 = 0x7f02002e;
	public static final int fx_46 = 0x7f02002f;
	public static final int fx_47 = 0x7f020030;
	public static final int fx_48 = 0x7f020031;
	public static final int fx_49 = 0x7f020032;
	public static final int fx_5 = 0x7f020033;
	public static final int fx_50 = 0x7f020034;
	public static final int fx_51 = 0x7f020035;
	public static final int fx_52 = 0x7f020036;
	public static final int fx_53 = 0x7f020037;
	public static final int fx_54 = 0x7f020038;
	public static final int fx_55 = 0x7f020039;
	public static final int fx_56 = 0x7f02003a;
	public static final int fx_57 = 0x7f02003b;
	public static final int fx_58 = 0x7f02003c;
	public static final int fx_59 = 0x7f02003d;
	public static final int fx_6 = 0x7f02003e;
	public static final int fx_60 = 0x7f02003f;
	public static final int fx_7 = 0x7f020040;
	public static final int fx_8 = 0x7f020041;
	/**
	 * fx_9 closes the fx block at 0x0042; ic_action_back, declared far above, takes the next
	 * value, 0x0043.
	 */
	public static final int fx_9 = 0x7f020042;
}
