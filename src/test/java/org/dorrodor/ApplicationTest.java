/*
 * Starts the whole service through ServiceTestBase and checks that the health check answers "true"
 * and that the generated API docs list the tracks and evidence handlers.
 */
package org.dorrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApplicationTest extends ServiceTestBase {

	@Test
	public void contextStartsAndHealthCheckAnswers() {
		assertEquals("true", rest.getForObject("/healthcheck/", String.class));
	}

	@Test
	public void apiDocsDescribeTheHandlers() {
		String docs = rest.getForObject("/v2/api-docs", String.class);
		assertTrue(docs, docs.contains("/tracks/{latitude}/{longitude}/{distance}"));
		assertTrue(docs, docs.contains("/evidence"));
	}
}
