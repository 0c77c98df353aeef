package com.torroza.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The default TorrozaAdSwitcher that simply shows one ad view at a time, without animation
 */
final class AdSwitcherLayout extends FrameLayout implements TorrozaAdSwitcher
{
	/*********************************
	 * animated ad view
	 *********************************/
	@Override
	public boolean animated()
	{
		// Never animates, and setAnimationType ignores its argument.
		return (false);
	}
	
	public void setAnimationType(String type)
	{
		
	}

	/*********************************
	 * current animated view
	 *********************************/
	private View adView;
	
	/*********************************
	 * animated ad view
	 * @param context
	 *********************************/
	public AdSwitcherLayout(Context context)
	{
		super(context);
	}
	 
	/*********************************
	 * Add ad layout on top, remove previous one
	 *********************************/
	public final void addAdView(View av)
	{
		// Adding the view already shown does nothing, so onDisplay fires only when the shown view
		// changes.
		if (adView != av)
		{
			if (adView != null)
				removeView(adView);
			adView = av;
			// The view is added before onDisplay is called. The parent must be a TorrozaBaseAdView
			// or the cast throws.
			addView(av);
			((TorrozaBaseAdView)getParent()).onDisplay();
		}
	}		
	
	/*********************************
	 * Remove current
	 *********************************/
	public View removeAdView()
	{
		// Leaves the container empty and returns the removed view, or null if none was shown.
		if (adView != null)
			removeView(adView);
		View av = adView;
		adView = null;
		return av;
	}

	/*********************************
	 * current animated view
	 *********************************/
	public View getCurrentView()
	{
		return (adView);
	}
	
	/********************************************
	 * Set the visibility of the Countainer and the visibility of the currently displayed ad
	 * INVISIBLE on the Container hides the ad as GONE
	 ********************************************/
	public void setVisibility(int visibility)
	{
       	super.setVisibility(visibility);
       	if (adView != null)
       	{
           	// INVISIBLE on the container becomes GONE on the ad so it takes no layout space. Other
           	// values pass through unchanged.
           	if (visibility == View.INVISIBLE){
        		adView.setVisibility(View.GONE);
        	}
       		else
       		{
        		adView.setVisibility(visibility);
        	}
       	}
	}
}
