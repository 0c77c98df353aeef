/*
 * Holds the markup of one HTML ad and turns it into a view. prepare must run first: it rewrites
 * MM4RM markup so that the click link becomes a '#mm4rm=click' hook, keeps the real URL and the
 * source value, and stores the result. setAttributes may then wrap that markup, and getLayout
 * builds and caches the view that renders it. byteToHex and hexToInt convert between colour ints
 * and '#RRGGBB' text.
 */
package com.torroza.android;

import android.app.Activity;
import android.view.ViewGroup;

import com.torroza.android.reports2.AdNetRequest;
import com.torroza.android.reports2.AdReport2;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.rules.AdTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrmmaAd extends Ad {
	/**
	 * Each character's index equals its digit value, which is how both byteToHex and hexToInt use
	 * it.
	 */
	private static final String c_HexDigits = "0123456789ABCDEF";
	/**
	 * Null for plain ads. Once prepare sees MM4RM markup it is non-null, possibly empty, and that
	 * is what isMM4RM tests.
	 */
	private String m_ClickURL;
	private int m_Height;
	private int m_Width;
	private AdLayout m_Layout;
	private TorrozaAdSwitcher m_Switcher;
	private TorrozaExpandableListener expandableListener;
	public TorrozaExpandableListener getExpandableListener() {
		return expandableListener;
	}
	public void setExpandableListener(TorrozaExpandableListener expandableListener) {
		this.expandableListener = expandableListener;
	}
	
	public TorrozaListener getTorrozaListener() {
		return torrozaListener;
	}
	public void setTorrozaListener(TorrozaListener torrozaListener) {
		this.torrozaListener = torrozaListener;
	}

	private TorrozaListener torrozaListener;

	public TorrozaAdView getTorrozaAdView() {
		return torrozaAdView;
	}
	public void setTorrozaAdView(TorrozaAdView torrozaAdView) {
		this.torrozaAdView = torrozaAdView;
	}
	private TorrozaAdView torrozaAdView;
	
	@Override
	protected AdNetRequest addRequestToReport(int a_Status, AdTag a_Tag) {
		final AdNetRequest report;
		if (m_Service == null)
			report = null;
		else {
			// Records the status, the fetch timestamp and the tag id, registers the request, then
			// hands this ad to the service as its MM4RM source.
			report = new AdNetRequest(a_Status, m_Timestamp, a_Tag.tagId);
			
			AdReport2.addAdNetRequest(m_Service, report);
			m_Service.setMM4RMSource(this);
		}
		
		return report;
	}
	
	public String getHtml(){
		return m_AdHtml;
		
	}

	boolean isMM4RM() {
		return m_ClickURL != null;
	}

	String getMM4RMClick() {
		return m_ClickURL;
	}
	
	public String getMM4RMSource() {
		return m_MM4RMSource;
	}

	protected OrmmaAd(TorrozaContext a_Context, AdService2 a_Service) {
		super(a_Context, a_Service);
	}

	public int prepare(String a_Html) {
		final int result;
		if (a_Html == null || a_Html.length() == 0)
			result = -1;
		else {
			// The marker must sit after index 0. Without it the markup passes through unchanged
			// apart from the noscript notice.
			if (a_Html.indexOf("_mm4rm_") > 0) {
				// Group 1 runs through the source's opening quote, group 2 is the source value,
				// group 3 runs through the click variable's opening quote, group 4 is the click
				// URL and group 5 is the rest. Without DOTALL or MULTILINE, a dot stops at line
				// breaks and ^ anchors at the start of input, so only single-line markup matches.
				Matcher matcher = Pattern.compile("(^.*_mm4rm_source\\s+=\\s+\")([^\"]*)(\".*var\\s+_mm4rm_click\\s+=\\s+\")([^\"]*)(\"\\s*;.*$)").matcher(a_Html);
				if (matcher.find()) {
					try {
						String begin = matcher.group(1);
						m_MM4RMSource = matcher.group(2);
						String click = matcher.group(3);
						m_ClickURL = matcher.group(4);
						String end = matcher.group(5);
						// Example: var _mm4rm_click = "U"; becomes var _mm4rm_click =
						// "#mm4rm=click"; so the page's click carries the marker MM4RM looks for,
						// while U stays in m_ClickURL.
						a_Html = begin + m_MM4RMSource + click + "#mm4rm=click" + end;
					} catch (Exception e) {}
				}

				// Marks the ad as MM4RM even when the pattern did not match. This leaves a click
				// URL too short for mm4rmClick to open.
				if (m_ClickURL == null) m_ClickURL = "";
			}
		
			// A noscript notice is added only when a text/javascript type appears after index 0
			// and the markup has no noscript block of its own.
			m_AdHtml = a_Html + 
				((a_Html.indexOf("type=\"text/javascript\"") > 0 && a_Html.indexOf(
					"<noscript>") < 0 ) ? 
						"<noscript><p>No JavaScript support, or turned off.</p></noscript>" : "");
		
			// Returns 1 once the markup is stored. It returns -1 on null or empty input, leaving
			// m_AdHtml untouched.
			result = 1;	
		}
		
		return result;
	}
	public AdLayout getLayout(Activity a_Activity) {
		// The layout is built once and cached, so later calls ignore a_Activity. MM4RM markup
		// is laid out in a plain WebView, whose client serves its expand, collapse and click.
		if (m_Layout == null) m_Layout = isMM4RM() ? new TorrozaAdLayout(this, a_Activity).getLayout() : new OrmmaAdLayout(this, a_Activity).getLayout();
		return m_Layout;
	}
	
	void setAttributes(Integer a_Opaque, Integer a_TextColor, String a_Align) {
		// Wraps the markup in a zero-margin div. Example: text colour 0xFF8040 with align "center"
		// gives style="margin:0;padding:0;;color:#FF8040" align="center".
		StringBuffer buf = new StringBuffer("<div style=\"margin:0;padding:0;");
		append(buf, ";color:", a_TextColor);
		buf.append("\"");
		if (a_Align != null) buf.append(" align=\"" + a_Align + "\"");
		buf.append(">");
		// ADTECH markup goes inside a script element, so it must be script text. m_Tag must be set
		// before this call.
		final boolean isAdtech = m_Tag.networkId.equals("ADTECH");
		if (isAdtech) buf.append("<script language=\"Javascript\" type=\"text/javascript\">");
		buf.append(m_AdHtml);
		if (isAdtech) buf.append("</script>");
		buf.append("</div>");

		m_AdHtml = buf.toString();
	}

	private static void append(StringBuffer a_Buf, String a_Before,
			Integer a_Int) {
		if (a_Int != null) {
			a_Buf.append(a_Before);
			a_Buf.append("#");
			
			// One two-char buffer is reused for all three bytes. This works because
			// StringBuffer.append(char[]) copies the chars at the time of the call.
			char[] tmp = new char[2];
			int val = a_Int.intValue();
			
			// Takes bits 16 to 23, then 8 to 15, then 0 to 7. The top byte is dropped.
			a_Buf.append(byteToHex((val & 0xFF0000) >> 16, tmp));
			a_Buf.append(byteToHex((val & 0xFF00) >> 8, tmp));
			a_Buf.append(byteToHex(val & 0xFF, tmp));
		}
	}

	int getWidth() {
		// Interstitials fill their parent in both directions. Other contexts use the size passed
		// to setSize.
		return m_TorrozaContext.interstitialLayout() != null ? ViewGroup.LayoutParams.FILL_PARENT : m_Width;
	}

	int getHeight() {
		return m_TorrozaContext.interstitialLayout() != null ? ViewGroup.LayoutParams.FILL_PARENT : m_Height;
	}

	static char[] byteToHex(int a_Val, char[] a_Temp) {
		// Only the low 8 bits are read. Example: 0x80 gives '8' then '0'.
		a_Temp[0] = c_HexDigits.charAt((a_Val & 0xF0) >> 4);
		a_Temp[1] = c_HexDigits.charAt(a_Val & 0x0F);
		return a_Temp;
	}

	// parsing starts at index 1, skipping the leading '#'
	static int hexToInt(String a_Val) {
		int result = 0;
		// Example: "#FF8040" shifts in F, F, 8, 0, 4, 0 to give 0xFF8040. A lone "#" gives 0.
		for (int i = 1; i < a_Val.length(); ++i) result = (result << 4) | c_HexDigits.indexOf(a_Val.charAt(i));
		return result;
	}

	void setSize(int a_Width, int a_Height) {
		m_Width = a_Width;
		m_Height = a_Height;
	}

	void setSwitcher(TorrozaAdSwitcher a_Switcher) {
		m_Switcher = a_Switcher;
	}

	public TorrozaAdSwitcher getSwitcher() {
		return m_Switcher;
	}

	protected String m_AdHtml;

}
