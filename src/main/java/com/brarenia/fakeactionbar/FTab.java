/*
 * Pairs tab names with fragment classes by index, so names()[i] labels the tab showing
 * fragments()[i].
 */
package com.brarenia.fakeactionbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FTab {
    String[] names();

    Class<? extends FakeActionBarFragment>[] fragments();
}
