/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brarenia.activity;

class MultiSelectActivity$1 {

}
