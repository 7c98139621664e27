/*
 * Holds one recipe both as an ORMLite row and as a Serializable value, keeping every serving and
 * nutrient field as an unparsed String. The shorter constructor sets the food-group servings, the
 * four main nutrients and status. The longer constructor reuses it with status null, then adds the
 * other nutrients and tmpId. After construction only food_name and status can change, through the
 * two setters; every other field is read through its getter.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 食物/食谱信息. One recipe with its food-group servings and nutrients, all kept as the text the
 * server sent. picture is "original;thumb" and amount_factor "factor;serving unit". status is
 * "old" for history, "new" for today and "tag" for a list header row.
 */
public class FoodInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Row key generated by the database. Neither constructor sets it, and no getter exposes it.
	 */
	@DatabaseField(generatedId = true)
	int id;
	/**
	 * Kept apart from the generated row id. Both constructors set it from their first argument.
	 */
	@DatabaseField
	String nid;
	@DatabaseField
	String food_name;
	/**
	 * One string holding the original and the thumbnail, joined by ';'. Readers must split it
	 * themselves.
	 */
	@DatabaseField
	String picture;
	/**
	 * Likewise one string, the factor and the serving unit joined by ';'.
	 */
	@DatabaseField
	String amount_factor;
	@DatabaseField
	String flavor;
	@DatabaseField
	String ingredients_details;
	@DatabaseField
	String directions;
	/**
	 * From here down to alcohol are the food-group servings, which both constructors set.
	 */
	@DatabaseField
	String starchy_foods;
	@DatabaseField
	String meats;
	@DatabaseField
	String soy;
	@DatabaseField
	String vegetables;
	@DatabaseField
	String fruits;
	@DatabaseField
	String milk;
	@DatabaseField
	String whole_grains;
	@DatabaseField
	String drybeans_peas;
	@DatabaseField
	String starchy_vegetables;
	@DatabaseField
	String orange_vegetables;
	@DatabaseField
	String drkgreen_vegetables;
	@DatabaseField
	String fungi_algae;
	@DatabaseField
	String other_vegetables;
	@DatabaseField
	String solid_fats;
	@DatabaseField
	String added_sugars;
	@DatabaseField
	String alcohol;
	/**
	 * calories, protein, carbohydrate and fat are the only nutrients the shorter constructor sets.
	 */
	@DatabaseField
	String calories;
	@DatabaseField
	String protein;
	@DatabaseField
	String carbohydrate;
	@DatabaseField
	String fat;
	/**
	 * One of "old", "new" or "tag". The longer constructor leaves it null, so such objects carry
	 * no status until setStatus runs.
	 */
	@DatabaseField
	String status;
	/**
	 * From here down to dietary_fiber, only the longer constructor sets these fields; the shorter
	 * one leaves them null.
	 */
	@DatabaseField
	String cholesterol;
	@DatabaseField
	String calcium;
	@DatabaseField
	String sodium;
	@DatabaseField
	String potassium;
	@DatabaseField
	String folate;
	@DatabaseField
	String iron;
	@DatabaseField
	String zinc;
	@DatabaseField
	String magnesium;
	@DatabaseField
	String vitamin_a;
	@DatabaseField
	String thiamin;
	@DatabaseField
	String riboflavin;
	@DatabaseField
	String niacin;
	@DatabaseField
	String vitamin_c;
	@DatabaseField
	String vitamin_d;
	@DatabaseField
	String vitamin_e;
	@DatabaseField
	String dietary_fiber;
	/**
	 * Set only by the longer constructor, from its last argument.
	 */
	@DatabaseField
	String tmpId;

	/**
	 * No-argument constructor that ORMLite needs to create rows before filling their fields.
	 */
	public FoodInfo() {
	}

	/**
	 * The parameters follow field order from nid through fat, then status. Since all are Strings,
	 * swapping two of them still compiles, so callers must keep this order exactly.
	 */
	public FoodInfo(String nid, String food_name, String picture, String amount_factor,
			String flavor, String ingredients_details, String directions,
			String starchy_foods, String meats, String soy, String vegetables,
			String fruits, String milk, String whole_grains, String drybeans_peas,
			String starchy_vegetables, String orange_vegetables,
			String drkgreen_vegetables, String fungi_algae, String other_vegetables,
			String solid_fats, String added_sugars, String alcohol, String calories,
			String protein, String carbohydrate, String fat, String status) {
		this.nid = nid;
		this.food_name = food_name;
		this.picture = picture;
		this.amount_factor = amount_factor;
		this.flavor = flavor;
		this.ingredients_details = ingredients_details;
		this.directions = directions;
		this.starchy_foods = starchy_foods;
		this.meats = meats;
		this.soy = soy;
		this.vegetables = vegetables;
		this.fruits = fruits;
		this.milk = milk;
		this.whole_grains = whole_grains;
		this.drybeans_peas = drybeans_peas;
		this.starchy_vegetables = starchy_vegetables;
		this.orange_vegetables = orange_vegetables;
		this.drkgreen_vegetables = drkgreen_vegetables;
		this.fungi_algae = fungi_algae;
		this.other_vegetables = other_vegetables;
		this.solid_fats = solid_fats;
		this.added_sugars = added_sugars;
		this.alcohol = alcohol;
		this.calories = calories;
		this.protein = protein;
		this.carbohydrate = carbohydrate;
		this.fat = fat;
		this.status = status;
	}

	public FoodInfo(String nid, String food_name, String picture, String amount_factor,
			String flavor, String ingredients_details, String directions,
			String starchy_foods, String meats, String soy, String vegetables,
			String fruits, String milk, String whole_grains, String drybeans_peas,
			String starchy_vegetables, String orange_vegetables,
			String drkgreen_vegetables, String fungi_algae, String other_vegetables,
			String solid_fats, String added_sugars, String alcohol, String calories,
			String protein, String carbohydrate, String fat, String cholesterol,
			String calcium, String sodium, String potassium, String folate, String iron,
			String zinc, String magnesium, String vitamin_a, String thiamin,
			String riboflavin, String niacin, String vitamin_c, String vitamin_d,
			String vitamin_e, String dietary_fiber, String tmpId) {
		// Delegates with null in the status position, so an object built this way starts with no
		// status.
		this(nid, food_name, picture, amount_factor, flavor, ingredients_details, directions,
				starchy_foods, meats, soy, vegetables, fruits, milk, whole_grains, drybeans_peas,
				starchy_vegetables, orange_vegetables, drkgreen_vegetables, fungi_algae, other_vegetables,
				solid_fats, added_sugars, alcohol, calories, protein, carbohydrate, fat, null);
		// The remaining nutrients and tmpId follow in the same order as their parameters.
		this.cholesterol = cholesterol;
		this.calcium = calcium;
		this.sodium = sodium;
		this.potassium = potassium;
		this.folate = folate;
		this.iron = iron;
		this.zinc = zinc;
		this.magnesium = magnesium;
		this.vitamin_a = vitamin_a;
		this.thiamin = thiamin;
		this.riboflavin = riboflavin;
		this.niacin = niacin;
		this.vitamin_c = vitamin_c;
		this.vitamin_d = vitamin_d;
		this.vitamin_e = vitamin_e;
		this.dietary_fiber = dietary_fiber;
		this.tmpId = tmpId;
	}

	/**
	 * Each getter returns the stored text unchanged, or null when the constructor used did not set
	 * that field.
	 */
	public String getNid() {
		return nid;
	}

	public String getFood_name() {
		return food_name;
	}

	public String getPicture() {
		return picture;
	}

	public String getAmount_factor() {
		return amount_factor;
	}

	public String getFlavor() {
		return flavor;
	}

	public String getIngredients_details() {
		return ingredients_details;
	}

	public String getDirections() {
		return directions;
	}

	public String getStarchy_foods() {
		return starchy_foods;
	}

	public String getMeats() {
		return meats;
	}

	public String getSoy() {
		return soy;
	}

	public String getVegetables() {
		return vegetables;
	}

	public String getFruits() {
		return fruits;
	}

	public String getMilk() {
		return milk;
	}

	public String getWhole_grains() {
		return whole_grains;
	}

	public String getDrybeans_peas() {
		return drybeans_peas;
	}

	public String getStarchy_vegetables() {
		return starchy_vegetables;
	}

	public String getOrange_vegetables() {
		return orange_vegetables;
	}

	public String getDrkgreen_vegetables() {
		return drkgreen_vegetables;
	}

	public String getFungi_algae() {
		return fungi_algae;
	}

	public String getOther_vegetables() {
		return other_vegetables;
	}

	public String getSolid_fats() {
		return solid_fats;
	}

	public String getAdded_sugars() {
		return added_sugars;
	}

	public String getAlcohol() {
		return alcohol;
	}

	public String getCalories() {
		return calories;
	}

	public String getProtein() {
		return protein;
	}

	public String getCarbohydrate() {
		return carbohydrate;
	}

	public String getFat() {
		return fat;
	}

	/**
	 * Returns null for an object built with the longer constructor until setStatus is called.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * From here down, the getters return null for objects made with the shorter constructor.
	 */
	public String getCholesterol() {
		return cholesterol;
	}

	public String getCalcium() {
		return calcium;
	}

	public String getSodium() {
		return sodium;
	}

	public String getPotassium() {
		return potassium;
	}

	public String getFolate() {
		return folate;
	}

	public String getIron() {
		return iron;
	}

	public String getZinc() {
		return zinc;
	}

	public String getMagnesium() {
		return magnesium;
	}

	public String getVitamin_a() {
		return vitamin_a;
	}

	public String getThiamin() {
		return thiamin;
	}

	public String getRiboflavin() {
		return riboflavin;
	}

	public String getNiacin() {
		return niacin;
	}

	public String getVitamin_c() {
		return vitamin_c;
	}

	public String getVitamin_d() {
		return vitamin_d;
	}

	public String getVitamin_e() {
		return vitamin_e;
	}

	public String getDietary_fiber() {
		return dietary_fiber;
	}

	/**
	 * The name is one of only two fields that can be changed after construction.
	 */
	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	/**
	 * Takes the same three values the class comment lists; it is the only way to give a status to
	 * an object built with the longer constructor.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
