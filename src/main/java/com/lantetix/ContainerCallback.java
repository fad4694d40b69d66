/*
 * Lets WallLayout finish the RGActivity given at construction; that reference is never replaced.
 */
package com.lantetix;

/** The back key on the wall's start page closes the screen. */
public final class ContainerCallback
{
  private RGActivity activity;

  ContainerCallback(RGActivity activity)
  {
	this.activity = activity;
  }

  public final void onBackAtStart()
  {
	  activity.finish();
  }
}
