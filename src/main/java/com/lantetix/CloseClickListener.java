/*
 * Click listener that finishes the RGActivity it was built with; RGActivity attaches it to the
 * title bar's close button.
 */
package com.lantetix;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
  private RGActivity activity;
  
  CloseClickListener(RGActivity activity)
  {
	this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
	  activity.finish();
  }
}
