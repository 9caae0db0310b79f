/*
 * A text field that suggests invoice titles as the user types. Each text change cancels the
 * previous query. For non-empty text, it posts the host InvoiceInfoInputActivity's base parameters
 * plus the typed keyword. The returned payName values fill an external LinearLayout with
 * highlighted rows and dividers. Tapping a row writes that title into the field without starting a
 * new query, then hides the list. setExpandList must be called before the first edit, and the host
 * must be that activity.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import com.alibaba.fastjson.JSONArray;
import com.jalnovia.cm10085.App;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

import util.Http;
import util.SimpleTextWatcher;

public class MyAutoCompleteTextView extends EditText {
    /**
     * The latest title query, kept so that the next edit can cancel it.
     */
    RequestHandle pendingRequest;
    /**
     * A single span object, created once and attached to every row's highlight.
     */
    private ForegroundColorSpan highlightSpan;
    private LinearLayout expandList;
    private Context context;
    /**
     * Set only just before a picked suggestion is written, and cleared by the next
     * afterTextChanged, so exactly one change is skipped.
     */
    private boolean suppressTextChange = false;

    public MyAutoCompleteTextView(Context ctx) {
        super(ctx);
        context = ctx;
        initViews();
    }
    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Runs from every constructor, after the superclass has applied its attributes.
     */
    private void initViews() {
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#02c0cc"));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field itself closes any open list.
                hideList();
            }
        });
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // text set by picking a suggestion does not trigger a new query
                if (suppressTextChange) {
                    suppressTextChange = false;
                    return;
                }
                if (pendingRequest != null) {
                    // Cancelling first means an older query is abandoned once newer text exists.
                    pendingRequest.cancel(true);
                }

                // Emptied text, including clearTitle's setText(""), hides the list instead of
                // querying.
                if (TextUtils.isEmpty(s)) {
                    hideList();
                } else {
                    queryTitles(s.toString());
                }
            }
        });
    }

    private void queryTitles(final String keyword) {
        // Takes payTel, titleType and transactionID from the host activity's current state.
        RequestParams params = ((InvoiceInfoInputActivity) context).createRequestParams();
        params.put("requestSource", "10085");
        params.put("MS_OPCODE", App.getCurrentUsername());
        params.put("PROV_CODE", App.getProvince());
        params.put("payName", keyword);

        pendingRequest = Http.getHttpClient().post(context, Http.buildUrl("/front/oa/oarnca!queryInvoiceTitle"), params, new com.h.a.a.VersionCheckHandler() {
            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONArray beans = com.alibaba.fastjson.JSON.parseObject(responseString).getJSONArray("beans");
                // A missing beans key or an empty array hides the list rather than leaving stale
                // rows visible.
                if (null == beans || beans.size() == 0) {
                    hideList();
                    return;
                }
                int length = beans.size();
                List<String> list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    list.add(beans.getJSONObject(i).getString("payName"));
                }
                // Old rows are removed before rebuilding. Each title gets a row followed by a 1dp
                // divider, so the last row also has a divider below it.
                expandList.removeAllViews();
                for (final String text : list) {
                    expandList.addView(createItemView(text, keyword));
                    expandList.addView(createDivider());
                }
                showList();
            }
        });
    }

    private void showList() {
        // The sibling with id view in the list's RelativeLayout parent is made INVISIBLE while the
        // list shows and VISIBLE again when it hides, so the two never appear together. The parent
        // must be a RelativeLayout.
        expandList.setVisibility(VISIBLE);
        ((RelativeLayout) expandList.getParent()).findViewById(R.id.view).setVisibility(INVISIBLE);
    }
    private void hideList() {
        expandList.setVisibility(GONE);
        ((RelativeLayout) expandList.getParent()).findViewById(R.id.view).setVisibility(VISIBLE);
    }

    private View createDivider() {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#dceeee"));
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(1.0F)));
        return line;
    }

    private View createItemView(final String text, String keyword) {
        final TextView item = (TextView) View.inflate(context, R.mipmap.identity_back_head, null);
        int beginAt;
        // Only the first occurrence is coloured, and the match is case-sensitive. For "Acme
        // Trading Co" and the keyword "Trading", indexOf gives 5 and the span covers 5 to 12.
        if ((beginAt = text.indexOf(keyword)) != -1) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(highlightSpan, beginAt, beginAt + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setText(spannable);
        } else {
            item.setText(text);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The flag must be set before setText; otherwise the text watcher would query
                // again for the picked title.
                suppressTextChange = true;
                setText(text);
                // Puts the cursor after the picked text.
                setSelection(getText().length());
                hideList();
            }
        });
        return item;
    }

    public void setExpandList(LinearLayout list) {
        expandList = list;
    }
}
