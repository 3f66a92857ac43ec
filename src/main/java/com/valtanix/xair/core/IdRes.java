/*
 * Int constants sharing the high half 0x7f08, with low halves covering 0x0000 to 0x0046; each of
 * the 71 values appears once, so no two names compare equal. The numbering follows neither
 * declaration order nor alphabetical order of the names.
 */
package com.valtanix.xair.core;

/**
 * All fields are compile-time constants, so readers inline them and keep old numbers until
 * recompiled; for the same reason they can serve as switch case labels.
 */
public final class IdRes {

	public IdRes() {}

	/**
	 * action_new (0x0042) and Menu_New (0x000e) are separate values, so a check against one never
	 * matches the other.
	 */
	public static final int action_new = 0x7f080042;
	/**
	 * Likewise Menu_Reset is 0x0040, distinct from Menu_Reset_All at 0x0014 and Menu_Reset_Band at
	 * 0x0015.
	 */
	public static final int Menu_Reset = 0x7f080040;
	public static final int Menu_Shows = 0x7f08003e;
	public static final int show_name = 0x7f08003c;
	public static final int SpinnerTextView = 0x7f08003d;
	public static final int ButtonPopup = 0x7f08003b;
	public static final int action_restoredefault = 0x7f080045;
	public static final int Menu_Load = 0x7f080043;
	public static final int Menu_Save = 0x7f080044;
	public static final int TextView01 = 0x7f080025;
	/**
	 * Menu_A_B holds the lowest value, 0x0000; the Menu_ names mostly climb from here to
	 * Menu_USB_IO at 0x0019, with Menu_InputMatrix, Menu_RTA and Menu_Snapshots next at 0x001a to
	 * 0x001c.
	 */
	public static final int Menu_A_B = 0x7f080000;
	public static final int Menu_AppSetup = 0x7f080001;
	public static final int Menu_BlankChannel = 0x7f080002;
	public static final int Menu_Buttons = 0x7f080041;
	public static final int Menu_Channel = 0x7f080003;
	public static final int Menu_ClearSolo = 0x7f080004;
	public static final int Menu_ConsoleNetwork = 0x7f080005;
	public static final int Menu_ConsoleSetup = 0x7f080006;
	public static final int Menu_Copy = 0x7f080007;
	public static final int Menu_ExpertToggle = 0x7f080008;
	public static final int Menu_FX = 0x7f080009;
	public static final int Menu_IDCAChannel = 0x7f08000a;
	public static final int Menu_InputMatrix = 0x7f08001a;
	public static final int Menu_LayerSetup = 0x7f08000b;
	public static final int Menu_Meters = 0x7f08000c;
	public static final int Menu_MidiSetup = 0x7f08000d;
	public static final int Menu_Nextchannel = 0x7f08000f;
	public static final int Menu_OutputRouting = 0x7f080010;
	public static final int Menu_P16 = 0x7f080011;
	public static final int Menu_Paste = 0x7f080012;
	public static final int Menu_Prevchannel = 0x7f080013;
	public static final int Menu_RTA = 0x7f08001b;
	public static final int Menu_Reset_All = 0x7f080014;
	public static final int Menu_Reset_Band = 0x7f080015;
	public static final int Menu_ScribbleStrip = 0x7f080016;
	public static final int Menu_Show = 0x7f080017;
	public static final int Menu_Snapshots = 0x7f08001c;
	public static final int Menu_USB = 0x7f080018;
	public static final int Menu_USB_IO = 0x7f080019;
	public static final int BaseLayout = 0x7f080038;
	public static final int CheckBoxChannel01 = 0x7f080029;
	public static final int ButtonConnect = 0x7f080031;
	public static final int ButtonOffline = 0x7f080035;
	public static final int ButtonSearchConsole = 0x7f08002d;
	public static final int EditTextIP = 0x7f080030;
	public static final int EditTextName = 0x7f080028;
	public static final int FaderControl00 = 0x7f08003a;
	public static final int SpinnerMixAccess = 0x7f08002c;
	public static final int TextViewLabel2 = 0x7f08002f;
	public static final int TextViewLabel3 = 0x7f08002b;
	public static final int TextViewLabelWifiLock = 0x7f080033;
	public static final int TextViewVersion = 0x7f080037;
	public static final int WiFiStatus = 0x7f080026;
	public static final int NameLayout = 0x7f080027;
	public static final int SpinnerWifiLock = 0x7f080034;
	public static final int tableRow2 = 0x7f08002a;
	public static final int tableRow3 = 0x7f080036;
	public static final int tableRow5 = 0x7f08002e;
	public static final int global_toggle = 0x7f08001d;
	public static final int slideRight = 0x7f080024;
	public static final int slideLeft = 0x7f080023;
	public static final int slide = 0x7f080022;
	public static final int none = 0x7f080021;
	public static final int fling = 0x7f080020;
	public static final int Dynamics = 0x7f08001e;
	public static final int Gate = 0x7f08001f;
	public static final int Menu_New = 0x7f08000e;
	public static final int Menu_Delete = 0x7f08003f;
	public static final int SidebarLayout = 0x7f080039;
	/**
	 * action_order is the highest value, 0x0046, while tableRow1 after it is 0x0032, so the last
	 * declared field is not the largest.
	 */
	public static final int action_order = 0x7f080046;
	public static final int tableRow1 = 0x7f080032;
}
