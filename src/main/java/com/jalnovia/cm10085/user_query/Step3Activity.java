package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.PaperSubmitActivity;

/**
 * Step3Unbinder clears mTitle and mSubmit, and Step3ItemUnbinder clears the fields of Item.
 */
public class Step3Activity extends PaperSubmitActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.submit)
    Button mSubmit;

    class Item {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.operate)
        View operate;
    }
}
