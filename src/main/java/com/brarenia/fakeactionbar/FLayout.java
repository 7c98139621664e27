package com.brarenia.fakeactionbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个注解用于设定{@link com.brarenia.fakeactionbar.FakeActionBarFragment }的布局id
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FLayout {
    /**
     * 用于指定Fragment布局的id
     */
    int value();
}
