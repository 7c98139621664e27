/*
 * Lists the page fragment classes a PagerFragment instantiates, in page order; each may carry
 * FTitle for its title.
 */
package com.brarenia.fakeactionbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在使用{@link com.brarenia.fakeactionbar.PagerFragment } 时如果有多个标签页则使用这个注解来定义。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FPager {
    Class<? extends TabFragment>[] fragmentClasses();
}
