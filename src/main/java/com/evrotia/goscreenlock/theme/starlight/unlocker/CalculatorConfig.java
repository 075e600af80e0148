/*
 * Collects calculator activities as AppConfig candidates in lookup order, each marked as a
 * launcher activity; the config itself names none.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

/**
 * Well-known calculator apps.
 */
final class CalculatorConfig extends AppConfig
{
	CalculatorConfig()
	{
		super(null, null, false);
		candidates.add(new AppConfig("com.android.calculator2", "com.android.calculator2.Calculator", true));
		// Reuses the first candidate's class under another package.
		candidates.add(new AppConfig("com.google.android.calculator", "com.android.calculator2.Calculator", true));
		candidates.add(new AppConfig("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", true));
		candidates.add(new AppConfig("com.htc.calculator", "com.htc.calculator.Calculator", true));
	}
}
