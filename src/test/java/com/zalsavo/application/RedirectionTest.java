/*
 * Tests a redirection script and its redirections: insertion and removal by index, splitting a
 * URL's query, and creating, copying, renaming, reordering and destroying content parameters,
 * query parameters, headers and parameter bindings. After each test, endTransaction rolls back and
 * unbinds the thread's transaction.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.NotFoundException;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

public class RedirectionTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void insertsRedirectionsAtTheirIndex() throws Exception {
		final RedirectionScript script = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("RedirApp"), "Ep")
				.getRedirectionScript();
		final Redirection first = script.createRedirection(0);
		// Inserting at 0 goes before the existing redirection, moving the first one to index 1.
		final Redirection second = script.createRedirection(0);
		assertEquals(0, second.getIndex());
		assertEquals(1, first.getIndex());
		// A new redirection uses GET by default.
		assertEquals("GET", first.getMethod());
		script.destroyRedirection(0);
		assertEquals(1, script.getRedirectionCount());
		// Destroying index 0 leaves one redirection, renumbered from 0.
		assertEquals(0, ((Redirection) script.getRedirections().next()).getIndex());
	}

	@Test
	public void splitsTheQueryOfItsUrlAndKeepsParametersInOrder() throws Exception {
		final Redirection redirection = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("UrlApp"), "Ep")
				.getRedirectionScript().createRedirection(0);
		redirection.setURL("http://localhost/page?a=1&b=2");
		// The query is split off, so getURL returns only the part before the question mark, and a
		// and b become query parameters.
		assertEquals("http://localhost/page", redirection.getURL());
		assertEquals("2", redirection.getQueryParameter("b").getValue());

		redirection.createContentParameter("x").setValue("1");
		redirection.createContentParameter("y");
		// Moves y in front: the order becomes y at 0, x at 1.
		redirection.setContentParameterIndex("y", 0);
		final Parameter copy = redirection.copyContentParameter("x", "z");
		assertEquals("1", copy.getValue());
		// The copy is appended after y and x, so it gets index 2.
		assertEquals(2, copy.getIndex());
		redirection.renameContentParameter("y", "w");
		redirection.destroyContentParameter("x");
		final Iterator parameters = redirection.getContentParameters();
		assertEquals("w", ((Parameter) parameters.next()).getName());
		assertEquals("z", ((Parameter) parameters.next()).getName());
		// Renaming y to w and then destroying x leaves w, z.
		assertFalse(parameters.hasNext());

		redirection.createParameterBinding("bind").setParameterString("p");
		assertEquals("p", redirection.copyParameterBinding("bind", "bound").getParameterString());
		redirection.createHeader("h");
		redirection.renameHeader("h", "H2");
		// The redirection is reported as HTTP.
		assertSame(ERedirectionType.HTTP, ERedirectionType.getERedirectionType(redirection));
	}

	@Test
	public void listsEntryPointsByNameAndReordersQueryParametersHeadersAndBindings() throws Exception {
		final Application application = ApplicationManager.createApplication("QueryApp");
		application.createEntryPoint("b");
		final RedirectionScript script = application.createEntryPoint("A").getRedirectionScript();
		final Iterator<EntryPoint> entryPoints = application.getEntryPoints();
		assertEquals("A", entryPoints.next().getName());
		// Entry points come back by name, A before b, not in the order they were created.
		assertEquals("b", entryPoints.next().getName());

		final Redirection redirection = script.createRedirection(0);
		// getRedirection(0) wraps the same bean as the redirection just created.
		assertSame(redirection.getDelegate(), script.getRedirection(0).getDelegate());
		redirection.createQueryParameter("x").setValue("1");
		redirection.createQueryParameter("y");
		redirection.setQueryParameterIndex("y", 0);
		assertEquals("1", redirection.copyQueryParameter("x", "z").getValue());
		redirection.renameQueryParameter("y", "w");
		redirection.destroyQueryParameter("x");
		final Iterator parameters = redirection.getQueryParameters();
		assertEquals("w", ((Parameter) parameters.next()).getName());
		final Parameter last = (Parameter) parameters.next();
		assertEquals("z", last.getName());
		// From x, y to y, x, then z is appended at 2; once y is renamed w and x is destroyed, z is
		// renumbered to 1.
		assertEquals(1, last.getIndex());

		redirection.createHeader("h").setValue("v");
		assertEquals("v", redirection.copyHeader("h", "g").getValue());
		redirection.destroyHeader("h");
		redirection.createParameterBinding("p");
		redirection.renameParameterBinding("p", "q");
		redirection.destroyParameterBinding("q");
		assertTrue(redirection.hasHeader("g"));
		// Copy, rename and destroy must leave only the copied header g.
		assertFalse(redirection.hasHeader("h") || redirection.hasParameterBinding("p") || redirection.hasParameterBinding("q"));
	}

	@Test(expected = NotFoundException.class)
	public void refusesARedirectionPastTheEnd() throws Exception {
		// A new script has no redirections, so index 0 is already past the end.
		ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("PastApp"), "Ep").getRedirectionScript().getRedirection(0);
	}

}
