/*
 * Checks that TranslatableStringFactory fills "{0}"-style placeholders from its arguments, in
 * English and through a new client session. It also checks that EMPTY_STRING is the empty text and
 * that an exception's message is taken with its placeholder left unfilled.
 */
package com.zalsavo.translation;

import static org.junit.Assert.assertEquals;

import com.zalsavo.NotFoundException;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.InMemoryClientSessionManager;

import org.junit.Test;

public class TranslatableStringFactoryTest {

	@Test
	public void stringsAndExceptionsAreTranslatedWithTheirArguments() {
		// The arguments 1 and 2 fill "{0}" and "{1}", which gives "1 of 2".
		TranslatableString text = TranslatableStringFactory.create("{0} of {1}", 1, 2);
		assertEquals("1 of 2", text.english());
		assertEquals("1 of 2", text.translate(ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession()));
		assertEquals("", TranslatableStringFactory.EMPTY_STRING.english());
		// No argument is given, so "{0}" stays in the text.
		assertEquals("missing {0}", TranslatableStringFactory.create(new NotFoundException("missing {0}")).english());
	}
}
