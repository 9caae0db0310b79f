/*
 * Collects a merchant's store details (contact name, store name, a province/city/county picked in
 * ChooseCityActivity, a street address and a consumer code) and submits them to the store-info
 * endpoint. A Baidu LocationClient takes one position fix, centres the map there and places a
 * marker. After that, each finished map move re-places the marker and, while map moves outnumber
 * address edits, reverse-geocodes the map centre into the address field. latitude and longitude
 * are shared by the location callback, the map listener and submitShopInfo. On a "200" reply the
 * returned profile is saved to EasySP, MultiTabActivity starts, and this screen finishes with
 * result code 11.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.white.easysp.EasySP;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.StoreInfoBean;
import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.ChooseCityActivity;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.utils.ToastUtils;

/**
 * 商户信息
 *
 */
public class ShopMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The launching Intent, read in onCreate; submitShopInfo takes the phone, userAccountId and
     * storeId extras from it.
     */
    private Intent intent;
    // 百度地图
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Taken from bmapView in initView. The location callback and showMarker both draw on it, which
     * is why onCreate calls initView before initLocation.
     */
    private BaiduMap baiduMap;
    /**
     * Used only in onCreate to prefill the name fields. The success callback opens its own local
     * instance.
     */
    private EasySP easySP;

    /**
     * Tapping this opens ChooseCityActivity; address1 shows the picked region.
     */
    @BindView(R.id.selectProvince)
    LinearLayout selectProvince;
    @BindView(R.id.address1)
    TextView address1;

    /**
     * These stay null until onActivityResult receives a pick, and submitShopInfo refuses to submit
     * while any of them is empty.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Street address, typed by the user or filled in by reverseGeocode.
     */
    @BindView(R.id.address2)
    EditText address2;
    /**
     * Consumer code, sent as typed; it is not checked for emptiness.
     */
    @BindView(R.id.uCode)
    EditText uCode;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.shopName)
    EditText shopName;
    @BindView(R.id.next)
    Button next;
    /**
     * 0 means no position yet. They are written by the location fix and by map moves that pass the
     * edit check; submitShopInfo sends "0" for both while latitude is 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Compared with mapChangeCount to decide whether a map move may overwrite the address. It
     * counts every text change, including the setText made by reverseGeocode.
     */
    private int addressEditCount = 0;
    private int mapChangeCount = 0;
    // 定位
    private LocationClient locationClient;
    /**
     * Centre of the map after its most recent finished move.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_msg);
        easySP = EasySP.init(context);
        // Prefills from the same keys that a successful submission writes, so a returning user
        // sees the last saved names.
        name.setText(easySP.getString("storeUserName"));
        shopName.setText(easySP.getString("storeName"));

        // 获取权限
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                .rationale(rationaleListener).callback(permissionListener)
                .send();

        setTitleText(getString(R.string.shopMsg));

        intent = getIntent();
        initView();
        initLocation();
    }

    /**
     * Configures high-accuracy, GPS-enabled positioning in Baidu's bd09ll coordinates, scanning
     * every 3000 ms and including address and device direction.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // 坐标类型
        option.setCoorType("bd09ll");
        // 定位间隔(毫秒)
        option.setScanSpan(3000);
        // 返回地址信息
        option.setIsNeedAddress(true);
        // 获取方向
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        // 开启定位
        locationClient.start();

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null results are ignored, so the client keeps scanning every 3 s until a real
                // fix arrives.
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    MapStatus.Builder builder = new MapStatus.Builder();
                    LatLng ll = new LatLng(latitude, longitude);
                    // Centres the map on the fix at zoom level 18.
                    builder.target(ll).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    showMarker(ll);

                    // Stopping after the first usable fix keeps later scans from pulling the map
                    // back while the user pans it.
                    if (locationClient.isStarted()) {
                        locationClient.stop();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission hands permissionListener (the request's callback) the outcome of request
        // code 100.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 授权
    private PermissionListener permissionListener = new PermissionListener() {
        // Nothing extra is needed when the request succeeds.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Opens the settings dialog only when a denied permission was refused permanently;
            // otherwise a denial is left alone.
            if (AndPermission.hasAlwaysDeniedPermission(ShopMsgActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ShopMsgActivity.this, 100).show();
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Shows the library's rationale dialog, from which the user can continue or cancel the
            // request.
            AndPermission.rationaleDialog(context, rationale).show();
        }
    };

    /**
     * Left empty; this screen's setup lives in initView.
     */
    @Override
    public void initView2() {

    }


    /**
     * Wires the address edit counter, the two click targets and the map move listener.
     */
    private void initView() {
        address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText calls from reverseGeocode also land here, so each geocoded address
                // counts as one edit.
                addressEditCount++;
            }
        });
        selectProvince.setOnClickListener(this);
        next.setOnClickListener(this);

        // Zoom buttons are hidden, so gestures are the only way to zoom.
        bmapView.showZoomControls(false);
        baiduMap = bmapView.getMap();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The marker follows every finished move, whether or not the address is updated.
                mapChangeCount++;

                latLng = mapStatus.target;
                showMarker(latLng);

                // Example: the first move makes the counts 0 edits and 1 move, so the map centre
                // is geocoded and the resulting setText brings edits to 1. The user then types
                // three characters (edits 4), and the next pan (moves 2) leaves the typed address
                // and the stored coordinates untouched until moves exceed edits again.
                if (addressEditCount < mapChangeCount) {
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                    reverseGeocode(latLng);
                }
            }
        });
    }

    /**
     * 反地理位置语义化
     */
    private void reverseGeocode(LatLng latLng) {
        // A new GeoCoder is created for each request and destroyed inside its own callback.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult pois) {
                // Only reverse geocoding is requested here, so this forward-result callback does
                // nothing.
                if (pois != null && pois.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult pois) {
                // Destroying the coder before the error check releases it on failure as well.
                geoCoder.destroy();
                if (pois == null || pois.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // Failed or null lookups return early and leave the address field as it was.
                address2.setText(pois.getAddress());
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location runs from onStart to onStop, so it is only active while the screen is visible.
        startLocation();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is driven through resume, pause and destroy alongside the activity, as the
        // Baidu map SDK requires.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                submitShopInfo();

                break;
            case R.id.selectProvince:
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(new Intent(ShopMsgActivity.this, ChooseCityActivity.class), 1);
                break;
        }
    }

    private void submitShopInfo() {
        String name1 = name.getText().toString().trim();
        String shopName1 = shopName.getText().toString().trim();
        String address3 = address2.getText().toString().trim();
        String uCode1 = uCode.getText().toString().trim();

        // Name, shop name, street address and all three region parts must be non-empty after
        // trimming; otherwise a toast asks the user to complete the form.
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(shopName1) || TextUtils.isEmpty(address3) ||
                TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
            ToastUtils.toast("请补全信息");
        } else {
            Map params = new HashMap<>();
            // The same phone extra fills both the store mobile and the account mobile.
            params.put("storeMobile", intent.getStringExtra("phone"));
            params.put("userAccountMobile", intent.getStringExtra("phone"));
            params.put("userAccountId", intent.getStringExtra("userAccountId"));
            params.put("storeId", intent.getStringExtra("storeId"));
            // These four flags are always sent as fixed string constants.
            params.put("type", "10");
            params.put("auditStatus", "1");
            params.put("isDevice", "2");
            params.put("isSend", "1");
            // 设置店铺名称
            params.put("storeName", shopName1);
            // 设置姓名
            params.put("storeUserName", name1);

            params.put("province", province);
            params.put("city", city);
            params.put("county", county);
            // The parts are joined with no separator, e.g. province "P", city "C", county "D" and
            // address "12 Main St" give "PCD12 Main St".
            params.put("storeAddress", province + city + county + address3);
            // 设置经度纬度
            if (0 == latitude) {
                params.put("longitude", "0");
                params.put("dimension", "0");
            } else {
                params.put("longitude", String.valueOf(longitude));
                params.put("dimension", String.valueOf(latitude));
            }
            params.put("consumerCode", uCode1);

            // The params pass through encryptMap before addStoreInfo, and the request runs with a
            // progress observer bound to this activity.
            requestWithProgress(Api.getTokenService().addStoreInfo(encryptMap(params)),
                    new ProgressObserver(ShopMsgActivity.this) {
                        @Override
                        protected void onDataReceived(String s) {
                            // Every reply's message is shown as a toast, but only code "200" goes
                            // on to save data and navigate.
                            StoreInfoBean fromJson = new Gson().fromJson(s, StoreInfoBean.class);
                            ToastUtils.toast(fromJson.getMsg());
                            if (fromJson.getCode().equals("200")) {
                                TokenBean userInfo = fromJson.getUserInfo();
                                // A missing userInfo skips saving but still navigates and
                                // finishes.
                                if (userInfo != null) {
                                    EasySP easySP = EasySP.init(ShopMsgActivity.this.context);
                                    easySP.putString("address", userInfo.getAddress());
                                    easySP.putString("areaId", userInfo.getAreaId());
                                    easySP.putString("areaName", userInfo.getAreaName());
                                    easySP.putString("storeName", userInfo.getStoreName());
                                    easySP.putString("storeUserName", userInfo.getStoreUserName());
                                    easySP.putString("utoken", userInfo.getToken());
                                    easySP.putString("userAccountId", userInfo.getUserAccountId());
                                    easySP.putString("uuid", userInfo.getUuid());
                                    easySP.putString("userAccountMobile", userInfo.getMobile());
                                    easySP.putString("huanxinAccount", userInfo.getHuanxinAccount());
                                    easySP.putString("huanxinPwd", userInfo.getHuanxinPassword());
                                    easySP.putString("storeCategory", userInfo.getStoreCategory());
                                    easySP.putString("storeId", userInfo.getStoreId());
                                    String officeId = userInfo.getOfficeId();
                                    // officeId is the only value whose null is replaced, here by
                                    // an empty string.
                                    easySP.putString("officeId", officeId == null ? "" : officeId);

                                    // 临时保存用户信息
                                    SampleApplicationLike.tokenBean = userInfo;
                                    // The profile is also kept in the static
                                    // SampleApplicationLike.tokenBean, and userStatus is set to
                                    // "1".
                                    easySP.putString("userStatus", "1");
                                }
                                // 跳转 MultiTabActivity
                                Intent intent1 = new Intent(ShopMsgActivity.this, MultiTabActivity.class);
                                // Forwards the gtData and type extras from the launching intent;
                                // type defaults to -1 when absent.
                                intent1.putExtra("gtData", getIntent().getStringExtra("gtData"));
                                intent1.putExtra("type", getIntent().getIntExtra("type", -1));
                                startActivity(intent1);

                                Intent intent2 = new Intent();
                                // Result code 11 with an empty intent tells the caller that
                                // submission succeeded; this screen then closes.
                                setResult(11, intent2);
                                finish();
                            }
                        }
                    });
        }
    }

    private void showMarker(LatLng ll) {
        // Clearing all overlays first keeps exactly one marker on the map.
        baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.postion);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 returning result 1 is handled.
        if (requestCode == 1 && resultCode == 1) {
            this.province = data.getStringExtra("provinceText");
            this.city = data.getStringExtra("cityText");
            this.county = data.getStringExtra("areaText");

            // The display joins the parts with spaces, e.g. "P C D", unlike storeAddress, which
            // joins them without spaces.
            String all = province + " " + city + " " + county;
            address1.setText(all);
        }
    }
}
