/*
 * Holds one user's nutrient supplement record: an id, a uid, a creation time, and integer amounts
 * for twenty vitamins, minerals, trace elements and a fatty acid value, plus eighteen further
 * nutrients from allicin to vitamin_k. The 23-argument constructor fills only the first group. The
 * eighteen extras are reachable only through their setters and getters, and toString lists only
 * the constructor's fields. No amount is validated, converted or given a unit here.
 */
package com.brarenia.bean;

/***
 * 封装某用户某次营养补充情况的实体类
 */
public class Supplement {
	/** 其他营养成分 */
	private int allicin;
	private int blueberry_extract;
	private int choline;
	private int coenzyme_q10;
	private int collagen;
	private int cranberry_extract;
	private int dietary_fiber;
	private int ginkgo_biloba_extract;
	private int glucosamine;
	private int grape_seed_extract;
	private int inositol;
	/**
	 * k and na are declared among the eighteen extras rather than with the minerals, so like the
	 * other extras they are absent from the constructor and from toString.
	 */
	private int k;
	private int lutein;
	private int lycopene;
	private int melatonin;
	private int na;
	private int protein;
	private int vitamin_k;

	/** ID号 */
	private String id;
	/** 用户ID */
	private String uid;
	/** 维生素 */
	private int vitamin_a;
	private int vitamin_d;
	private int vitamin_e;
	private int vitamin_c;
	private int thiamin;
	private int riboflavin;
	private int niacin;
	private int panto_acid;
	private int vitamin_b12;
	private int vitamin_b6;
	private int folate;
	private int biotin;

	/** 矿物质 */
	private int ca;
	private int fe;
	private int mg;
	private int zn;

	/** 微量元素 */
	private int cr;
	private int mn;
	private int se;

	/** 不饱和脂肪酸 */
	private int omega_3_6_fatty_acid;

	/** 创建时间*/
	private String created;

	/**
	 * Every int field starts at 0 and id, uid and created start null. Because the amounts are
	 * ints, a nutrient that was never set cannot be told apart from a recorded 0.
	 */
	public Supplement() {
	}
 
	/**
	 * Takes 23 arguments in a fixed order: id, uid, twelve vitamins from vitamin_a to biotin, four
	 * minerals, three trace elements, the fatty acid value and created. The eighteen extras from
	 * allicin to vitamin_k are not parameters and stay 0 until their setters are called. Most
	 * parameters are ints, so a swapped pair such as vitamin_b12 and vitamin_b6 compiles without
	 * error; callers must follow this exact order.
	 */
	public Supplement(String id, String uid, int vitamin_a, int vitamin_d,
			int vitamin_e, int vitamin_c, int thiamin, int riboflavin,
			int niacin, int panto_acid, int vitamin_b12, int vitamin_b6,
			int folate, int biotin, int ca, int fe, int mg, int zn, int cr,
			int mn, int se, int omega_3_6_fatty_acid, String created) {
		super();
		this.id = id;
		this.uid = uid;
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
		this.created = created;
	}

	/**
	 * The getters and setters below run in alphabetical order, not declaration order. Each one
	 * reads or writes a single field directly, with no range check, so negative or overflowing
	 * sums computed by callers are stored as given.
	 */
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

	public String getCreated() {
		return created;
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

	public String getId() {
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

	public String getUid() {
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
	 * A setter is the only way to give any of the eighteen extras a value, since neither
	 * constructor assigns them.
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

	public void setCreated(String created) {
		this.created = created;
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

	public void setId(String id) {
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

	public void setUid(String uid) {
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
	 * Prints id, uid, the twenty nutrient values the 23-argument constructor sets in that
	 * constructor's order, and then created. The eighteen extras, including k, na and vitamin_k,
	 * never appear, so two objects that differ only in those fields print the same text.
	 */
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
				+ ", created=" + created + "]";
	}

}
