/*
 * Declares a fragment's menu as parallel arrays, where index i of names, positions, ids, icons and
 * fragments describes one item placed left, right or in the overflow.
 */
package com.brarenia.fakeactionbar;

import android.support.v4.app.Fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)

public @interface FMenu {

    String[] names();

    Position[] positions();

    int[] ids();

    int[] icons();

    Class<? extends Fragment>[] fragments();

    enum Position {
        LEFT, RIGHT, OVERFLOW
    }
}
