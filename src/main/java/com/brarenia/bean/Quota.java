/*
 * Holds one user's daily dietary quota as public fields: energy, discretionary calories, saturated
 * fat and oil as integers, and amounts for each food group as floats. Three extra fields carry
 * grade and wording values next to the energy figures. The full constructor takes its arguments in
 * a different order from the field declarations, so positional callers must follow the
 * constructor, not the field list.
 */
package com.brarenia.bean;

/**
 * 膳食定额
 *
 */
public class Quota {

    /**
     * All fields are public, so callers may read or overwrite any of them directly without going
     * through the constructor.
     */
    public int uid;

    public int energe; // 能量

    public int discretionary_calorie; // 可自由支配热量

    public int saturatedfat; // 饱和脂肪

    public int oil;

    public float starchy_food; // 淀粉类食物

    public float meat;

    public float soy_product;

    public float dairy; // 乳制品

    public float fruit;

    public float vegetable;

    public float grain; // 全谷物和杂豆类

    public float starchy_vegetable; // 淀粉类蔬菜

    public float drybean_pea; // 干豆和豆荚

    public float drkgreen_vegetable; // 深色绿叶蔬菜

    public float orange_vegetable; // 深色橙类蔬菜

    public float fungi_algaes; // 菌藻类

    public float other_vegetable;
    
	/**
	 * Declared after the food-group fields but passed to the constructor between saturatedfat and
	 * oil.
	 */
	public String stDengji;
    public int nlDengji;
    public String rlCizhi;

    /**
     * Leaves integers and floats at 0 and the three String fields null.
     */
    public Quota() {

    }

    /**
     * Order is uid, energe, discretionary_calorie, saturatedfat, then stDengji, nlDengji, rlCizhi,
     * then oil and the food-group floats; nlDengji is an int, so swapping it with oil compiles
     * silently.
     */
    public Quota(int uid, int energe, int discretionary_calorie,
            int saturatedfat, String stDengji, int nlDengji, String rlCizhi, int oil,
            float starchy_food, float meat, float soy_product, float dairy,
            float fruit, float vegetable, float grain,
            float starchy_vegetable, float drybean_pea,
            float drkgreen_vegetable, float orange_vegetable,
            float fungi_algaes, float other_vegetable) {
        this.uid = uid;
        this.energe = energe;
        this.discretionary_calorie = discretionary_calorie;
        this.saturatedfat = saturatedfat;
        this.stDengji = stDengji;
        this.nlDengji = nlDengji;
        this.rlCizhi = rlCizhi;
        this.oil = oil;
        this.starchy_food = starchy_food;
        this.meat = meat;
        this.soy_product = soy_product;
        this.dairy = dairy;
        this.fruit = fruit;
        this.vegetable = vegetable;
        this.grain = grain;
        this.starchy_vegetable = starchy_vegetable;
        this.drybean_pea = drybean_pea;
        this.drkgreen_vegetable = drkgreen_vegetable;
        this.orange_vegetable = orange_vegetable;
        this.fungi_algaes = fungi_algaes;
        this.other_vegetable = other_vegetable;
    }
    
    /**
     * Places each field on its own line for readable logs; stDengji, nlDengji and rlCizhi are not
     * printed.
     */
    @Override
    public String toString() {
        return "Quota \n [uid=" + uid + "\n energe=" + energe
                + "\n discretionary_calorie=" + discretionary_calorie + "\n saturatedfat="
                + saturatedfat + "\n oil=" + oil + "\n starchy_food=" + starchy_food
                + "\n meat=" + meat + "\n soy_product=" + soy_product
                + "\n dairy=" + dairy + "\n fruit=" + fruit + "\n vegetable="
                + vegetable + "\n grain=" + grain + "\n starchy_vegetable="
                + starchy_vegetable + "\n drybean_pea=" + drybean_pea
                + "\n drkgreen_vegetable=" + drkgreen_vegetable
                + "\n orange_vegetable=" + orange_vegetable + "\n fungi_algaes="
                + fungi_algaes + "\n other_vegetable=" + other_vegetable + "]";
    }

}
