/*
 * Launcher splash screen for this app package that reuses the shared shopper splash screen
 * unchanged.
 */
package com.velvania.mado.activity;

import android.os.Bundle;

public class SplashActivity extends com.velvania.shopper.app_modules.app_opening.SplashActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
