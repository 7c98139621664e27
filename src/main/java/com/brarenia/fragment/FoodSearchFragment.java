/*
 * Lets the user search foods by keyword and by one of 36 food-group or nutrient categories, and
 * lists the results with a picture, serving size, calories and the figure for the chosen category.
 * selectType sets index, which picks both the code onSearch sends and the figure each row shows.
 * onSearch queries through NetEngine with a progress dialog; onSuccess parses the JSON array into
 * listFoods and sets the adapter, which reads listFoods directly. onActivityCreated must call
 * controlSystem before any search or drawing. Tapping a row opens the food's detail fragment, and
 * tapping its picture opens the full image.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.FoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饮食查询
 * 
 */
@FLayout(R.layout.food_search)
public class FoodSearchFragment extends FakeActionBarFragment {
    /**
     * Set in onActivityCreated; null until then, and controlSystem, the dialogs and the picture
     * click all use it.
     */
    public BaseActivity mainActivity;

    /**
     * Range 0..35, one slot in both items and itemCodes; starts at 0, matching the "主食" label set
     * in controlSystem.
     */
    int index = 0; //类型下标
    @InjectView(R.id.searchKeyEt)
    EditText et_FoodName;
    @InjectView(R.id.query_btn_type)
    Button btn_Type;
    @InjectView(R.id.lv_query)
    ListView lv_Foods;

    FoodQueryAdapter adapter;
    /**
     * Taken from the host activity in controlSystem and used by the adapter to inflate each row.
     */
    LayoutInflater inflater;
    /**
     * Shared by parseJson, which fills it, by the adapter, which draws from it, and by the row
     * click, which reads the tapped element.
     */
    List<FoodInfo> listFoods;
    DisplayImageOptions options;

    /**
     * Labels for the type dialog and each row's key figure; position i must match itemCodes[i] and
     * case i in showKeyText, all 36 in the same order.
     */
    String[] items = { "主食", "主菜", "大豆", "副菜", "水果", "奶类", "全谷", "杂豆", "薯蓣类", "橙红色副菜",
            "深绿色副菜", "菌藻类副菜", "其他类副菜", "固态脂肪", "添加糖", "酒精", "热量", "蛋白质", "碳水", "脂肪",
            "胆固醇", "钙", "钠", "钾", "叶酸", "铁", "锌", "镁", "维生素A", "维生素B1", "维生素B2",
            "维生素B3", "维生素C", "维生素D", "维生素E", "膳食纤维" };
    
    /**
     * Category codes sent with the query; onSearch sends itemCodes[index], so this array must keep
     * the same length and order as items.
     */
    private String[] itemCodes = {"starchy_foods", "meats", "soy", "vegetables", "fruits",
            "milk", "whole_grains", "drybeans_peas", "starchy_vegetables",
            "orange_vegetables", "drkgreen_vegetables", "algae",
            "other_vegetables", "solid_fats", "added_sugars", "alcohol",
            "calories", "protein", "carbohydrate", "fat", "cholesterol",
            "calcium", "sodium", "potassium", "folate", "iron", "zinc",
            "magnesium", "vitamin_a", "thiamin", "riboflavin", "niacin",
            "vitamin_c", "vitamin_d", "vitamin_e", "dietary_fiber"};

    /**
     * Created in controlSystem; onStart shows it and onFinish dismisses it, so a search started
     * before onActivityCreated would find it null.
     */
    ProgressDialog pd = null;

    public FoodSearchFragment()
    {
        super();
        setActionBarType(2);
    }

    /**
     * Builds the state every later step needs, and relies on mainActivity already being set, since
     * both the inflater and the dialog come from it.
     */
    private void controlSystem() {
        // Stub, empty-URI and failure images are all transparent, so a row with no picture shows a
        // blank slot; images are kept in memory and on disk and drawn with rounded corners of
        // radius 20.
        options = new DisplayImageOptions.
                Builder().
                showStubImage(android.R.color.transparent).
                showImageForEmptyUri(android.R.color.transparent).
                showImageOnFail(android.R.color.transparent).
                cacheInMemory().
                cacheOnDisc().
                displayer(new RoundedBitmapDisplayer(20)).build();

        adapter = new FoodQueryAdapter(this);
        inflater = mainActivity.getLayoutInflater();
        listFoods = new ArrayList<FoodInfo>();
        btn_Type.setText("主食");
        pd = new ProgressDialog(mainActivity);
    }

