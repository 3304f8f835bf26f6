/*
 * Callback through which listeners receive a new Locale via localeChanged.
 */
package com.ibm.voicetools.ide;

import java.util.EventListener;
import java.util.Locale;

public interface LocaleListener extends EventListener
{
	public void localeChanged(Locale newLocale);
}
