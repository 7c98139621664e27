package com.brarenia.fakeactionbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于设定{@link com.brarenia.fakeactionbar.FakeActionBarFragment }的标题id
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FTitle {
    /**
     * The value is a String resource
     */
    int value();
}
