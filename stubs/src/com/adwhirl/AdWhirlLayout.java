// Stand-in for AdWhirl's banner layout: an empty ViewGroup that shows no ad.
package com.adwhirl;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
	/** The host's callback for custom ad events. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	/** The SDK key. */
	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
	}

	/** The largest ad width, in pixels. */
	public void setMaxWidth(int w) {
	}

	/** The largest ad height, in pixels. */
	public void setMaxHeight(int h) {
	}
}
