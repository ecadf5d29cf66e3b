/*
 * Calls hidden Activity methods by reflection to switch a window into or out of translucency;
 * failures are silently ignored.
 */
package com.garreren.tenant.app.base.widget.SwipeBack;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {

	private Utils() {
	}

	// 转换透明Activity为Activity
	public static void convertActivityFromTranslucent(Activity activity) {
		try {
			Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
			method.setAccessible(true);
			method.invoke(activity);
		} catch (Throwable t) {
		}
	}

	// 转换Activity为透明Activity
	public static void convertActivityToTranslucent(Activity activity) {
		try {
			Class<?> translucentConversionListenerClazz = null;
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			for (Class<?> clazz : classes) {
				// With no matching nested class the type stays null and the lookup below throws,
				// caught below.
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
			method.setAccessible(true);
			// Wrapping null in an array passes one null argument rather than a null varargs array.
			method.invoke(activity, new Object[] {
					null
			});
		} catch (Throwable t) {
		}
	}
}
