/*
 * Lets the user pick a province, a city and a district in three steps from the province.json
 * asset, then returns the three names as result extras. One ListView serves all three levels: the
 * level field (0, 1, 2) tells the item handler what a tap means, and three index fields record the
 * picks so far, with -1 meaning not chosen. Tapping a header label steps back to that level and
 * rebuilds its list while keeping the earlier picks. The confirm button checks all three labels
 * before calling setResult and finishing.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.JsonBean;
import net.welrelia.tongxinbang.ui.adapter.ChooseCityAdapter;
import net.welrelia.tongxinbang.utils.GetJsonDataUtil;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.province)
    TextView province;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.chooseAndFinish)
    Button chooseAndFinish;
    /**
     * Backing list for the current adapter; it is cleared and refilled, or replaced, whenever the
     * level changes, and a new adapter is built after each change.
     */
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Picking a province in the list resets cityIndex and areaIndex to -1, and picking a city
     * resets areaIndex.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int areaIndex = -1;
    private int level = 0; //当前选择级别：0 省，1 市，2 区


    /**
     * Replaced by a fresh parse of the asset on every loadProvinces call.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ChooseCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_city);
        setTitleText(getString(R.string.choose_city));

        initView();
    }

    private void initView() {
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);
        chooseAndFinish.setOnClickListener(this);

        loadProvinces();
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.get(i).getName());
        }
        // Starts at level 0 with provinceIndex still -1, so no row is passed as chosen.
        adapter = new ChooseCityAdapter(context, names, provinceIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Level 0 trace: tapping position 2 stores provinceIndex 2, shows that province's
                // name, fills names with its city names and moves to level 1 with no city chosen.
                switch (level) {
                    case 0:
                        names.clear();
                        provinceIndex = position;
                        level = 1;
                        province.setText(provinces.get(provinceIndex).getName());
                        loadProvinces();
                        ArrayList<JsonBean.CityBean> cityList = (ArrayList<JsonBean.CityBean>) provinces.get(provinceIndex).getCityList();
                        for (int i = 0; i < cityList.size(); i++) {
                            names.add(cityList.get(i).getName());
                        }
                        cityIndex = -1;
                        areaIndex = -1;
                        adapter = new ChooseCityAdapter(context, names, cityIndex);
                        listView.setAdapter(adapter);
                        break;

                    case 1:
                        names.clear();
                        cityIndex = position;
                        level = 2;
                        city.setText(provinces.get(provinceIndex).getCityList().get(position).getName());
                        loadProvinces();
                        // At level 1 the chosen city's area list becomes names directly instead of
                        // being copied into it.
                        names = (ArrayList<String>) provinces.get(provinceIndex).getCityList().get(position).getArea();
                        areaIndex = -1;
                        adapter = new ChooseCityAdapter(context, names, areaIndex);
                        listView.setAdapter(adapter);
                        break;
                    case 2:
                        areaIndex = position;
                        // Level stays at 2, so further taps only change the chosen district and
                        // rebuild the adapter with it.
                        level = 2;
                        loadProvinces();
                        area.setText(provinces.get(provinceIndex).getCityList().get(cityIndex).getArea().get(position));
                        adapter = new ChooseCityAdapter(context, names, areaIndex);
                        listView.setAdapter(adapter);
                        break;
                }
            }
        });
    }

    /**
     * Reads and parses the whole asset on each call; callers then index into the new list with the
     * stored indexes.
     */
    private void loadProvinces() {
        String cityJson = new GetJsonDataUtil().readAssetFile(context, "province.json");
        provinces = new Gson().fromJson(cityJson, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
    }

    @Override
    public void initView2() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //省
            case R.id.province:
                // Acts only after a province is chosen; it clears the city and district labels and
                // indexes but keeps provinceIndex, so the province list is rebuilt with that pick
                // passed in.
                if (provinceIndex != -1) {
                    city.setText("");
                    area.setText("");
                    cityIndex = -1;
                    areaIndex = -1;
                    level = 0;
                    names.clear();
                    loadProvinces();
                    for (int i = 0; i < provinces.size(); i++) {
                        names.add(provinces.get(i).getName());
                    }
                    adapter = new ChooseCityAdapter(context, names, provinceIndex);
                    listView.setAdapter(adapter);
                }
                break;

            //市
            case R.id.city:
                // Rebuilds the city list for the kept province with the current city passed in;
                // areaIndex is not reset here, only the district label is cleared.
                if (cityIndex != -1) {
                    area.setText("");
                    names.clear();
                    level = 1;
                    loadProvinces();
                    ArrayList<JsonBean.CityBean> cityList = (ArrayList<JsonBean.CityBean>) provinces.get(provinceIndex).getCityList();
                    for (int i = 0; i < cityList.size(); i++) {
                        names.add(cityList.get(i).getName());
                    }
                    adapter = new ChooseCityAdapter(context, names, cityIndex);
                    listView.setAdapter(adapter);
                }
                break;


            //区
            case R.id.area:
                // Reopens the district list of the kept city with the current district passed in.
                if (areaIndex != -1) {
                    names.clear();
                    level = 2;
                    loadProvinces();
                    names = (ArrayList<String>) provinces.get(provinceIndex).getCityList().get(cityIndex).getArea();
                    adapter = new ChooseCityAdapter(context, names, areaIndex);
                    listView.setAdapter(adapter);
                }
                break;

            case R.id.chooseAndFinish:
                String provinceText = province.getText().toString().trim();
                String cityText = city.getText().toString().trim();
                String areaText = area.getText().toString().trim();
                // Labels equal to 省, 市 or 区 are treated like empty ones, so any of them blocks the
                // result.
                if (TextUtils.isEmpty(provinceText) || TextUtils.isEmpty(cityText) || TextUtils.isEmpty(areaText) || provinceText.equals("省") || cityText.equals("市") || areaText.equals("区")) {
                    ToastUtils.toast("请完善地址");
                } else {
                    Intent i = new Intent();
                    i.putExtra("provinceText", provinceText);
                    i.putExtra("cityText", cityText);
                    i.putExtra("areaText", areaText);
                    // Result code 1 carries the trimmed province, city and district names.
                    setResult(1, i);
                    finish();
                }
                break;
        }
    }
}
