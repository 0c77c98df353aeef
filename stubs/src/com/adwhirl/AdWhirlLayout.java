// Stand-in for AdWhirl's banner layout: an empty ViewGroup that shows no ad, within its maximum size.
package com.adwhirl;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
	/** The host's callback for custom ad events. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	/** The SDK key. */
	public final String key;
	private AdWhirlInterface adWhirlInterface;
	private int maxWidth, maxHeight;

	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		this.key = key;
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
		adWhirlInterface = i;
	}

	/** The largest width, in pixels (0: none). */
	public void setMaxWidth(int w) {
		maxWidth = w;
	}

	/** The largest height, in pixels (0: none). */
	public void setMaxHeight(int h) {
		maxHeight = h;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(cap(widthSpec, maxWidth), cap(heightSpec, maxHeight));
	}

	/** The measure spec held to max pixels. */
	private static int cap(int spec, int max) {
		boolean over = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > max;
		return max > 0 && over ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : spec;
	}
}
