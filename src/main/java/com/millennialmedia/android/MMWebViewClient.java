/*
 * Web view client for an ad holder: when a page finishes loading it runs JavaScript that marks the
 * page loaded and passes the first link's href to window.interface, makes the ad view clickable,
 * and clears the cache.
 */
package com.millennialmedia.android;

import android.util.Log;
import android.webkit.WebView;

final class MMWebViewClient extends BaseWebViewClient {
   final MMAdViewHolder owner;

   MMWebViewClient(MMAdViewHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      view.loadUrl("javascript:window.interface.setLoaded(true);");
      view.loadUrl("javascript:window.interface.getUrl(document.links[0].href);");
      // get() may return null, in which case only the cache clearing runs.
      MMAdView adView = (MMAdView)this.owner.adViewRef.get();
      if(adView != null) {
         adView.setClickable(true);
      }

      if(view != null) {
         view.clearCache(true);
      }

   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      super.shouldOverrideUrlLoading(view, url);
      // Returning true stops the WebView from loading the url itself, after the base client has
      // handled it.
      return true;
   }

   @Override
   public final void onScaleChanged(WebView view, float oldScale, float newScale) {
      Log.e("MillennialMediaSDK", "Scale Changed");
   }
}
