/*
 * Base activity that every screen extends, providing a shared title bar, a content frame, Baidu
 * location, encrypted request helpers and RxJava request wiring. onCreate sets density and
 * context, calls the subclass's initView2, inflates activity_base, looks up the title bar views
 * and registers with SampleApplicationLike. Subclasses then put their layout into the content
 * frame with setContentLayout or setView, which also binds ButterKnife. Request bodies are turned
 * into JSON with Gson and encrypted with XXTEA under Constants.KEY, and executeCall decrypts
 * responses the same way. Network observables run on the io scheduler, deliver results on the main
 * thread and are disposed when the activity is destroyed.
 */
package net.welrelia.tongxinbang.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.OperatorLogBean;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.widget.DividerItemDecoration;
import net.welrelia.tongxinbang.utils.LocationUtils;

import org.xutils.DbManager;

import retrofit2.Call;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Latest fix from the location listener; null until one arrives after startLocation.
     */
    public BDLocation lastLocation;

    public Context context;
    public float density = 0.0f;

    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    public Handler handler = new Handler();
    // 存运营商信息的类型
    public String operatorName = "", realNameMobile = "";
    // 记录运营商的开始时间和结束时间
    public Date operatorStartDate, operatorEndDate;
    // 标题栏左边图标设置 （标题）右面的图标的两种效果图标和名字
    private ImageView titleBarLeftIcon, titleBarRightIcon;
    private TextView titleBarTitleView;
    // 标题栏布局
    private RelativeLayout titleBarLayout;

    // 基本布局
    private FrameLayout baseContentLayout;
    // 保存实名制，运营商信息
    private String cachedRealNameMobile, cachedOperatorName;
    /**
     * Written by the location listener; both stay 0 until the first fix arrives.
     */
    public double longitude = 0D, latitude = 0D;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // density and context are set before super.onCreate and initView2, so code run from those
        // can already use them.
        density = getResources().getDisplayMetrics().density;
        context = this;
        super.onCreate(savedInstanceState);
        // initView2 runs before setContentView, so the title bar and content frame fields are
        // still null here and must not be touched from it.
        initView2();
        setContentView(R.layout.activity_base);
        //存放屏幕的宽 高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For a 1080x1920 screen this stores 720 and 1280, since 1080*0.667=720.36 and
        // 1920*0.667=1280.64 are truncated.
        SampleApplicationLike.dialogWidth = (int) (displayMetrics.widthPixels * 0.667);
        SampleApplicationLike.dialogHeight = (int) (displayMetrics.heightPixels * 0.667);
        titleBarLeftIcon = (ImageView) findViewById(R.id.titlebar_left);
        titleBarRightIcon = (ImageView) findViewById(R.id.titlebar_right);
        titleBarTitleView = (TextView) findViewById(R.id.titlebar_middle);
        titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar_rl);
        baseContentLayout = (FrameLayout) findViewById(R.id.base_FrameLayout);
        /** 百度定位 **/
        locationUtils = new LocationUtils(context);
        /** 标题栏 **/
        setStatusBarTint();
        // Default back action; setLeftOnClickListener replaces it.
        titleBarLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers with the application so isExist, isForeground and exitApp can see this
        // activity.
        SampleApplicationLike.getInstance().registerActivity(this);
    }

    private LocationUtils locationUtils;

    /**
     * locationUtils is created in onCreate, so this must not run earlier; each call registers the
     * listener again before starting.
     */
    public void startLocation() {
        /***
         * 注册监听函数
         *
         */
        locationUtils.registerListener(locationListener);
        locationUtils.start();
    }

    public void stopLocation() {
        // Unregisters the listener before stopping, so no fix arrives after this call.
        locationUtils.unregisterListener(locationListener);
        locationUtils.stop();
    }

    /**
     * Each fix overwrites longitude, latitude and lastLocation with the new result.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //得到定位结果
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            lastLocation = bdLocation;
        }
    };

    /**
     * @return void    返回类型
     * @throws
     * @Title: setStatusBarTint
     * @Description: 修改状态标颜色
     */
    public void setStatusBarTint() {
        // 如果SDK版本是5.0以上，修改状态栏颜色。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(context.getResources().getColor(R.color.c1));
        } else {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Below 5.0 the window has no status bar colour API, so the bars are made translucent
            // and a tint view is drawn behind the status bar instead.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(R.color.c1);// 状态栏颜色
            tintManager.setStatusBarTintEnabled(true);
        }

    }

    /**
     * 全局的Divider
     */
    public RecyclerView.ItemDecoration createDividerDecoration() {
        // Each call returns a new decoration that uses the divider_line drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, 1);
        itemDecoration.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
        return itemDecoration;
    }

    public Drawable loadDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public int loadColor(@ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Called from onCreate before the base layout is set; subclasses do work here that must happen
     * before the content view exists.
     */
    public abstract void initView2();

    /*** 设置界面内容
     * @param layoutResID
     */
    public void setContentLayout(int layoutResID) {
        // Inflating with a null parent means the layout's root layout_* attributes are ignored,
        // and the FrameLayout's defaults apply when it is added.
        View mView = LayoutInflater.from(this).inflate(layoutResID, null);
        setView(mView);
    }

    /***
     * 添加到上面
     *
     * @param view
     */
    public void setView(View view) {
        // Binding happens after the view joins the hierarchy, so ButterKnife can find its ids
        // through the activity.
        baseContentLayout.addView(view);
        ButterKnife.bind(this);
    }

    /***
     * @param listener Title Bar上左边点击事件
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        titleBarLeftIcon.setOnClickListener(listener);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBarLayout.setVisibility(visibility);
    }

    public void setLeftVisibility(int visibility) {
        titleBarLeftIcon.setVisibility(visibility);
    }

    public void setTitleText(String title) {
        titleBarTitleView.setText(title);
    }

    public void setRightVisibility(int visibility) {
        titleBarRightIcon.setVisibility(visibility);
    }

    public void setRightOnClick(View.OnClickListener listener) {
        titleBarRightIcon.setOnClickListener(listener);
    }

    public void setRightImageRes(int resId) {
        titleBarRightIcon.setImageResource(resId);
    }

    /***
     * Title Bar 右面设置文本
     *
     * @param title
     * @param listener
     */
    public void addRightTextButton(String title, View.OnClickListener listener) {
        /***         * 添加右边的文本内容         */
        TextView rightTextButton = new TextView(context);
        rightTextButton.setText(title);
        // 白色文字
        rightTextButton.setTextColor(Color.WHITE);
        // 设置字体
        rightTextButton.setTextSize(2, 14);
        rightTextButton.setOnClickListener(listener);
        rightTextButton.setGravity(Gravity.CENTER_VERTICAL);
        // The rules added below still apply, because the view keeps this same params object.
        RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightTextButton.setLayoutParams(rightButtonParams);
        // Horizontal padding of 18 dp in pixels; at density 3.0 that is 54 px on each side.
        int left = (int) (18 * density);
        int right = (int) (18 * density);
        rightButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextButton.setPadding(left, 0, right, 0);
        // Each call adds one more view to the title bar; existing right-side views are not
        // removed.
        titleBarLayout.addView(rightTextButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the application's activity set from holding destroyed activities.
        SampleApplicationLike.getInstance().unregisterActivity(this);
    }

    /**
     * encode
     *
     * @return
     */
    public String encryptMap(Map<String, String> data) {
        // Serialises the map with Gson, logs the plain JSON and returns the XXTEA result under
        // Constants.KEY.
        String encryptKey;
        String strJson = new Gson().toJson(data);
        Logger.d("发送的内容 " + strJson);
        encryptKey = XXTEA.encrypt(strJson, Constants.KEY);
        return encryptKey;

    }

    /**
     * Same as encryptMap for a list.
     */
    public String encryptList(List<?> data) {
        String encryptKey;
        String strJson = new Gson().toJson(data);
        Logger.d("发送的内容 " + strJson);
        encryptKey = XXTEA.encrypt(strJson, Constants.KEY);
        return encryptKey;

    }

    /**
     * Despite its name, this returns the encrypted form of the JSON, not plain JSON.
     */
    public String toJson(Object data) {
        String encryptKey;
        String strJson = new Gson().toJson(data);
        Logger.d("发送的内容 " + strJson);
        encryptKey = XXTEA.encrypt(strJson, Constants.KEY);
        return encryptKey;

    }

    // 同步执行请求并解密返回结果
    public String executeCall(Call<HttpResult> call) {
        // Returns null for a null call, a null body, an empty retCode, an empty retResult or an
        // IOException; otherwise the decrypted retResult.
        String decryptKey = null;
        if (call != null) {
            HttpResult body = null;
            try {
                // execute() blocks until the response arrives, so this method must run off the
                // main thread.
                body = call.execute().body();
                if (body != null && !TextUtils.isEmpty(body.getRetCode())) {
                    String retResult = body.getRetResult();
                    if (!TextUtils.isEmpty(retResult)) {
                        decryptKey = XXTEA.decrypt(retResult, Constants.KEY);
                        Logger.d("result=" + decryptKey);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decryptKey;
    }

    /**
     * Sets the header and footer views, then uses the given listener, or a default one when it is
     * null.
     */
    public void setupRefreshLayout(final TwinklingRefreshLayout refreshLayout, RefreshListenerAdapter adapter) {
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff000000);
        //设置下拉刷新样式
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(45);
        //设置上拉加载样式
        refreshLayout.setBottomView(new LoadingView(context));
        // The default listener ends refresh and load-more after 1500 ms without loading data.
        refreshLayout.setOnRefreshListener(adapter == null ? new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新结束
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载结束
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
            }
        } : adapter);
    }

    /**
     * 格式化详情页面的标题
     *
     * @param source
     * @return
     */
    public String formatPackageDetailTitle(String source) {
        // Substitutes source into the package_detail_top_title_2_content string resource with
        // String.format.
        String string = getString(R.string.package_detail_top_title_2_content);
        return String.format(string, source);
    }

    /**
     * Element 0 is the mobile number and element 1 the operator name, both null until
     * setOperatorInfo is called.
     */
    public String[] getOperatorInfo() {
        return new String[]{cachedRealNameMobile, cachedOperatorName};
    }


    /**
     * 保存运营商操作记录
     *
     * @param realNameMobile
     * @param operatorName
     * @param operatorStartDate
     * @param operatorEndDate
     */
    public void saveOperatorLog(final String realNameMobile, final String operatorName, final Date operatorStartDate, final Date operatorEndDate) {
        // The list only triggers the stream; the map function uses the captured parameters, not
        // the emitted list.
        List<Object> list = new ArrayList<>();
        list.add(realNameMobile);
        list.add(operatorName);
        list.add(operatorStartDate);
        list.add(operatorEndDate);

        //写入数据库
        Observable.just(list).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                //真实的写操作
                DbManager db = SampleApplicationLike.dbManager;
                OperatorLogBean operatorLogBean = new OperatorLogBean();
                operatorLogBean.setRealNameMobile(realNameMobile);
                operatorLogBean.setOperatorName(operatorName);
                operatorLogBean.setOperatorStartDate(operatorStartDate);
                operatorLogBean.setOperatorEndDate(operatorEndDate);
                // Each record starts as not uploaded.
                operatorLogBean.setUpload(false);
                db.save(operatorLogBean);
                Logger.d("saveOperatorLog_save");

                return "";
            }
        }).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public void requestWithProgress(Observable<HttpResult> observable, ProgressObserver observer) {
        // The request runs on the io scheduler, the observer is called on the main thread, and the
        // subscription is disposed on DESTROY.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    /**
     * 先执行请求，再通过 function 串联后续请求
     *
     * @param observable
     * @param observer
     */
    public void requestChainedWithProgress(Observable<HttpResult> observable, Function<HttpResult, ObservableSource<HttpResult>> function, ProgressObserver observer) {
        // The first request runs on io; flatMap then runs the chained request on io, and only the
        // final result is delivered to the observer on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .compose(this.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(function)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //缓存登录运营商信息
    // 设置实名制手机号码和运营商信息
    public void setOperatorInfo(String realNameMobile, String operatorName) {
        // Only cached in this activity instance; another activity's getOperatorInfo does not see
        // these values.
        cachedRealNameMobile = realNameMobile;
        cachedOperatorName = operatorName;
    }

    /**
     * 格式化小于10的数字
     *
     * @param time
     * @return
     */
    public String formatTwoDigits(int time) {
        // Values 9 or below get a leading zero, for example 5 gives "05", while 12 gives "12".
        if (time > 9) {
            return String.valueOf(time);
        } else {
            return "0" + String.valueOf(time);
        }
    }

}
