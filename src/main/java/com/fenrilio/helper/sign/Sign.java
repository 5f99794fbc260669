/*
 * Runtime-retained annotation for classes, inherited by subclasses, that carries one string value
 * and falls back to the shown constant when none is given.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Sign {
    String value() default "YOUR_SIGN_KEY";
}
