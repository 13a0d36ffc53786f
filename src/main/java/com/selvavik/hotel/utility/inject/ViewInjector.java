package com.selvavik.hotel.utility.inject;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

public final class ViewInjector {

    /**
     * Injects views into the null fields of the target annotated with {@link InjectView}.
     * Only fields declared by the target's own class are handled, not inherited ones.
     * @param target target object
     * @param view the Activity, Fragment, View or Dialog the views are looked up in
     * @param type only fields whose {@link InjectView#type()} equals this value are injected
     */
    public static void injectViews(final Object target,
                            final Object view,final int type) {
        final Class<?> clazz = target.getClass();
        final Field[] fields = clazz.getDeclaredFields();
        for (final Field field : fields) {
            try {
                // Lets non-public fields be read and written; without it get and set throw
                // IllegalAccessException.
                field.setAccessible(true);
                final Object obj = field.get(target);
                // Fields that already hold a value are left as they are, so a second call never
                // overwrites an earlier injection.
                if (obj == null) {
                    final InjectView inject = field.getAnnotation(InjectView.class);
                    if (inject != null) {
                    	final int resId = inject.id() != 0 ? inject.id() : inject.value();
                    	
                    	// Fields tagged with another type are skipped, so one target can be filled
                    	// in separate calls, each with its own type and source.
                    	if((inject.type() != 0 ? inject.type() : inject.group())!=type){
                    		continue;
                    	}
                    	
                    	Object tmpView = null;
                    	if(view instanceof Activity){
                    		tmpView = ((Activity)view).findViewById(resId);
                    	}else if(view instanceof Fragment){
                    		// The fragment's view must already exist, because getView() is used
                    		// without a check.
                    		tmpView = ((Fragment)view).getView().findViewById(resId);
                    	}else if(view instanceof View){
                    		tmpView = ((View)view).findViewById(resId);
                    	}else if(view instanceof Dialog){
                    		tmpView = ((Dialog)view).findViewById(resId);
                    	}
                    	                		
                        // Also reached when the source is none of the four handled classes, since
                        // tmpView then stays null.
                        if (tmpView == null) {
                        	 // The message puts the id in hex directly after the field name.
                        	 throw new InjectException(
                             "field ':"
                                   + field.getName()+Integer.toHexString(resId)
                                   + "' not injected! Check your settings or layout xml id value!");
                        }
                         field.set(target,tmpView);
                    }
                }
            } catch (final IllegalAccessException e) {
                throw new InjectException(e);
            }
        }
    }
}