    /**
     * json数据解析
     * 
     * @param msg
     *            返回的json数据
     */
    final void parseJson(String msg) throws JSONException {
        // The response must be a JSON array of food objects; any missing key makes getString throw
        // JSONException, which onSuccess catches.
        JSONArray jsonArr = new JSONArray(msg);

        // Cleared before the loop, so a failure on a later element leaves only the earlier
        // elements in the list; onSuccess clears it again on failure.
        listFoods.clear();

        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject obj = (JSONObject) jsonArr.get(i);
            String foodName = obj.getString("food_name");
            // Picture and thumbnail are joined as "picture;thumb"; getView splits on ";" and uses
            // part 1 for the row image and part 0 for the full view.
            String pic = obj.getString("picture") + ";" + obj.getString("thumb");
            String amountFactor = obj.getString("amount_factor");
            String servingUnit = obj.getString("serving_unit");
            String flavor = obj.getString("flavor");
            String ingredientsDetails = obj.getString("ingredients_details");
            String directions = obj.getString("directions");
            String starchyFoods = obj.getString("starchy_foods");// 主食
            String meats = obj.getString("meats");// 主菜
            String soy = obj.getString("soy");// 大豆
            String vegetables = obj.getString("vegetables");// 副菜
            String fruits = obj.getString("fruits");// 水果
            String milk = obj.getString("milk");// 奶类
            String wholeGrains = obj.getString("whole_grains");// 全谷
            String drybeansPeas = obj.getString("drybeans_peas");// 杂豆
            String starchyVegetables = obj.getString("starchy_vegetables");// 薯蓣类
            String orangeVegetables = obj.getString("orange_vegetables");// 橙红色副菜
            String drkgreenVegetables = obj.getString("drkgreen_vegetables");// 深绿色副菜
            String fungiAlgae = obj.getString("fungi_algae");// 菌藻类副菜
            String otherVegetables = obj.getString("other_vegetables");// 其他类副菜
            String solidFats = obj.getString("solid_fats");// 固态脂肪
            String addedSugars = obj.getString("added_sugars");// 添加糖
            String alcohol = obj.getString("alcohol");// 酒精
            String calories = obj.getString("calories");// 热量
            String protein = obj.getString("protein");// 蛋白质
            String carbohydrate = obj.getString("carbohydrate");// 碳水
            String fat = obj.getString("fat");// 脂肪
            String nid = obj.getString("nid");
            String cholesterol = obj.getString("cholesterrol");// 胆固醇
            String calcium = obj.getString("calcium");// 钙
            String sodium = obj.getString("sodium");// 钠
            String potassium = obj.getString("potassium");// 钾
            String folate = obj.getString("folate");// 叶酸
            String iron = obj.getString("iron");// 铁
            String zinc = obj.getString("zinc");// 锌
            String magnesium = obj.getString("magnesium");// 镁
            String vitaminA = obj.getString("vitamin_a");// 维生素A
            String thiamin = obj.getString("thiamin");// 维生素B1
            String riboflavin = obj.getString("riboflavin");// 维生素B2
            String niacin = obj.getString("niacin");// 维生素B3
            String vitaminC = obj.getString("vitamin_c");// 维生素C
            String vitaminD = obj.getString("vitamin_d");// 维生素D
            String vitaminE = obj.getString("vitamin_e");// 维生素E
            String dietaryFiber = obj.getString("dietary_fiber");// 膳食纤维
            String tmpId = "";

            // Amount factor and serving unit are joined as "amount;unit" in the same way; getView
            // shows the part after the ";" followed by "g".
            FoodInfo info = new FoodInfo(nid, foodName, pic, amountFactor + ";" + servingUnit, flavor,
                    ingredientsDetails, directions, starchyFoods, meats, soy, vegetables, fruits, 
                    milk, wholeGrains, drybeansPeas, starchyVegetables, orangeVegetables, drkgreenVegetables,
                    fungiAlgae, otherVegetables, solidFats, addedSugars, alcohol, calories, protein,
                    carbohydrate, fat, cholesterol, calcium, sodium, potassium, folate, iron, 
                    zinc, magnesium, vitaminA, thiamin, riboflavin, niacin, vitaminC, vitaminD, 
                    vitaminE,dietaryFiber,tmpId);

            listFoods.add(info);
        }
    }

    /**
     * Wraps a value in a red font tag for Html.fromHtml; for example "12" becomes " <font
     * color='#FF0000'> 12 </font> ".
     */
    public String changeColor(String str) {
        return " <font color='#FF0000'> " + str + " </font> ";
    }

    /**
     * Percent-encodes Chinese text in an image URL so the loader can fetch it; on an encoding
     * error the URL is returned unchanged.
     */
    public String getURL(String url) {
        try {
            Pattern p = Pattern.compile("([\u4E00-\u9FA5]+)");
            Matcher m = p.matcher(url);
            if (m.find()) {
                String tmp = m.group();
                // For example "/img/苹果.jpg" becomes "/img/%E8%8B%B9%E6%9E%9C.jpg", the UTF-8 bytes
                // of the two characters.
                url = url.replace(tmp, URLEncoder.encode(tmp, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Draws one row per element of fragment.listFoods; the row count and each row's content are
     * read from that list at draw time.
     */
    final class FoodQueryAdapter extends BaseAdapter {

        final FoodSearchFragment fragment;
        /**
         * A single listener per adapter, so the fade-in check spans all rows.
         */
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        FoodQueryAdapter(FoodSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.listFoods.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through the holder stored in its tag, then fills every field,
         * because a recycled row still shows the previous food.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;// 先定义好需要的变量
            if (view == null) {// 判断view,判断view是不是空的
                // Inflated with no parent, and views are looked up once, here, and kept in the
                // holder.
                view = fragment.inflater.inflate(R.layout.everydayfood_item, null);
                holder = new ViewHolder(fragment);
                holder.food_pic = (ImageView) view.findViewById(R.id.food_pic);
                holder.tv_heart = (TextView) view.findViewById(R.id.food_heart);
                holder.tv_number = (TextView) view.findViewById(R.id.food_number);
                holder.tv_name = (TextView) view.findViewById(R.id.food_name);
                holder.tv_keynumber = (TextView) view.findViewById(R.id.food_keynumber);
                // Set only when the row is created; recycled rows keep it visible, since nothing
                // here hides it.
                holder.tv_keynumber.setVisibility(View.VISIBLE);
                view.setTag(holder);// 此处用setTag()方法存入一个对象
            } else {
                holder = (ViewHolder) view.getTag();// 参考上面判断,用getTag()方法取出对象
            }
            FoodInfo info = fragment.listFoods.get(i);
            holder.tv_name.setText("食物名称:" + info.getFood_name());
            // split(";")[1] takes the second part of the "amount;unit" pair built in parseJson; a
            // value with no ";" would throw ArrayIndexOutOfBoundsException.
            holder.tv_number.setText(Html.fromHtml("每份质量:<font color='#E65037'>"
                    + info.getAmount_factor().split(";")[1] + "</font>g"));
            holder.tv_heart.setText(Html.fromHtml("食物热量 :<font color='#E65037'>" + info.getCalories()
                    + "</font>kcal"));
            // Passes the current index, so rows drawn after a new type is chosen but before the
            // next search show the new category's figure.
            showKeyText(holder.tv_keynumber, index, info);
            final String url1 = info.getPicture().split(";")[1];
            String url2 = info.getPicture().split(";")[0];

            // The JSON holds paths relative to NetEngine.HOST, so both URLs are prefixed with it.
            String fullURL1 = NetEngine.HOST + url1;
            final String pictureUrl = NetEngine.HOST + url2;
            
            // A failed load is only printed, so one bad URL does not stop the list from drawing.
            try {
                App.imageLoader.displayImage(getURL(fullURL1), holder.food_pic, options, animateFirstListener);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Set on every draw, so a recycled row's picture opens the image of the food now shown
            // in it.
            holder.food_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(fragment.mainActivity, PictureShowActivity.class);
                    it.putExtra("url", getURL(pictureUrl));
                    startActivity(it);
                }
            });
            return view;// 返回视图对象
        }

        /**
         * Each case shows the label items[index2], the value in red and a unit; the food-group
         * cases 0-12 use the yuefen string resource, while 13-35 use literal units such as kcal,
         * g, mg, ugRE or IU. For example index 16 and calories "250" give "热量 : 250 kcal" in red.
         * An index outside 0..35 matches no case and leaves the previous text.
         */
        private void showKeyText(TextView keytext, int index2, FoodInfo info) {
            switch (index2) {

            case 0:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getStarchy_foods()) + getResources().getString(R.string.yuefen)));
                break;
            case 1:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getMeats()) + getResources().getString(R.string.yuefen)));
                break;
            case 2:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getSoy()) + getResources().getString(R.string.yuefen)));
                break;

            case 3:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getVegetables()) + getResources().getString(R.string.yuefen)));
                break;

            case 4:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getFruits()) + getResources().getString(R.string.yuefen)));
                break;

            case 5:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getMilk()) + getResources().getString(R.string.yuefen)));
                break;

            case 6:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getWhole_grains()) + getResources().getString(R.string.yuefen)));
                break;

            case 7:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getDrybeans_peas()) + getResources().getString(R.string.yuefen)));
                break;

            case 8:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getStarchy_vegetables()) + getResources().getString(R.string.yuefen)));
                break;

            case 9:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getOrange_vegetables()) + getResources().getString(R.string.yuefen)));
                break;

            case 10:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getDrkgreen_vegetables()) + getResources().getString(R.string.yuefen)));
                break;

            case 11:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getFungi_algae()) + getResources().getString(R.string.yuefen)));
                break;

            case 12:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getOther_vegetables()) + getResources().getString(R.string.yuefen)));
                break;

            case 13:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getSolid_fats()) + "kcal"));
                break;

            case 14:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getAdded_sugars()) + "kcal"));
                break;

            case 15:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getAlcohol()) + "kcal"));
                break;

            case 16:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getCalories()) + "kcal"));
                break;

            case 17:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getProtein()) + "g"));
                break;

            case 18:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getCarbohydrate()) + "g"));
                break;

            case 19:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getFat()) + "g"));
                break;

            case 20:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getCholesterol()) + "g"));
                break;

            case 21:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getCalcium()) + "mg"));
                break;

            case 22:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getSodium()) + "mg"));
                break;

            case 23:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getPotassium()) + "mg"));
                break;

            case 24:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getFolate()) + "mg"));
                break;

            case 25:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getIron()) + "mg"));
                break;

            case 26:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getZinc()) + "mg"));
                break;

            case 27:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getMagnesium()) + "mg"));
                break;

            case 28:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getVitamin_a()) + "ugRE"));
                break;

            case 29:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getThiamin()) + "mg"));
                break;

            case 30:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getRiboflavin()) + "mg"));
                break;

            case 31:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getNiacin()) + "mg"));
                break;

            case 32:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getVitamin_c()) + "mg"));
                break;

            case 33:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getVitamin_d()) + "IU"));
                break;

            case 34:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getVitamin_e()) + "mg"));
                break;

            case 35:
                keytext.setText(Html.fromHtml(items[index2] + " : "
                        + changeColor(info.getDietary_fiber()) + "g"));
                break;
            }
        }
    }

    /**
     * Fades an image in over 500 ms the first time its URI loads successfully, and shows it
     * directly on later loads.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record is shared across all adapters and load threads
         * for the life of the process; this class only ever adds to it.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Contains and add are separate calls, so two loads of the same URI finishing
                // together may both animate.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Holds the looked-up views of one row so getView does not search the layout on each redraw.
     */
    static class ViewHolder {
        final FoodSearchFragment fragment;
        LinearLayout ll_food;
        ImageView food_pic;
        TextView tv_number;
        TextView tv_name;
        TextView tv_heart;
        TextView tv_keynumber;

        ViewHolder(FoodSearchFragment fragment) {
            this.fragment = fragment;
        }

    }
    
    @Override
    protected void initView() 
    {
        // Reads listFoods at click time, so the position maps to the list from the latest search.
        lv_Foods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                startFragment(FoodInfoFragment.newInstance(listFoods.get(position)));
            }
        });
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        // Set before controlSystem, which needs the activity for the inflater and the progress
        // dialog.
        mainActivity = (BaseActivity) getActivity();
        controlSystem();
    }

    @Override
    public void onSearch() 
    {
        // Trimmed keyword; an empty string is still sent, together with the selected category
        // code.
        String searchKeyword = et_FoodName.getText().toString().trim();
        
        // The handler methods update views and the dialog, so the order is onStart, then onSuccess
        // or onFailure, then onFinish, which always dismisses the dialog.
        NetEngine.queryfood(searchKeyword, itemCodes[index], new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                // A failure only calls the parent handler: the list keeps its previous results and
                // no message is shown.
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                pd.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                pd.setMessage("正在查询,请稍候...");
                pd.show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // Parse first so that setAdapter reloads rows from the new list. On a
                    // JSONException the list is emptied and the user is told the query failed.
                    parseJson(content);
                    lv_Foods.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listFoods.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(mainActivity, "查询失败", Toast.LENGTH_SHORT).show();
                }
            } 
        });
    }

    /**
     * Opens a list dialog of all 36 labels; the chosen position becomes index, so the next search
     * and the next row draw both use it.
     */
    public void selectType(View v) 
    {
        // 显示下拉列表的对话框
        new AlertDialog.Builder(mainActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the button text and index change here; results on screen stay until the
                // next search.
                dialog.dismiss();
                btn_Type.setText(items[which]);
                index = which;
            }
        }).show();
    }
}
