package com.torroza.android.sdkmanager;

/**
 * The names of an SDK listener's callbacks, which the listener proxies match.
 */
public class SDKListenerProtocol {

	private final String m_OnReceiveAd;
	private final String m_OnFailedToReceiveAd;

	public SDKListenerProtocol(String onReceiveAd, String onFailedToReceiveAd) {
		m_OnReceiveAd = onReceiveAd;
		m_OnFailedToReceiveAd = onFailedToReceiveAd;
	}

	public String getOnReceiveAdMethodName() {
		return m_OnReceiveAd;
	}

	public String getOnFailedToReceiveAdMethodName() {
		return m_OnFailedToReceiveAd;
	}
}
