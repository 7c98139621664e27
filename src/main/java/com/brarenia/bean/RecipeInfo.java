/*
 * Describes one food item in a meal plan: name, amount, meal name, thumbnail and food id. Items
 * sort by meal name through a helper that scores one meal against another, and equality and
 * hashing are both based on the four-field text produced by toString. The fid field takes no part
 * in comparison, equality or hashing.
 */
package com.brarenia.bean;

public class RecipeInfo implements Comparable<RecipeInfo>, java.io.Serializable {
    private String thumb;
    private String foodname;
    private String amount;
    private String canbie;
    private String fid;
    

    public RecipeInfo(){
    	
    }
    
    public RecipeInfo(String foodname, String amount, String canbie, String thumb, String fid) {
		super();
		this.foodname = foodname;
		this.amount = amount;
		this.canbie = canbie;
		this.thumb = thumb;
		this.fid = fid;
	}

    /**
     * Scores each side against the other and subtracts, giving -1, 0 or 1. Breakfast against lunch
     * gives 1 - 0 = 1, lunch against dinner gives 1 - 0 = 1, and dinner against an unknown meal
     * gives 1 - 0 = 1, so an ascending sort orders unknown meals, then dinner, lunch and
     * breakfast; two equal meal names give 0.
     */
    @Override
    public int compareTo(RecipeInfo another) {
        return frontCanbie(this.getCanbie(), another.getCanbie())
                - frontCanbie(another.getCanbie(), this.getCanbie());
    }
    
    /**
     * Null or unrecognised meal names score 0 against anything; breakfast scores 1 even against
     * breakfast, and dinner scores 0 against any of the three known meals.
     */
    private int frontCanbie(String current, String other) {
        // return: 0 is not front or equal, 1 is front
        int rt = 0;

        if ("早餐".equals(current)) {
            rt = 1;
        } else if ("午餐".equals(current) && !"早餐".equals(other)) {
            rt = 1;
        } else if ("晚餐".equals(current) && !"早餐".equals(other) && !"午餐".equals(other) && !"晚餐".equals(other)) {
            rt = 1;
        } else {
            rt = 0;
        }

        return rt;
    }

    /**
     * Compares the toString text, which holds foodname, amount, canbie and thumb; two items that
     * differ only in fid are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        return this.toString().equals(o.toString());
    }
    
	public String getAmount() {
        return amount;
    }

    public String getCanbie() {
        return canbie;
    }

    public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFoodname() {
        return foodname;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * The hash is taken from the four fields that equals compares, joined as one string, with null fields
     * joined as the text null.
     */
    @Override
    public int hashCode() {
        return (foodname + amount + canbie + thumb).hashCode();
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCanbie(String canbie) {
        this.canbie = canbie;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "RecipeInfo [foodname=" + foodname + ", amount=" + amount + ", canbie=" + canbie + ", thumb="
                + thumb + "]";
    }
}
