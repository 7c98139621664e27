/*
 * Represents one user's supplement record as an ORMLite row in which each nutrient amount is an
 * int column named after its field. A record can be built empty for ORMLite, from positional
 * arguments through two constructors that cover different subsets of the amounts, or from a JSON
 * object whose keys match the field names and whose created value becomes date. Extending
 * BaseDaoEnabled lets a record create, update, refresh or delete itself through its attached Dao.
 * The Comparable implementation orders records by descending id.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.brarenia.util.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A supplement record for a user
 * 
 * 
 */
public class Supplement extends BaseDaoEnabled<Supplement, Integer>
		implements Comparable<Supplement> {
	/**
	 * DATE equals the field name date, which ORMLite also uses as the default column name, so it
	 * can name that column in query builders; renaming the field or giving it a columnName breaks
	 * that match.
	 */
	public static final String DATE = "date";
	/**
	 * id = true makes id a primary key that the caller supplies rather than one the database
	 * generates, unlike Sport; two records with the same id refer to the same row.
	 */
	@DatabaseField(id = true)
	private int id;
	/**
	 * uid is a plain int column, not a foreign field, so no User is loaded along with the record.
	 */
	@DatabaseField
	private int uid;
	@DatabaseField
	private Date date;
	/**
	 * Every amount is an int, so fractional values cannot be stored; this class does not fix the
	 * unit of any amount.
	 */
	@DatabaseField
	private int vitamin_a;
	@DatabaseField
	private int vitamin_d;
	@DatabaseField
	private int vitamin_e;
	@DatabaseField
	private int vitamin_c;
	@DatabaseField
	private int thiamin;
	@DatabaseField
	private int riboflavin;
	@DatabaseField
	private int niacin;
	@DatabaseField
	private int panto_acid;
	@DatabaseField
	private int vitamin_b12;
	@DatabaseField
	private int vitamin_b6;
	@DatabaseField
	private int folate;
	@DatabaseField
	private int biotin;
	@DatabaseField
	private int ca;
	@DatabaseField
	private int fe;
	@DatabaseField
	private int mg;
	@DatabaseField
	private int zn;
	@DatabaseField
	private int cr;
	@DatabaseField
	private int mn;
	@DatabaseField
	private int se;
	@DatabaseField
	private int omega_3_6_fatty_acid;
	@DatabaseField
	private int protein;
	@DatabaseField
	private int dietary_fiber;
	/**
	 * i is filled from JSON key i and by the last argument of the 26-argument constructor; the
	 * 41-argument constructor leaves it at 0.
	 */
	@DatabaseField
	private int i;
	@DatabaseField
	private int inositol;
	@DatabaseField
	private int choline;
	@DatabaseField
	private int coenzyme_q10;
	@DatabaseField
	private int vitamin_k;
	@DatabaseField
	private int k;
	@DatabaseField
	private int na;
	@DatabaseField
	private int cranberry_extract;
	@DatabaseField
	private int lutein;
	@DatabaseField
	private int collagen;
	@DatabaseField
	private int glucosamine;
	@DatabaseField
	private int melatonin;
	@DatabaseField
	private int grape_seed_extract;
	@DatabaseField
	private int ginkgo_biloba_extract;
	@DatabaseField
	private int allicin;
	@DatabaseField
	private int blueberry_extract;
	@DatabaseField
	private int lycopene;

	/**
	 * ORMLite needs this no-argument constructor to build records from query results; every amount
	 * starts at 0 and date at null.
	 */
	public Supplement() {

	}

	/**
	 * Fills only the core amounts; inositol, choline, coenzyme_q10, vitamin_k, k, na and
	 * cranberry_extract through lycopene keep their default 0. All amounts are positional ints, so
	 * swapping two arguments still compiles but stores values in the wrong columns.
	 */
	public Supplement(int id, int uid, Date date, int vitamin_a,
			int vitamin_d, int vitamin_e, int vitamin_c, int thiamin,
			int riboflavin, int niacin, int panto_acid, int vitamin_b12,
			int vitamin_b6, int folate, int biotin, int ca, int fe, int mg,
			int zn, int cr, int mn, int se, int omega_3_6_fatty_acid,
			int protein, int dietary_fiber, int i) {
		this.id = id;
		this.uid = uid;
		// date is stored as given, without the seconds-to-milliseconds scaling that the JSON
		// constructor applies.
		this.date = date;
		this.vitamin_a = vitamin_a;
		this.vitamin_d = vitamin_d;
		this.vitamin_e = vitamin_e;
		this.vitamin_c = vitamin_c;
		this.thiamin = thiamin;
		this.riboflavin = riboflavin;
		this.niacin = niacin;
		this.panto_acid = panto_acid;
		this.vitamin_b12 = vitamin_b12;
		this.vitamin_b6 = vitamin_b6;
		this.folate = folate;
		this.biotin = biotin;
		this.ca = ca;
		this.fe = fe;
		this.mg = mg;
		this.zn = zn;
		this.cr = cr;
		this.mn = mn;
		this.se = se;
		this.omega_3_6_fatty_acid = omega_3_6_fatty_acid;
		this.protein = protein;
		this.dietary_fiber = dietary_fiber;
		this.i = i;
	}

	/**
	 * Fills every amount except i, which stays 0. Here protein and dietary_fiber come after na
	 * rather than after omega_3_6_fatty_acid, so the argument order differs from the 26-argument
	 * constructor at those positions.
	 */
	public Supplement(int id, int uid, Date date, int vitamin_a,
			int vitamin_d, int vitamin_e, int vitamin_c, int thiamin,
			int riboflavin, int niacin, int panto_acid, int vitamin_b12,
			int vitamin_b6, int folate, int biotin, int ca, int fe, int mg,
			int zn, int cr, int mn, int se, int omega_3_6_fatty_acid,
			int inositol, int choline, int coenzyme_q10, int vitamin_k, int k,
			int na, int protein, int dietary_fiber, int cranberry_extract,
			int lutein, int collagen, int glucosamine, int melatonin,
			int grape_seed_extract, int ginkgo_biloba_extract, int allicin,
			int blueberry_extract, int lycopene) {
		this.id = id;
		this.uid = uid;
		this.date = date;
		this.vitamin_a = vitamin_a;
		this.vitamin_d = vitamin_d;
		this.vitamin_e = vitamin_e;
		this.vitamin_c = vitamin_c;
		this.thiamin = thiamin;
		this.riboflavin = riboflavin;
		this.niacin = niacin;
		this.panto_acid = panto_acid;
		this.vitamin_b12 = vitamin_b12;
		this.vitamin_b6 = vitamin_b6;
		this.folate = folate;
		this.biotin = biotin;
		this.ca = ca;
		this.fe = fe;
		this.mg = mg;
		this.zn = zn;
		this.cr = cr;
		this.mn = mn;
		this.se = se;
		this.omega_3_6_fatty_acid = omega_3_6_fatty_acid;
		this.inositol = inositol;
		this.choline = choline;
		this.coenzyme_q10 = coenzyme_q10;
		this.vitamin_k = vitamin_k;
		this.k = k;
		this.na = na;
		this.protein = protein;
		this.dietary_fiber = dietary_fiber;
		this.cranberry_extract = cranberry_extract;
		this.lutein = lutein;
		this.collagen = collagen;
		this.glucosamine = glucosamine;
		this.melatonin = melatonin;
		this.grape_seed_extract = grape_seed_extract;
		this.ginkgo_biloba_extract = ginkgo_biloba_extract;
		this.allicin = allicin;
		this.blueberry_extract = blueberry_extract;
		this.lycopene = lycopene;
	}

	/**
	 * Sorts by id in descending order: comparing id 7 to id 3 returns -1, so 7 comes first and a
	 * sorted list starts with the highest id. Using explicit comparisons rather than subtracting
	 * ids keeps the sign correct even when the difference would overflow an int. Equal ids give 0
	 * whatever the other fields hold.
	 */
	@Override
	public int compareTo(Supplement another) {
		if (id < another.id) {
			return 1;
		} else if (id > another.id) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Any JSONException stops the remaining assignments and is rethrown, so no partially filled
	 * object is returned and the callers skip the entry.
	 */
	public Supplement(JSONObject json) throws JSONException {
		try {
			// Each key string matches its field name, so renaming a field must not change its key
			// unless the incoming JSON changes too.
			this.id = Utils.getInt(json, "id");
			this.uid = Utils.getInt(json, "uid");
			this.vitamin_a = Utils.getInt(json, "vitamin_a");
			this.vitamin_d = Utils.getInt(json, "vitamin_d");
			this.vitamin_e = Utils.getInt(json, "vitamin_e");
			this.vitamin_c = Utils.getInt(json, "vitamin_c");
			this.thiamin = Utils.getInt(json, "thiamin");
			this.riboflavin = Utils.getInt(json, "riboflavin");
			this.niacin = Utils.getInt(json, "niacin");
			this.panto_acid = Utils.getInt(json, "panto_acid");
			this.vitamin_b12 = Utils.getInt(json, "vitamin_b12");
			this.vitamin_b6 = Utils.getInt(json, "vitamin_b6");
			this.folate = Utils.getInt(json, "folate");
			this.biotin = Utils.getInt(json, "biotin");
			this.ca = Utils.getInt(json, "ca");
			this.fe = Utils.getInt(json, "fe");
			this.mg = Utils.getInt(json, "mg");
			this.zn = Utils.getInt(json, "zn");
			this.cr = Utils.getInt(json, "cr");
			this.mn = Utils.getInt(json, "mn");
			this.se = Utils.getInt(json, "se");
			this.omega_3_6_fatty_acid = Utils.getInt(json,
					"omega_3_6_fatty_acid");
			this.inositol = Utils.getInt(json, "inositol");
			this.choline = Utils.getInt(json, "choline");
			this.coenzyme_q10 = Utils.getInt(json, "coenzyme_q10");
			this.vitamin_k = Utils.getInt(json, "vitamin_k");
			this.k = Utils.getInt(json, "k");
			this.na = Utils.getInt(json, "na");
			this.protein = Utils.getInt(json, "protein");
			this.dietary_fiber = Utils.getInt(json, "dietary_fiber");
			this.cranberry_extract = Utils.getInt(json, "cranberry_extract");
			this.lutein = Utils.getInt(json, "lutein");
			this.collagen = Utils.getInt(json, "collagen");
			this.glucosamine = Utils.getInt(json, "glucosamine");
			this.melatonin = Utils.getInt(json, "melatonin");
			this.grape_seed_extract = Utils.getInt(json, "grape_seed_extract");
			this.ginkgo_biloba_extract = Utils.getInt(json,
					"ginkgo_biloba_extract");
			this.allicin = Utils.getInt(json, "allicin");
			this.blueberry_extract = Utils.getInt(json, "blueberry_extract");
			this.lycopene = Utils.getInt(json, "lycopene");
			this.i = Utils.getInt(json, "i");
			// The created value is read in seconds and scaled to milliseconds for Date. getLong
			// returns a long, so the product cannot overflow an int: 1400000000 s becomes
			// 1400000000000 ms. It is read last; if it is missing, the constructor throws.
			this.date = new Date(json.getLong("created") * 1000);

		} catch (JSONException e) {
			// The stack trace is printed to standard error before the same exception is rethrown,
			// so the failure is both visible and passed to the caller.
			e.printStackTrace();
			throw e;
		}
	}

	public int getAllicin() {
		return allicin;
	}

	public int getBiotin() {
		return biotin;
	}

	public int getBlueberry_extract() {
		return blueberry_extract;
	}

	public int getCa() {
		return ca;
	}

	public int getCholine() {
		return choline;
	}

	public int getCoenzyme_q10() {
		return coenzyme_q10;
	}

	public int getCollagen() {
		return collagen;
	}

	public int getCr() {
		return cr;
	}

	public int getCranberry_extract() {
		return cranberry_extract;
	}

	public Date getDate() {
		return date;
	}

	public int getDietary_fiber() {
		return dietary_fiber;
	}

	public int getFe() {
		return fe;
	}

	public int getFolate() {
		return folate;
	}

	public int getGinkgo_biloba_extract() {
		return ginkgo_biloba_extract;
	}

	public int getGlucosamine() {
		return glucosamine;
	}

	public int getGrape_seed_extract() {
		return grape_seed_extract;
	}

	public int getI() {
		return i;
	}

	public int getId() {
		return id;
	}

	public int getInositol() {
		return inositol;
	}

	public int getK() {
		return k;
	}

	public int getLutein() {
		return lutein;
	}

	public int getLycopene() {
		return lycopene;
	}

	public int getMelatonin() {
		return melatonin;
	}

	public int getMg() {
		return mg;
	}

	public int getMn() {
		return mn;
	}

	public int getNa() {
		return na;
	}

	public int getNiacin() {
		return niacin;
	}

	public int getOmega_3_6_fatty_acid() {
		return omega_3_6_fatty_acid;
	}

	public int getPanto_acid() {
		return panto_acid;
	}

	public int getProtein() {
		return protein;
	}

	public int getRiboflavin() {
		return riboflavin;
	}

	public int getSe() {
		return se;
	}

	public int getThiamin() {
		return thiamin;
	}

	public int getUid() {
		return uid;
	}

	public int getVitamin_a() {
		return vitamin_a;
	}

	public int getVitamin_b12() {
		return vitamin_b12;
	}

	public int getVitamin_b6() {
		return vitamin_b6;
	}

	public int getVitamin_c() {
		return vitamin_c;
	}

	public int getVitamin_d() {
		return vitamin_d;
	}

	public int getVitamin_e() {
		return vitamin_e;
	}

	public int getVitamin_k() {
		return vitamin_k;
	}

	public int getZn() {
		return zn;
	}

	/**
	 * Setters store the value as given with no range check, so negative amounts are accepted.
	 */
	public void setAllicin(int allicin) {
		this.allicin = allicin;
	}

	public void setBiotin(int biotin) {
		this.biotin = biotin;
	}

	public void setBlueberry_extract(int blueberry_extract) {
		this.blueberry_extract = blueberry_extract;
	}

	public void setCa(int ca) {
		this.ca = ca;
	}

	public void setCholine(int choline) {
		this.choline = choline;
	}

	public void setCoenzyme_q10(int coenzyme_q10) {
		this.coenzyme_q10 = coenzyme_q10;
	}

	public void setCollagen(int collagen) {
		this.collagen = collagen;
	}

	public void setCr(int cr) {
		this.cr = cr;
	}

	public void setCranberry_extract(int cranberry_extract) {
		this.cranberry_extract = cranberry_extract;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDietary_fiber(int dietary_fiber) {
		this.dietary_fiber = dietary_fiber;
	}

	public void setFe(int fe) {
		this.fe = fe;
	}

	public void setFolate(int folate) {
		this.folate = folate;
	}

	public void setGinkgo_biloba_extract(int ginkgo_biloba_extract) {
		this.ginkgo_biloba_extract = ginkgo_biloba_extract;
	}

	public void setGlucosamine(int glucosamine) {
		this.glucosamine = glucosamine;
	}

	public void setGrape_seed_extract(int grape_seed_extract) {
		this.grape_seed_extract = grape_seed_extract;
	}

	public void setI(int i) {
		this.i = i;
	}

	/**
	 * Changing id changes which row a later BaseDaoEnabled update or delete targets, and where the
	 * record falls in compareTo ordering.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setInositol(int inositol) {
		this.inositol = inositol;
	}

	public void setK(int k) {
		this.k = k;
	}

	public void setLutein(int lutein) {
		this.lutein = lutein;
	}

	public void setLycopene(int lycopene) {
		this.lycopene = lycopene;
	}

	public void setMelatonin(int melatonin) {
		this.melatonin = melatonin;
	}

	public void setMg(int mg) {
		this.mg = mg;
	}

	public void setMn(int mn) {
		this.mn = mn;
	}

	public void setNa(int na) {
		this.na = na;
	}

	public void setNiacin(int niacin) {
		this.niacin = niacin;
	}

	public void setOmega_3_6_fatty_acid(int omega_3_6_fatty_acid) {
		this.omega_3_6_fatty_acid = omega_3_6_fatty_acid;
	}

	public void setPanto_acid(int panto_acid) {
		this.panto_acid = panto_acid;
	}

	public void setProtein(int protein) {
		this.protein = protein;
	}

	public void setRiboflavin(int riboflavin) {
		this.riboflavin = riboflavin;
	}

	public void setSe(int se) {
		this.se = se;
	}

	public void setThiamin(int thiamin) {
		this.thiamin = thiamin;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setVitamin_a(int vitamin_a) {
		this.vitamin_a = vitamin_a;
	}

	public void setVitamin_b12(int vitamin_b12) {
		this.vitamin_b12 = vitamin_b12;
	}

	public void setVitamin_b6(int vitamin_b6) {
		this.vitamin_b6 = vitamin_b6;
	}

	public void setVitamin_c(int vitamin_c) {
		this.vitamin_c = vitamin_c;
	}

	public void setVitamin_d(int vitamin_d) {
		this.vitamin_d = vitamin_d;
	}

	public void setVitamin_e(int vitamin_e) {
		this.vitamin_e = vitamin_e;
	}

	public void setVitamin_k(int vitamin_k) {
		this.vitamin_k = vitamin_k;
	}

	public void setZn(int zn) {
		this.zn = zn;
	}

	/**
	 * The text covers id, uid, the amounts from vitamin_a through omega_3_6_fatty_acid, and date;
	 * protein, dietary_fiber, i and inositol through lycopene are left out, so two records can
	 * print the same text while differing in those fields.
	 */
	@Override
	public String toString() {
		return "Supplement [id=" + id + ", uid=" + uid + ", vitamin_a="
				+ vitamin_a + ", vitamin_d=" + vitamin_d + ", vitamin_e="
				+ vitamin_e + ", vitamin_c=" + vitamin_c + ", thiamin="
				+ thiamin + ", riboflavin=" + riboflavin + ", niacin=" + niacin
				+ ", panto_acid=" + panto_acid + ", vitamin_b12=" + vitamin_b12
				+ ", vitamin_b6=" + vitamin_b6 + ", folate=" + folate
				+ ", biotin=" + biotin + ", ca=" + ca + ", fe=" + fe + ", mg="
				+ mg + ", zn=" + zn + ", cr=" + cr + ", mn=" + mn + ", se="
				+ se + ", omega_3_6_fatty_acid=" + omega_3_6_fatty_acid
				+ ", date=" + date + "]";
	}

}
