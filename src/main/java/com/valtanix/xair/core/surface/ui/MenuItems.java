/*
 * Adds action items to an Android Menu, each with a fixed id from IdRes, a label and an icon from
 * EffectIds, so menu selections can be routed by id. addMenuItem is the general form with a chosen
 * show mode and optional icon. The fixed helpers for reset, copy, paste, save, load and
 * previous/next channel each add one item that is always shown as an action.
 */
package com.valtanix.xair.core.surface.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.IdRes;

public final class MenuItems
{
	/**
	 * showType 0 means never shown as an action, 1 always, 2 if there is room; any other value
	 * leaves the menu's default. An icon of -1 means no icon.
	 */
	public static MenuItem addMenuItem(final int id, final String name, final int icon, final int showType, final Menu menu)
	{
		final MenuItem item = menu.add(0, id, 0, name);
		
		switch (showType)
		{
			case 0:
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
				break;
			case 1:
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				break;
			case 2:
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				break;
		}
		
		if (icon != -1)
		{
			item.setIcon(icon);
		}
		
		return item;
	}
	
	public static SubMenu addSubMenu(final String name, final int icon, final Menu menu)
	{
		final SubMenu item = menu.addSubMenu(name);
		// The submenu's own item is always shown as an action; it is added without an id, unlike
		// the other items.
		item.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		if(icon!=-1)
		{
			item.setIcon(icon);
		}
		
		return item;
	}
	
	public static void addExpertToggle(final Menu menu, final boolean currentState)
	{
		// Uses showType 1, so it is always shown, and the icon reflects the state: the active icon
		// when currentState is true.
		addMenuItem(IdRes.Menu_ExpertToggle, "S/E", currentState ? EffectIds.ic_simple_expert_active : EffectIds.ic_simple_expert, 1, menu);
	}
	
	public static void addReset(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Reset, 0, "Reset");
		item.setIcon(EffectIds.ic_action_undo);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addCopy(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Copy, 0, "Copy");
		item.setIcon(EffectIds.ic_action_copy);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addPaste(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Paste, 0, "Paste");
		item.setIcon(EffectIds.ic_action_paste);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addSaveChannel(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Save, 0, "Save Channel");
		item.setIcon(EffectIds.ic_action_save);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addLoadChannel(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Load, 0, "Load Channel");
		item.setIcon(EffectIds.ic_action_collection);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addPreviousChannel(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Prevchannel, 0, "Previous Channel");
		item.setIcon(EffectIds.ic_action_back);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	public static void addNextChannel(final Menu menu)
	{
		final MenuItem item = menu.add(0, IdRes.Menu_Nextchannel, 0, "Next Channel");
		item.setIcon(EffectIds.ic_action_forward);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
}
