/*
 * Shows a choice of three GPS modes as radio buttons. The manual button is always checked when the
 * screen opens, changes in the group go to RadioCheckListener, and the OK button only closes the
 * screen.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;

/**
 * 用户选择“GPS模式”
 */
public class GPSModeActivity extends BaseActivity
{
    RadioGroup modeGroup;    // “GPS模式”分组
    RadioButton cellIdButton;// “根据基站”单选框
    RadioButton handsetButton;//“根据手机”单选框
    RadioButton manualButton; // “手动指定”单选框
    Button okButton; // “确定”按钮

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sel_gpsmode);
        // Without an initialized AppConfig the method returns early, leaving the radio fields null
        // and the OK button without a listener.
        if (!AppConfig.isInitialized(this))
            return;
        TextView tvTitle = (TextView)findViewById(R.id.title);
        tvTitle.setText(this.getResources().getString(R.string.select_gpsmode));
        ImageView ivTitleIcon = (ImageView)findViewById(R.id.title_icon);
        ivTitleIcon.setImageDrawable(this.getResources().getDrawable(android.R.drawable.ic_menu_mylocation));
        modeGroup = (RadioGroup)findViewById(R.id.myRadioGroup);
        cellIdButton = (RadioButton)findViewById(R.id.rbCellid);
        handsetButton = (RadioButton)findViewById(R.id.rbHandset);
        manualButton = (RadioButton)findViewById(R.id.rbManual);
        // The default is checked before the change listener is attached below, so this initial
        // choice does not reach RadioCheckListener.
        manualButton.setChecked(true);
        okButton = (Button)findViewById(R.id.sel_gpsmode_ok);
        okButton.setOnClickListener(new OkClickListener());
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
    }

    private class OkClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Nothing is saved here; the screen just finishes.
            finish();
        }
    }
}
