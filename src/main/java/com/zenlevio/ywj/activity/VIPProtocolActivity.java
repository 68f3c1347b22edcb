/*
 * Sets up the agreement screen, then requests the text through MineApi with a VIPProtocolCallback
 * that holds this activity; the request starts only after initTitle has found protocolView.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseActivity;

/**
 * The VIP membership agreement as the server has it.
 */
public class VIPProtocolActivity extends BaseActivity {
    /**
     * Package-private, so same-package classes such as VIPProtocolCallback can reach both fields.
     */
    String protocolText;
    TextView protocolView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipprotocol_layout);
        initTitle();
        initEvent();
        MineApi.getProtocol(new VIPProtocolCallback(this));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_vipprotocol));
        protocolView = (TextView) findViewById(R.id.vipprotocol_content);
    }
}
