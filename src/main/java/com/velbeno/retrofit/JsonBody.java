/*
 * Marks a Retrofit body parameter that GsonConverterFactory writes as JSON under the key given by
 * name.
 */
package com.velbeno.retrofit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
@Documented
public @interface JsonBody {
    String name();
}
