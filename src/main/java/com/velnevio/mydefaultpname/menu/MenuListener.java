package com.velnevio.mydefaultpname.menu;

/** Told of a tap on a secondary-menu button the menu has no action of its own for. */
public interface MenuListener {

	/**
	 * Gets the raw tag, only for tags the menu has neither a built-in nor a set action for.
	 */
	void onMenuItemSelected(String buttonTag);
}
