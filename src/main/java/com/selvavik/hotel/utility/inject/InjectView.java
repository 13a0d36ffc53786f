package com.selvavik.hotel.utility.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@link ViewInjector} fills with the view of the given id.
 * The id is written as {@code @InjectView(R.id.x)}, {@code value=} or {@code id=};
 * the injection pass as {@code type=} or {@code group=}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default 0;

    int id() default 0;

    int type() default 0;

    int group() default 0;
}
