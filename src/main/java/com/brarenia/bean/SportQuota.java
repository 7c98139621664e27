/*
 * Carries one quota record entirely as strings: an nid, a type, four values ex_a to ex_d and
 * ex_total. Values are set through the full constructor or the setters and read back through the
 * getters or the bracketed toString summary.
 */
package com.brarenia.bean;

 public class SportQuota{
	String nid,type;
	String ex_a,ex_b,ex_c,ex_d,ex_total;
	
    /**
     * Leaves every field null until a setter runs, and toString then prints unset fields as the
     * text null.
     */
    public SportQuota(){}; 
	
	/**
	 * Nothing is checked or converted, so ex_total is stored as given and need not match any sum
	 * of ex_a to ex_d.
	 */
	public SportQuota(String nid, String type, String ex_a, String ex_b,
			String ex_c, String ex_d, String ex_total) {
		super();
		this.nid = nid;
		this.type = type;
		this.ex_a = ex_a;
		this.ex_b = ex_b;
		this.ex_c = ex_c;
		this.ex_d = ex_d;
		this.ex_total = ex_total;
	}
	public String getEx_a() {
		return ex_a;
	}
	public String getEx_b() {
		return ex_b;
	}
	public String getEx_c() {
		return ex_c;
	}
	public String getEx_d() {
		return ex_d;
	}
	public String getEx_total() {
		return ex_total;
	}
	public String getNid() {
		return nid;
	}
	public String getType() {
		return type;
	}
	public void setEx_a(String ex_a) {
		this.ex_a = ex_a;
	}
	public void setEx_b(String ex_b) {
		this.ex_b = ex_b;
	}
	public void setEx_c(String ex_c) {
		this.ex_c = ex_c;
	}
	public void setEx_d(String ex_d) {
		this.ex_d = ex_d;
	}
	public void setEx_total(String ex_total) {
		this.ex_total = ex_total;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "SportQuota [ex_a=" + ex_a + ", ex_b=" + ex_b + ", ex_c=" + ex_c
				+ ", ex_d=" + ex_d + ", ex_total=" + ex_total + ", nid=" + nid
				+ ", type=" + type + "]";
	}
 
	
	
}
