/*
 * Runnable posted by the layout listener that passes the ad's TorrozaAdView to an expandable
 * listener's onAdExpand. Callers check instanceof before posting it.
 */
package com.torroza.android;

final class ExpandTask implements Runnable {
	final OrmmaAdLayoutListener owner;
	final TorrozaListener listener;

	ExpandTask(OrmmaAdLayoutListener a_Owner, TorrozaListener a_Listener) {
		this.owner = a_Owner;
		listener = a_Listener;
	}

	final public void run() {
		((TorrozaExpandableListener)listener).onAdExpand(owner.layout._ad.getTorrozaAdView());
	}
}
