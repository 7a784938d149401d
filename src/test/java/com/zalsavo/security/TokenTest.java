/*
 * Tests TokenStore page tokens and sealed envelope information tokens. A page token is tied to a
 * path and a page name and is accepted once. The concurrency test has two threads submit the same
 * 100000 tokens and expects exactly one acceptance per token in total. The sealed test seals a map
 * for one component id and opens it with that id and with another.
 */
package com.zalsavo.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.orchestral.security.concerto4.EncryptionScheme;
import com.zalsavo.security.information.Information;
import com.zalsavo.security.information.InformationListingComponentId;
import com.zalsavo.security.information.InformationToken;
import com.zalsavo.security.information.SimpleInformation;
import com.zalsavo.security.information.ValidationException;
import com.zalsavo.security.information.sealed.SealedEnvelopeInformationToken;
import com.zalsavo.security.util.TokenStore;
import com.zalsavo.service.user.SecureInformationContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TokenTest {

	@Test
	public void aPageTokenIsValidOnceForItsPage() {
		final TokenStore store = TokenStore.getInstance();
		final String token = store.getToken("/app", "page");
		// A check for the wrong page fails without using up the token, since the next check with
		// the right page passes.
		assertFalse(store.isTokenValid("/app", "other", token));
		assertTrue(store.isTokenValid("/app", "page", token));
		assertFalse(store.isTokenValid("/app", "page", token));
	}

	@Test
	public void aPageTokenSubmittedTwiceAtOnceIsAcceptedOnce() throws Exception {
		final TokenStore store = TokenStore.getInstance();
		// Each token is issued for its own page name, "page0" to "page99999".
		final String[] tokens = new String[100000];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = store.getToken("/app", "page" + i);
		}
		final Callable<Integer> submitAll = () -> {
			int accepted = 0;
			for (int i = 0; i < tokens.length; i++) {
				accepted += store.isTokenValid("/app", "page" + i, tokens[i]) ? 1 : 0;
			}
			return accepted;
		};
		final ExecutorService threads = Executors.newFixedThreadPool(2);
		try {
			final Future<Integer> first = threads.submit(submitAll);
			final Future<Integer> second = threads.submit(submitAll);
			// The two counts must add up to the token count, so each token was accepted exactly
			// once; for example, if one thread accepts 60000, the other must accept 40000.
			assertEquals(tokens.length, first.get(60, TimeUnit.SECONDS) + second.get(60, TimeUnit.SECONDS));
		} finally {
			threads.shutdownNow();
		}
	}

	@Test
	public void aSealedTokenOpensOnlyForItsComponent() throws Exception {
		final EncryptionScheme scheme = new EncryptionScheme(60000);
		// The context only supplies the scheme, and sealing and opening both use the same context.
		final SecureInformationContext context = new SecureInformationContext() {
			public EncryptionScheme getEncryptionScheme() {
				return scheme;
			}
		};
		final Map data = new HashMap();
		data.put("nhi", "ABC1234");
		data.put("count", Integer.valueOf(3));
		final InformationListingComponentId owner = new InformationListingComponentId("SEARCH", "1");
		final InformationToken token = new SealedEnvelopeInformationToken(new SimpleInformation(data), owner, context);
		// Opening with the owner id the token was sealed for gives back a map equal to the one
		// sealed.
		final Information opened = SealedEnvelopeInformationToken.openEnvelope(token, owner, context);
		assertEquals(data, opened.getData());
		try {
			// An id differing only in its second part is refused with ValidationException.
			SealedEnvelopeInformationToken.openEnvelope(token, new InformationListingComponentId("SEARCH", "2"), context);
			fail();
		} catch(ValidationException e) {
			// sealed for another component
		}
	}

}
