/*
 * Checks how OrmmaAd and RTBAd turn raw server markup into the HTML they show. prepare returns 1
 * when it takes the markup and -1 when it refuses it, and the getters then expose what was parsed.
 * Each ad is built fresh on the one shared banner context.
 */
package com.torroza.android;

import static org.junit.Assert.*;

import com.torroza.android.rtb.RTBAd;

import org.junit.Test;

/** How ad markup is prepared: the MM4RM markers, the noscript fallback, the RTB answer. */
public class AdMarkupTest {
	/**
	 * A single banner context, built with a null argument, serves every ad these tests build.
	 */
	static final TorrozaContext BANNER = new AdViewContext(null);

	@Test
	public void mm4rmMarkupKeepsItsSourceAndHidesItsClickUrl() {
		OrmmaAd ad = new OrmmaAd(BANNER, null);
		// In the shown HTML the MM4RM click URL is swapped for the #mm4rm=click marker, and a
		// noscript block is appended after the markup, while the getter still returns the real
		// URL.
		assertEquals(1, ad.prepare("<div>_mm4rm_<script type=\"text/javascript\">var _mm4rm_source = \"src\"; var _mm4rm_click = \"http://c.example/x\";</script></div>"));
		assertTrue(ad.isMM4RM());
		assertEquals("src", ad.getMM4RMSource());
		assertEquals("http://c.example/x", ad.getMM4RMClick());
		assertTrue(ad.getHtml().startsWith("<div>_mm4rm_<script type=\"text/javascript\">var _mm4rm_source = \"src\"; var _mm4rm_click = \"#mm4rm=click\";</script></div><noscript>"));
		OrmmaAd bare = new OrmmaAd(BANNER, null);
		// The marker alone flags the markup as MM4RM; with no _mm4rm_click variable present, the
		// click URL comes back empty rather than null.
		assertEquals(1, bare.prepare("<p>_mm4rm_ with no values</p>"));
		assertTrue(bare.isMM4RM());
		assertEquals("", bare.getMM4RMClick());
	}

	@Test
	public void plainMarkupGetsANoscriptOnlyForAScriptWithoutOne() {
		OrmmaAd ad = new OrmmaAd(BANNER, null);
		// Empty markup and null markup are both refused, so the same ad is reused below for the
		// accepted cases.
		assertEquals(-1, ad.prepare(""));
		assertEquals(-1, ad.prepare(null));
		assertEquals(1, ad.prepare("<p>plain</p>"));
		assertEquals("<p>plain</p>", ad.getHtml());
		assertFalse(ad.isMM4RM());
		// A script that already has its own noscript is left as it is. Only a script without one
		// gets the default fallback appended after the closing tag.
		String own = "<p><script type=\"text/javascript\">x()</script><noscript>n</noscript></p>";
		ad.prepare(own);
		assertEquals(own, ad.getHtml());
		ad.prepare("<p><script type=\"text/javascript\">x()</script></p>");
		assertTrue(ad.getHtml().endsWith("</p><noscript><p>No JavaScript support, or turned off.</p></noscript>"));
	}

	@Test
	public void anRtbAnswerGivesItsMarkupPriceAndBuyer() {
		RTBAd ad = new RTBAd(BANNER, null);
		// The RTB answer is JSON: ad holds the markup, ad_pru the price unit and ad_buyer the
		// buyer. Without ad, or with input that is not JSON, prepare returns -1, while a missing
		// buyer only leaves getBuyer null.
		assertEquals(1, ad.prepare("{\"ad\":\"<b>x</b>\",\"ad_pru\":\"0.5\",\"ad_buyer\":\"b\"}"));
		assertEquals("<b>x</b>", ad.getHtml());
		assertEquals("0.5", ad.getPriceUnit());
		assertEquals("b", ad.getBuyer());
		RTBAd adOnly = new RTBAd(BANNER, null);
		assertEquals(1, adOnly.prepare("{\"ad\":\"<b>y</b>\"}"));
		assertNull(adOnly.getBuyer());
		assertEquals(-1, new RTBAd(BANNER, null).prepare("{\"ad_pru\":\"0.5\"}"));
		assertEquals(-1, new RTBAd(BANNER, null).prepare("<b>not json</b>"));
	}
}
