/*
 * Builds a category, subject and item tree from the nutrition XML resource and scores it. getData
 * parses the tree with every item unselected. Callers then set item select flags and call
 * calculateScore, which changes the same objects in place. Each subject's total is reset and
 * rebuilt from its selected item scores. Subjects B1–B6 then add fixed amounts to A subjects when
 * they pass a threshold, and certain selected C1 and C2 items do the same. The A1–A20 subjects
 * come back in order. Because totals are reset first, repeated calls on unchanged selections give
 * the same scores.
 */
package com.brarenia.nutrition;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.brarenia.yymadult.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class Nutrition {

	public static List<Nutrition$CateGory> getData(Context context) {
		// A START_TAG creates the object for that element from its attributes, and the matching
		// END_TAG attaches it to its parent through the current pointer. The XML must nest
		// nutritions, category, subject and item in that order. Without a nutritions tag the
		// result is null. Any exception ends parsing, is printed, and whatever was built so far is
		// returned.
		XmlResourceParser parser = context.getResources().getXml(
				R.xml.nutrition);
		List<Nutrition$CateGory> categories = null;
		try {
			int eventType = parser.getEventType();
			Nutrition$CateGory currentCateGory = null;
			Nutrition$Subject currentSubject = null;
			Nutrition$Item currentItem = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("nutritions".equals(name)) {

						categories = new ArrayList<Nutrition$CateGory>();

					} else if ("category".equals(name)) {

						currentCateGory = new Nutrition$CateGory();
						currentCateGory.text = parser.getAttributeValue(null,
								"text");

						List<Nutrition$Subject> list = new ArrayList<Nutrition$Subject>();

						currentCateGory.subjects = list;

					} else if ("subject".equals(name)) {

						currentSubject = new Nutrition$Subject();
						currentSubject.name = parser.getAttributeValue(null,
								"name");
						currentSubject.text = parser.getAttributeValue(null,
								"text");

						List<Nutrition$Item> list = new ArrayList<Nutrition$Item>();

						currentSubject.items = list;

					} else if ("item".equals(name)) {

						currentItem = new Nutrition$Item();
						currentItem.id = parser.getAttributeValue(null, "id");
						// A missing or non-numeric score makes parseInt throw, and the catch below
						// then stops the whole parse.
						currentItem.score = Integer.parseInt(parser
								.getAttributeValue(null, "score"));
						currentItem.text = parser
								.getAttributeValue(null, "text");
                       
						// Items start unselected, so a fresh tree scores zero until callers set
						// select.
						currentItem.select = false;
					}
					break;
				case XmlPullParser.END_TAG:

					name = parser.getName();
					if ("nutritions".equals(name)) {

					} else if ("category".equals(name)) {
						// Attaching on the closing tag adds each element once, before the next
						// sibling's start tag replaces the pointer.
						categories.add(currentCateGory);
					} else if ("subject".equals(name)) {

						currentCateGory.subjects.add(currentSubject);

					} else if ("item".equals(name)) {

						currentSubject.items.add(currentItem);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the parser is always closed.
			parser.close();
		}
		return categories;
	}

	/**
	 * Zeroes every subject total so the additions in calculateScore do not build on a previous
	 * run.
	 */
	private static void clearOldScore(List<Nutrition$CateGory> categories) {
		for (Nutrition$CateGory cateGory : categories) {
			List<Nutrition$Subject> subjects = cateGory.subjects;

			for (Nutrition$Subject subject : subjects) {
				subject.totleScore = 0;
			}
		}
	}

	/**
	 * 计算各类得分
	 */
	public static Nutrition$Subject[] calculateScore(List<Nutrition$CateGory> categories) {
		// The reset must come first, since both the item sums and the adjustments below add to the
		// existing totleScore.
		clearOldScore(categories);
		// 计算各项分数
		for (Nutrition$CateGory cateGory : categories) {
			List<Nutrition$Subject> subjects = cateGory.subjects;
			for (Nutrition$Subject subject : subjects) {
				List<Nutrition$Item> items = subject.items;
				// For example, items scoring 2, 3 and 1 with the first two selected give the
				// subject a total of 5.
				for (Nutrition$Item item : items) {
					if (item.select) {
						subject.totleScore = subject.totleScore
								+ item.score;
					}
				}
			}
		}
		// 获取大各项分数
		Nutrition$Subject A1 = getSubjectByName(categories, "A1");
		// getSubjectByName returns null for an absent name, and the adjustments below dereference
		// these, so the XML must define A1–A20, B1–B6, C1 and C2.
		Nutrition$Subject A2 = getSubjectByName(categories, "A2");
		Nutrition$Subject A3 = getSubjectByName(categories, "A3");
		Nutrition$Subject A4 = getSubjectByName(categories, "A4");
		Nutrition$Subject A5 = getSubjectByName(categories, "A5");
		Nutrition$Subject A6 = getSubjectByName(categories, "A6");
		Nutrition$Subject A7 = getSubjectByName(categories, "A7");
		Nutrition$Subject A8 = getSubjectByName(categories, "A8");
		Nutrition$Subject A9 = getSubjectByName(categories, "A9");
		Nutrition$Subject A10 = getSubjectByName(categories, "A10");
		Nutrition$Subject A11 = getSubjectByName(categories, "A11");
		Nutrition$Subject A12 = getSubjectByName(categories, "A12");
		Nutrition$Subject A13 = getSubjectByName(categories, "A13");
		Nutrition$Subject A14 = getSubjectByName(categories, "A14");
		Nutrition$Subject A15 = getSubjectByName(categories, "A15");
		Nutrition$Subject A16 = getSubjectByName(categories, "A16");
		Nutrition$Subject A17 = getSubjectByName(categories, "A17");
		Nutrition$Subject A18 = getSubjectByName(categories, "A18");
		Nutrition$Subject A19 = getSubjectByName(categories, "A19");
		Nutrition$Subject A20 = getSubjectByName(categories, "A20");
		Nutrition$Subject B1 = getSubjectByName(categories, "B1");
		Nutrition$Subject B2 = getSubjectByName(categories, "B2");
		Nutrition$Subject B3 = getSubjectByName(categories, "B3");
		Nutrition$Subject B4 = getSubjectByName(categories, "B4");
		Nutrition$Subject B5 = getSubjectByName(categories, "B5");
		Nutrition$Subject B6 = getSubjectByName(categories, "B6");
		Nutrition$Subject C1 = getSubjectByName(categories, "C1");
		Nutrition$Subject C2 = getSubjectByName(categories, "C2");

		// B subjects act only through a strict threshold. A B1 total of 6 adds 2 to A7 and A17 and
		// 1 to eight other A subjects, while a total of exactly 5 adds nothing.
		if (B1.totleScore > 5) {
			A4.totleScore += 1;
			A5.totleScore += 1;
			A6.totleScore += 1;
			A7.totleScore += 2;
			A8.totleScore += 1;
			A10.totleScore += 1;
			A13.totleScore += 1;
			A15.totleScore += 1;
			A16.totleScore += 1;
			A17.totleScore += 2;

		}

		if (B2.totleScore > 5) {
			A4.totleScore += 2;
			A5.totleScore += 2;
			A6.totleScore += 2;
			A7.totleScore += 2;
			A8.totleScore += 2;
			A10.totleScore += 2;
			A15.totleScore += 1;
			A16.totleScore += 1;
			A17.totleScore += 1;
		}

		if (B3.totleScore > 5) {
			A3.totleScore += 1;
			A4.totleScore += 1;
			A5.totleScore += 1;
			A6.totleScore += 1;
			A7.totleScore += 1;
			A8.totleScore += 1;
			A10.totleScore += 1;
			A13.totleScore += 1;
			A15.totleScore += 1;
		}

		if (B4.totleScore > 5) {
			A1.totleScore += 2;
			A3.totleScore += 1;
			A4.totleScore += 1;
			A10.totleScore += 1;
			A13.totleScore += 1;
			A15.totleScore += 1;
			A16.totleScore += 2;
			A19.totleScore += 1;
		}

		if (B5.totleScore > 5) {
			A1.totleScore += 1;
			A3.totleScore += 1;
			A4.totleScore += 2;
			A13.totleScore += 2;
			A16.totleScore += 2;
			A19.totleScore += 1;
		}

		if (B6.totleScore > 5) {
			A3.totleScore += 1;
			A4.totleScore += 1;
			A7.totleScore += 1;
			A19.totleScore += 1;
		}
		// c0102 与 c0103 只计一次
        boolean highBlood=false;
		// highBlood makes c0102 and c0103 share one block, so selecting both still adds A9 by 2,
		// not 4. Ids match ignoring case, and other C1 ids add nothing here.
		for (Nutrition$Item item : C1.items) {
			if (item.select) {
				if (item.id.equalsIgnoreCase("c0102")
						|| item.id.equalsIgnoreCase("c0103")) {
					if(!highBlood){
						A2.totleScore += 1;
						A9.totleScore += 2;
						A10.totleScore += 1;
						A11.totleScore += 2;
						A12.totleScore += 1;
						A13.totleScore += 2;
						A16.totleScore += 2;
						A20.totleScore += 2;
						highBlood=true;
					}
					
				} else if (item.id.equalsIgnoreCase("c0101")) {
					A10.totleScore += 2;
					A15.totleScore += 2;
					A16.totleScore += 2;
					A20.totleScore += 2;

				} else if (item.id.equalsIgnoreCase("c0104")) {
					A2.totleScore += 1;
					A3.totleScore += 1;
					A13.totleScore += 1;
					A20.totleScore += 1;
				}
			}
		}
		// c0201 and c0202 each add their own increments; other selected C2 ids contribute only
		// through the item sum above.
		for (Nutrition$Item item : C2.items) {
			if (item.select) {
				if (item.id.equalsIgnoreCase("c0201")) {
					A1.totleScore += 1;
					A2.totleScore += 1;
					A10.totleScore += 1;
					A12.totleScore += 1;
					A13.totleScore += 1;
					A16.totleScore += 1;

				} else if (item.id.equalsIgnoreCase("c0202")) {
					A2.totleScore += 1;
					A13.totleScore += 1;
					A15.totleScore += 1;
					A16.totleScore += 1;
					A17.totleScore += 1;
					A19.totleScore += 1;
					A20.totleScore += 1;
				}

			}
		}
		// Only A1–A20 are returned, in that order; B and C subjects just feed them. These are the
		// tree's own objects, so a later calculateScore changes their totals.
		return new Nutrition$Subject[] { A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, A11,
				A12, A13, A14, A15, A16, A17, A18, A19, A20 };
	}

	public static Nutrition$Subject getSubjectByName(List<Nutrition$CateGory> categories,
			String name) {
		// Searches categories and subjects in XML order and returns the first name that matches
		// ignoring case.
		for (Nutrition$CateGory cateGory : categories) {
			List<Nutrition$Subject> subjects = cateGory.subjects;
			for (Nutrition$Subject subject : subjects) {
				if (subject.name.equalsIgnoreCase(name)) {
					return subject;
				}
			}
		}
		return null;
	}

}
