/*
 * Stand-in for Aibolit's injector (Aibolit is not served by a registry), written from its callers:
 * fills an activity's @InjectView fields and binds its @InjectOnClickListener methods.
 */
package com.danikula.aibolit;

import android.app.Activity;
import android.view.View;

import com.danikula.aibolit.annotation.InjectOnClickListener;
import com.danikula.aibolit.annotation.InjectView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Aibolit {

	/**
	 * Injects the views of an activity whose content view is set
	 */
	public static void doInjections(Object holder) {
		Activity activity = (Activity) holder;
		try {
			for (Field field : holder.getClass().getDeclaredFields()) {
				InjectView inject = field.getAnnotation(InjectView.class);
				if (inject != null) {
					field.setAccessible(true);
					field.set(holder, activity.findViewById(inject.value()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		for (final Method method : holder.getClass().getDeclaredMethods()) {
			InjectOnClickListener inject = method.getAnnotation(InjectOnClickListener.class);
			if (inject != null) {
				method.setAccessible(true);
				activity.findViewById(inject.value()).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							method.invoke(holder, view);
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}
}
