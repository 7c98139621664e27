/*
 * Pairs an integer id with a title; its string form is the title alone.
 */
package com.brarenia.bean;

public class Baike {
	  public int nid;
	    public String title;
	    
	    
	    
	     @Override
	    public String toString() {
	        return title;
	    }

}
