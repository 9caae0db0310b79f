/*
 * Lists packages for a vice card the same way the offer list does, but with QUERY_TYPE "1" and
 * without the package name and price header. onCreateView binds the views, builds PackageAdapter,
 * takes the preselected item from the "taocan" extra and calls loadPackages. Each compiled
 * repository's update goes to subscribeRequest, which hands a successful page to handlePageResult
 * and a failure to showError. sourcePackages keeps every loaded item and filteredPackages the ones
 * matching the search text; the adapter reads the latter, while the selection lives in
 * selectedPackage.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.app.Fragment;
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

public class SelectVicePackageFragment extends Fragment {
    @BindView(R.id.et_search)
    EditText mCondition;
    @BindView(R.id.view_empty)
    View mUnFit;
    @BindView(R.id.tv_error)
    TextView mError;

    private TextView countText;
    private List<PackageItem> sourcePackages = new ArrayList<>();
    private List<PackageItem> filteredPackages = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Built on the first load and reused, so retries and later pages keep the same query
     * parameters.
     */
    private PageState pageRequest;
    RecyclerView recyclerView;
    private PackageAdapter adapter;
    /**
     * Kept as an item, not a row index, so the selection survives filtering.
     */
    PackageItem selectedPackage;

    /**
     * Expects the inflater to be stored and the views bound already, as onCreateView arranges. A
     * retry from the adapter reloads, and the search box is hidden once its watcher is attached.
     */
    private void initViews(View view) {
        countText = (TextView) view.findViewById(R.id.count);

        recyclerView = (RecyclerView) view.findViewById(R.id.package_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LoadMoreAdapter.LoadMoreListenerAdapter listener = new LoadMoreAdapter.LoadMoreListenerAdapter() {
            @Override
            public void onRetry() {
                loadPackages();
            }
        };
        adapter = new PackageAdapter(inflater, listener);
        recyclerView.setAdapter(adapter);
        mCondition.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                filterPackages(editable.toString());
            }
        });
        mCondition.setVisibility(View.GONE);
    }

    /**
     * An empty search clears every highlight to -1 and shows every item. Otherwise each name that
     * contains the text is kept, with its first occurrence marked; for example, "Vice 18" searched
     * with "18" gives start 5 and end 7. When nothing matches, mUnFit replaces the list and the
     * adapter is not notified.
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
     * Shows a toast, lets refreshState pick between the list and the retry tip, then hides the
     * count row.
     */
    private void showError(Throwable error) {
        App.showToast((CharSequence) ResponseHelper.getErrorMessage(error));
        refreshState();
        ((View) countText.getParent()).setVisibility(View.GONE);
    }

    /**
     * Shows loading, reveals the list and hides the retry tip, then fetches with pageRequest,
     * which is filled on first use from the KaiHu and App session values.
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
            // QUERY_TYPE "1" separates this query from the offer list's "2".
            pageRequest.putString("QUERY_TYPE", String.valueOf(1));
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
        // Each repository update hands its current Result to subscribeRequest.
        request.addUpdatable(new Updatable() {
            @Override
            public void update() {
                subscribeRequest(request);
            }
        });
    }

    /**
     * Bound to the retry tip in onCreateView.
     */
    final void onRetryClicked(View view) {
        loadPackages();
    }

    /**
     * After a failure, the retry tip replaces the list only if no item has loaded yet; otherwise
     * the earlier rows stay visible.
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


    /**
     * Updates the page count and the bracketed total from ext1, appends the "beans" items to both
     * lists regardless of the current search text, then advances pageRequest. The adapter shows
     * that everything is loaded on the last page and is ready for more otherwise. An empty last
     * page leaves both the list and the retry tip hidden.
     */
    private void handlePageResult(JSONObject jsonObject) {
        pageRequest.setPageCount(jsonObject.getJSONObject("ext1").getIntValue("pagecount"));

        ((View) countText.getParent()).setVisibility(View.VISIBLE);
        // For example, a totalCnt of 12 shows as "(12)".
        countText.setText("(" + jsonObject.getJSONObject("ext1").getIntValue("totalCnt") + ")");

        List<PackageItem> items = JSON.parseArray(jsonObject.getString("beans"), PackageItem.class);
        sourcePackages.addAll(items);
        filteredPackages.addAll(items);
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
     * A success goes to handlePageResult; a failure from the fetch or from checkReturnCode goes to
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
     * Succeeds only on returnCode "0000"; a missing code also fails, wrapping the response in an
     * ApiException.
     */
    final Result<JSONObject> checkReturnCode(final JSONObject jsonObject) {
        return "0000".equals(jsonObject.getString("returnCode")) ? Result.success(jsonObject) : Result.failure(new ApiException(jsonObject));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View root = inflater.inflate(R.mipmap.refresh_loading06, null);
        ButterKnife.bind(this, root);
        initViews(root);
        mError.setText(Html.fromHtml(getString(R.string.kh_tip_retry)));
        mError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClicked(view);
            }
        });
        // The "taocan" extra seeds the selection, so the adapter can mark that item once it loads.
        selectedPackage = JSON.parseObject(getActivity().getIntent().getStringExtra("taocan"), PackageItem.class);
        loadPackages();
        return root;
    }

    /**
     * Presents filteredPackages to PackageRowsAdapter and maps a row selection onto
     * selectedPackage.
     */
    public class PackageAdapter extends PackageRowsAdapter {


        PackageAdapter(LayoutInflater inflater, LoadMoreListener listener) {
            super(inflater, listener);
        }

        @Override
        List<PackageItem> items() {
            return filteredPackages;
        }

        @Override
        int selected() {
            // Returns -1 whenever the selected item is not among the filtered rows.
            return filteredPackages.indexOf(selectedPackage);
        }

        @Override
        void select(int position) {
            selectedPackage = filteredPackages.get(position);
        }
    }

}
