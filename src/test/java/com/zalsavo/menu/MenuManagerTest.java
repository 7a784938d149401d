/*
 * Tests for menus: default settings of a menu entry point, ordering menus by index, and rename,
 * copy and destroy, with the copy keeping its entry points and not marked as a system object. A
 * second test copies and reorders in a given transaction on another thread. Work is done through
 * ApplicationFixture, whose endTransaction runs after each test.
 */
package com.zalsavo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.EOpeningMode;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.EntryPoint;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class MenuManagerTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void createsReordersRenamesCopiesAndDestroysMenus() throws Exception {
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("MenuApp"), "Ep");
		final Menu first = MenuManager.createMenu("MenuA");
		MenuManager.createMenu("MenuB");
		final MenuEntryPoint menuEntryPoint = first.createMenuEntryPoint(entryPoint);
		// A new menu entry point opens in NORMAL mode with a width of 600.
		assertSame(EOpeningMode.NORMAL, menuEntryPoint.getOpenType());
		assertEquals(600, menuEntryPoint.getWidth());

		// Moving MenuB to index 0 puts it ahead of MenuA in the order menus are listed.
		MenuManager.setMenuIndex("MenuB", 0);
		final Iterator<Menu> menus = MenuManager.getMenus(false);
		assertEquals("MenuB", menus.next().getName());
		assertEquals("MenuA", menus.next().getName());

		MenuManager.renameMenu("MenuA", "MenuC");
		// The copy is made from the renamed menu and must keep its entry point.
		final Menu copy = MenuManager.copyMenu("MenuC", "MenuD");
		assertTrue(copy.hasMenuEntryPoint(entryPoint));
		assertFalse(copy.isSystemObject());
		MenuManager.destroyMenu("MenuC");
		// Neither the old nor the new name of the destroyed menu is left, while the copy remains.
		assertFalse(MenuManager.hasMenu("MenuC") || MenuManager.hasMenu("MenuA"));
		assertTrue(MenuManager.hasMenu("MenuD"));
	}

	@Test
	public void copiesAndReordersInTheTransactionGiven() throws Exception {
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			MenuManager.createMenu(given, "GivenMenu").setDescription("given");
			assertEquals("given", otherThread.submit(() -> {
				// The copy is made and moved to index 0 on another thread that waits at most ten
				// seconds; its description and index must then be seen in the given transaction.
				MenuManager.setMenuIndex(given, MenuManager.copyMenu(given, "GivenMenu", "GivenCopy").getName(), 0);
				return MenuManager.getMenu(given, "GivenCopy").getDescription();
			}).get(10, TimeUnit.SECONDS));
			assertEquals(0, MenuManager.getMenu(given, "GivenCopy").getIndex());
		});
	}

}
