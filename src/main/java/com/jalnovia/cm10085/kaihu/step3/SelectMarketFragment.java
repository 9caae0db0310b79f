/*
 * Lists offers for the package in the "taocan" extra, loads them page by page from
 * OaService.queryProductList, narrows them with a search box, and holds the pick in
 * activityPackage for the host to read. onCreateView wires the views and adapter and preloads the
 * pick from "huodong"; onViewCreated fills the package header and starts loading. bindRequest
 * routes each Result to onPackagesLoaded or showError. A success appends to packageList and
 * refilters into filteredPackages, the list the adapter draws.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.api.OaService;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.views.LoadMoreAdapter;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.PageState;
import com.melvera.framework.network.ResponseHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.schedule.Rx;
import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Result;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

import util.SimpleTextWatcher;

public class SelectMarketFragment extends Fragment {

  @BindView(R.id.packageName) TextView mPackageName;
  @BindView(R.id.packagePrice) TextView mPackagePrice;
  /**
   * The pick that both market activities read on next: null until chosen or preloaded, and set
   * through the adapter's select().
   */
  PackageItem activityPackage;
  /**
   * Every item loaded so far, across all pages. It is only appended to, so clearing the search
   * restores everything.
   */
  private List<PackageItem> packageList = new ArrayList<>();
  private List<PackageItem> filteredPackages = new ArrayList<>();
  /**
   * Built on the first load and reused afterwards, so paging position and query parameters carry
   * over to retries and later pages.
   */
  private PageState pageRequest;
  private PackageListAdapter adapter;
  RecyclerView recyclerView;
  private View emptyLayout;
  private TextView emptyTip;
  private LayoutInflater inflater;
  private TextView countView;
  private EditText search;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Stored before bindViews, which builds the adapter from it.
    this.inflater = inflater;
    View view = inflater.inflate(R.mipmap.refresh_loading05, null);
    ButterKnife.bind(this, view);

    bindViews(view);

    emptyLayout = view.findViewById(2131690032);
    emptyTip = (TextView) view.findViewById(R.id.error);
    emptyTip.setText(Html.fromHtml(getString(R.string.empty)));
    // The empty tip doubles as a retry control that reloads the current page.
    emptyTip.setOnClickListener(this::onRetryClicked);
    // With no "huodong" extra this yields null, so no offer starts selected.
    activityPackage = JSON.parseObject(getActivity().getIntent().getStringExtra("huodong"), PackageItem.class);

    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    PackageItem taocan = JSON.parseObject(getActivity().getIntent().getStringExtra("taocan"), PackageItem.class);
    String price = taocan.getProductTariff();
    // Example: tariff "58" shows "58元"; an empty or null tariff shows nothing.
    mPackagePrice.setText(TextUtils.isEmpty(price) ? "" : price + "元");
    mPackageName.setText(taocan.getProductName());
    loadPackages();
  }

  public void bindViews(View view) {
    countView = (TextView) view.findViewById(R.id.count);

    recyclerView = (RecyclerView) view.findViewById(R.id.market_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    LoadMoreAdapter.LoadMoreListenerAdapter loadMoreListener = new LoadMoreAdapter.LoadMoreListenerAdapter() {
      @Override
      public void onRetry() {
        loadPackages();
      }
    };
    adapter = new PackageListAdapter(inflater, loadMoreListener);
    recyclerView.setAdapter(adapter);

    view.findViewById(2131690028).setOnClickListener(this::gotoSelectPackage);
    if (getActivity() instanceof ReselectMarketActivity) {
      view.findViewById(R.id.current_package_layout).setVisibility(View.GONE);
    }

    search = (EditText) view.findViewById(R.id.search);
    // Every edit refilters the loaded items locally; no new request is sent.
    search.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        filterPackages(s.toString());
      }
    });
  }

  // Filters the loaded packages by name and marks the matched range for highlighting.
  private void filterPackages(String q) {
    filteredPackages.clear();
    // An empty query shows every loaded item and resets both highlight bounds to -1.
    if (TextUtils.isEmpty(q)) {
      for (PackageItem packageItem : packageList) {
        packageItem.setHighLightStart(-1);
        packageItem.setHighLightEnd(-1);
      }
      filteredPackages.addAll(packageList);
    } else {
      for (PackageItem packageItem : packageList) {
        String name = packageItem.getProductName();
        if (name.contains(q)) {
          // Only the first occurrence is marked. Example: name "ABCB" with query "B" gives start 1
          // and end 2.
          int index = name.indexOf(q);
          packageItem.setHighLightStart(index);
          packageItem.setHighLightEnd(index+q.length());
          filteredPackages.add(packageItem);
        }
      }
    }
    // An empty result shows emptyLayout instead of the list; the adapter is only notified when
    // something remains.
    if (filteredPackages.size() == 0) {
      recyclerView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
      adapter.notifyDataSetChanged();
    }
  }

  final void gotoSelectPackage(View view) {
    Intent intent = new Intent(getActivity(), SelectPackageActivity.class);
    intent.putExtras(getActivity().getIntent());
    getActivity().startActivity(intent);
    // The host is finished and a fade replaces the default transition, so back from package
    // selection does not return to this offer list.
    getActivity().finish();
    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  private void loadPackages() {
    // Chooses between two loading states: showPendingLoading when no item is displayed yet,
    // showLoading when some already are.
    if (filteredPackages.isEmpty()) {
      adapter.showPendingLoading();
    } else {
      adapter.showLoading();
    }
    recyclerView.setVisibility(View.VISIBLE);
    emptyTip.setVisibility(View.GONE);
    if (pageRequest == null) {
      pageRequest = new PageState("START_PAGE", "PAGE_NUM", 100);

      pageRequest.putString("INDICTSEQ", KaiHu.indictSeq);
      pageRequest.putString("PROV_CODE", App.getProvince());
      pageRequest.putString("MS_OPCODE", App.getCurrentUsername());
      pageRequest.putString("CHANNEL_ID", App.getChannel());
      pageRequest.putString("SVCNUM", getActivity().getIntent().getStringExtra("billId"));
      pageRequest.putString("TYPE", String.valueOf(2));
    }

    OaService service = RetrofitClient.create2(OaService.class);
    // The chain starts absent and fetches the page. ThrowableToResultFunction turns a thrown error
    // into a failed Result, then checkResponse tests the return code.
    Repository request = Rx.fromValue(Result.absent()).getFrom(service.queryProductList(pageRequest))
            .orEnd(ThrowableToResultFunction.getInstance())
            .thenTransform(json -> checkResponse((JSONObject) json))
            .compile();
    request.addUpdatable(() -> bindRequest(request));
  }

  final Result<JSONObject> checkResponse(JSONObject json) {
    // Only returnCode "0000" counts as success. Any other code, or a missing one, becomes an
    // ApiException carrying the whole response.
    if ("0000".equals(json.getString("returnCode"))) {
      return Result.success(json);
    } else {
      return Result.failure(new ApiException(json));
    }
  }

  void bindRequest(Repository request) {
    Result r = (Result) request.get();
    r.ifSucceededSendTo(json -> onPackagesLoaded((JSONObject) json))
        .ifFailedSendTo(throwable -> showError((Throwable) throwable));
  }

  void showError(Throwable throwable) {
    App.showToast(ResponseHelper.getErrorMessage(throwable));

    // The list state is refreshed first; then the count row is hidden, because no total came back.
    refreshListState();
    ((View) countView.getParent()).setVisibility(View.GONE);
  }

  private void refreshListState() {
    // When nothing is shown, the list is hidden and the empty tip appears; tapping it reloads
    // through onRetryClicked.
    adapter.loadFailure();
    if (filteredPackages.isEmpty()) {
      recyclerView.setVisibility(View.GONE);
      emptyTip.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyTip.setVisibility(View.GONE);
    }
  }

  void onPackagesLoaded(JSONObject json) {
    // Example: ext1 with pagecount 3 and totalCnt 250 sets the page count to 3 and shows "(250)".
    pageRequest.setPageCount(json.getJSONObject("ext1").getIntValue("pagecount"));
    ((View) countView.getParent()).setVisibility(View.VISIBLE);
    countView.setText("(" + json.getJSONObject("ext1").getIntValue("totalCnt") + ")");

    List<PackageItem> packages = JSON.parseArray(json.getString("beans"),PackageItem.class);
    // New items go into the full list and the current query is reapplied, so a later filter still
    // sees every loaded item.
    packageList.addAll(packages);
    filterPackages(search.getText().toString());
    adapter.notifyDataSetChanged();

    // The page advances only after a success, so a failed request is retried at the same page.
    pageRequest.nextPage();

    // On the last page, with nothing matching, both the list and the empty tip are hidden; the
    // emptyLayout shown by filterPackages stays on screen.
    if (pageRequest.isLastPage()) {
      adapter.showAllLoaded();
      if (filteredPackages.isEmpty()) {
        recyclerView.setVisibility(View.GONE);
        emptyTip.setVisibility(View.GONE);
      } else {
        recyclerView.setVisibility(View.VISIBLE);
        emptyTip.setVisibility(View.GONE);
      }
    } else {
      adapter.loadSuccess();
    }
  }

  private void onRetryClicked(View v) {
    loadPackages();
  }

  public class PackageListAdapter extends PackageRowsAdapter {
    int selectedIndex = -2;

    PackageListAdapter(LayoutInflater layoutInflater, LoadMoreAdapter.LoadMoreListener listener) {
      super(layoutInflater, listener);
    }

    @Override List<PackageItem> items() {
      return filteredPackages;
    }

    @Override int selected() {
      // Returns -1 when the pick is not among the shown items, for example when the search filters
      // it out or it has not loaded yet.
      return filteredPackages.indexOf(activityPackage);
    }

    @Override void select(int position) {
      // Positions index filteredPackages, so the same position picks a different item once the
      // filter changes.
      activityPackage = filteredPackages.get(position);
    }
  }
}
