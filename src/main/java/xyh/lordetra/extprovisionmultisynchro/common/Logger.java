/*
 * Wraps android.util.Log. Verbose and debug calls are dropped because DEBUGABLE is a false
 * constant, while error calls always write; makeMsg joins the varargs into the message.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	private static final boolean DEBUGABLE = false;
	private static final String SPLITTER = " ";

	private Logger() {
		super();
	}

	@SuppressWarnings("unchecked")
	private static String makeMsg(Object... args) {
		StringBuilder sb = new StringBuilder();
		for (Object o : args) {
			if (o == null)
				continue;

			if (o.getClass().isArray()) {
				int len = Array.getLength(o);
				for (int loop = 0; loop < len; loop++) {
					sb.append(Array.get(o, loop));
				}
			} else {
				sb.append(o.toString());
			}
			sb.append(SPLITTER);
		}
		String s = sb.toString();
		return s;
	}

	public static void v(String aTag, Object... args) {
		if (DEBUGABLE)
			Log.v(aTag, makeMsg(args));
	}

	public static void v(String aTag, Throwable thr, Object... args) {
		if (DEBUGABLE)
			Log.v(aTag, makeMsg(args), thr);
	}

	public static void d(String aTag, Object... args) {
		if (DEBUGABLE)
			Log.d(aTag, makeMsg(args));
	}

	public static void d(String aTag, Throwable thr, Object... args) {
		if (DEBUGABLE)
			Log.d(aTag, makeMsg(args), thr);
	}

	public static void e(String aTag, Object... args) {
		Log.e(aTag, makeMsg(args));
	}

	public static void e(String aTag, Throwable thr, Object... args) {
		Log.e(aTag, makeMsg(args), thr);
	}

}
