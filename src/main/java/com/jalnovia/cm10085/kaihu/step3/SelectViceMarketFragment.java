/*
 * Lists offers for the tariff step, loading them page by page from oaService.queryProList with
 * QUERY_TYPE "2" and filtering them locally by product name. onCreateView binds the views, builds
 * the adapter, reads the preselected item from the "huodong" extra and calls loadPackages. Each
 * load compiles a repository whose update runs subscribeRequest, which passes a successful page to
 * handlePageResult and a failure to showError. sourcePackages holds every loaded item and
 * filteredPackages the ones shown. MarketAdapter reads filteredPackages and keeps the choice in
 * selectedPackage, which the host activity reads when moving on.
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
import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Consumer;
import com.melrirex.result.core.RepositoryCompiler;
import com.melrirex.result.core.Result;
import com.melrirex.result.core.Updatable;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

import util.SimpleTextWatcher;

public class SelectViceMarketFragment extends Fragment {
    @BindView(R.id.tv_pkg_price)
    TextView mPackagePrice;
    @BindView(R.id.tv_pkg_name)
    TextView mPackageName;
    @BindView(R.id.et_search)
    EditText mCondition;
    @BindView(R.id.view_empty)
    View mUnFit;
    @BindView(R.id.tv_error)
    TextView mError;
    /**
     * Its parent row is shown when a page arrives and hidden again on any error.
     */
    private TextView countText;

    /**
     * Every item loaded so far, in arrival order; filterPackages rebuilds filteredPackages from
     * it.
     */
    private List<PackageItem> sourcePackages = new ArrayList<>();
    /**
     * Rows currently listed; the adapter reads this list directly, so changes appear only after
     * notifyDataSetChanged.
     */
    private List<PackageItem> filteredPackages = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Created on the first load and kept, so retries and later loads send the same parameters with
     * whatever state nextPage left.
     */
    private PageState pageRequest;
    RecyclerView recyclerView;
    private MarketAdapter adapter;
    /**
     * The chosen item is stored as an object rather than a row position, so it stays chosen when
     * filtering moves rows.
     */
    PackageItem selectedPackage;

    /**
     * Rebuilds filteredPackages from sourcePackages and records, on each match, where the search
     * text first occurs so the row can highlight it. For example, the name "Gold 58 plan" searched
     * with "58" gives start 5 and end 7. An empty search resets every item's range to -1 and lists
     * all of them. With no match, the list is hidden and mUnFit is shown; the adapter is notified
     * only when something matches.
     */
    private void filterPackages(String searchText) {
        filteredPackages.clear();
        if (TextUtils.isEmpty(searchText)) {
            for (PackageItem s : sourcePackages) {
                s.setHighLightStart(-1);
                s.setHighLightEnd(-1);
            }
            filteredPackages.addAll(sourcePackages);
        } else {
            for (PackageItem s : sourcePackages) {
                String name = s.getProductName();
                // Matching is case-sensitive and only the first occurrence is marked; a null
                // product name would throw here.
                if (name.contains(searchText)) {
                    int start = name.indexOf(searchText);
                    s.setHighLightStart(start);
                    s.setHighLightEnd(start + searchText.length());
                    filteredPackages.add(s);
                }
            }
        }

        if (filteredPackages.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            mUnFit.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mUnFit.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toasts the message that ResponseHelper derives from the error, lets refreshState choose
     * between the list and the retry tip, and hides the total count row.
     */
    private void showError(Throwable error) {
        App.showToast((CharSequence) ResponseHelper.getErrorMessage(error));
        refreshState();
        ((View) countText.getParent()).setVisibility(View.GONE);
    }

    /**
     * Shows the adapter's loading row, reveals the list and hides the retry tip, then queries with
     * pageRequest, filling it on the first call only from the KaiHu and App session values. Called
     * from onCreateView, the retry tip and the adapter's retry hook.
     */
    private void loadPackages() {
        if (filteredPackages.isEmpty())
            adapter.showLoading();
        else
            adapter.showLoading();

        recyclerView.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);

        if (pageRequest == null) {
            pageRequest = new PageState("START_PAGE", "PAGE_NUM", 100);
            pageRequest.putString("TRANSACTION_ID", KaiHu.indictSeq);
            pageRequest.putString("PROV_CODE", App.getProvince());
            pageRequest.putString("MS_OPCODE", App.getCurrentUsername());
            pageRequest.putString("CHANNEL_ID", App.getChannel());
            pageRequest.putString("TEL_NUM", KaiHu.telNum);
            // QUERY_TYPE "2" is what sets this query apart from SelectVicePackageFragment, which
            // sends "1".
            pageRequest.putString("QUERY_TYPE", String.valueOf(2));
        }

        OaService oaService = RetrofitClient.create2(OaService.class);
        // Failures and non-"0000" return codes both end up in showError
        final com.melrirex.result.core.Repository request = ((RepositoryCompiler.Flow) Rx.fromValue(Result.absent())
                .getFrom(oaService.queryProList(pageRequest))
                .orEnd(new ResultMapper() {
                    @Override
                    public Object map(Object o) {
                        return Result.failure((Throwable) o);
                    }
                })).thenTransform(new ResultMapper() {
            @Override
            public Object map(Object o) {
                return checkReturnCode((JSONObject) o);
            }
        }).compile();
        // The compiled repository calls this updatable when its value changes, and
        // subscribeRequest then reads the current Result.
        request.addUpdatable(new Updatable() {
            @Override
            public void update() {
                subscribeRequest(request);
            }
        });
    }

    /**
     * Replaces the host with SelectPackageActivity and passes on all of the host's extras. The
     * fade transition is set after startActivity and finish, which is where Android applies it.
     */
    final void openPackageSelection(View view) {
        Intent intent = new Intent(getActivity(), SelectPackageActivity.class);
        intent.putExtras(getActivity().getIntent());
        getActivity().startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Puts the adapter into its failed state. The retry tip replaces the list only when nothing
     * has loaded yet, so a failure on a later page keeps the rows already shown.
     */
    private void refreshState() {
        adapter.loadFailure();
        if (filteredPackages.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            mError.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mError.setVisibility(View.GONE);
        }
    }

    private void onRetryClicked(View view) {
        loadPackages();
    }


    /**
     * Reads the page count and total from ext1 and the items from the "beans" array, then appends
     * the items to both lists without checking them against any current search text, and advances
     * pageRequest. On the last page the adapter shows that everything is loaded; if no item loaded
     * at all, neither the list nor the retry tip stays visible. Otherwise the adapter returns to
     * its loaded state.
     */
    private void handlePageResult(JSONObject jsonObject) {
        pageRequest.setPageCount(jsonObject.getJSONObject("ext1").getIntValue("pagecount"));
        ((View) countText.getParent()).setVisibility(View.VISIBLE);
        countText.setText("(" + jsonObject.getJSONObject("ext1").getIntValue("totalCnt") + ")");
        List<PackageItem> items = JSON.parseArray(jsonObject.getString("beans"), PackageItem.class);
        filteredPackages.addAll(items);
        sourcePackages.addAll(items);
        adapter.notifyDataSetChanged();
        pageRequest.nextPage();

        if (pageRequest.isLastPage()) {
            adapter.showAllLoaded();
            if (filteredPackages.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                mError.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
            }
        } else {
            adapter.loadSuccess();
        }
    }


    /**
     * Routes the repository's Result: a success goes to handlePageResult and a failure goes to
     * showError.
     */
    private void subscribeRequest(com.melrirex.result.core.Repository request) {
        ((Result) request.get())
                .ifSucceededSendTo(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handlePageResult((JSONObject) o);
                    }
                })
                .ifFailedSendTo(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        showError((Throwable) o);
                    }
                });
    }

    /**
     * Only a returnCode of exactly "0000" succeeds. Any other value, including a missing one,
     * becomes a failure that carries the whole response in an ApiException.
     */
    final Result<JSONObject> checkReturnCode(final JSONObject jsonObject) {
        return "0000".equals(jsonObject.getString("returnCode")) ? Result.success(jsonObject) : Result.failure(new ApiException(jsonObject));
    }


    /**
     * Needs the inflater field set and the ButterKnife binding done first, because the adapter is
     * built from the inflater and mCondition is used here. The change-package button is hidden but
     * still wired to openPackageSelection, and the search box is hidden after its watcher is
     * attached.
     */
    public void initViews(View view) {
        countText = (TextView) view.findViewById(R.id.count);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LoadMoreAdapter.LoadMoreListenerAdapter listener = new LoadMoreAdapter.LoadMoreListenerAdapter() {
            @Override
            public void onRetry() {
                loadPackages();
            }
        };
        adapter = new MarketAdapter(inflater, listener);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.btn_change_package).setVisibility(View.GONE);
        view.findViewById(R.id.btn_change_package).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageSelection(v);
            }
        });

        if (getActivity() instanceof ReselectMarketActivity) {
            view.findViewById(R.id.tv_taocan).setVisibility(View.GONE);
        }
        mCondition.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                filterPackages(editable.toString());
            }
        });
        mCondition.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored before initViews, which builds the adapter from this field.
        this.inflater = inflater;
        View root = inflater.inflate(R.mipmap.refresh_loading05, null);
        ButterKnife.bind(this, root);
        initViews(root);
        mError.setText(Html.fromHtml(getString(R.string.kh_tip_retry)));
        mError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClicked(view);
            }
        });
        // Read before loadPackages, so the adapter's selected() can find this item among the rows
        // as they load.
        selectedPackage = JSON.parseObject(getActivity().getIntent().getStringExtra("huodong"), PackageItem.class);
        loadPackages();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "taocan" extra must be present, because its parsed item is used directly. The price
        // shows with a 元 suffix, or as empty text when no tariff is set.
        PackageItem packageItem = JSON.parseObject(getActivity().getIntent().getStringExtra("taocan"), PackageItem.class);
        String s = packageItem.getProductTariff();
        mPackagePrice.setText(TextUtils.isEmpty(s) ? "" : s + "元");
        mPackageName.setText(packageItem.getProductName());
    }

    /**
     * Gives PackageRowsAdapter the fragment's filtered list and routes row selection into
     * selectedPackage.
     */
    public class MarketAdapter extends PackageRowsAdapter {
        int selectedPosition = -2;


        MarketAdapter(LayoutInflater inflater, LoadMoreListener listener) {
            super(inflater, listener);
        }

        @Override
        List<PackageItem> items() {
            return filteredPackages;
        }

        @Override
        int selected() {
            // indexOf returns -1 when no listed item equals selectedPackage, for example before
            // any choice or after filtering hides the chosen item.
            return filteredPackages.indexOf(selectedPackage);
        }

        @Override
        void select(int position) {
            // The position indexes filteredPackages, so it must come from the rows currently
            // shown.
            selectedPackage = filteredPackages.get(position);
        }
    }


}
