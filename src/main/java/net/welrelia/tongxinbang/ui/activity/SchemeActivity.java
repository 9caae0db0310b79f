/*
 * Receives an incoming link and passes its data string as the "gtData" extra to
 * `MultiTabActivity`, then finishes right away without showing a layout.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import net.welrelia.tongxinbang.base.BaseActivity;

public class SchemeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, MultiTabActivity.class);
        intent.putExtra("gtData", getIntent().getDataString());
        startActivity(intent);

        finish();
    }

    @Override
    public void initView2() {

    }
}
