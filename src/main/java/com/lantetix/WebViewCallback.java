/*
 * RGWebView hands it non-http links and downloads, and it starts an ACTION_VIEW activity from the
 * RGActivity so the system picks the app.
 */
package com.lantetix;

import android.content.Intent;
import android.net.Uri;

/** Opens a link that the wall cannot open itself (market, download) with the system. */
public final class WebViewCallback
{
  private RGActivity activity;

  WebViewCallback(RGActivity activity)
  {
	this.activity = activity;
  }

  public final void openLink(String url)
  {
	  activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
