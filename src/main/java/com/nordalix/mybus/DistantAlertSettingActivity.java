/*
 * Lets the user set the alert distance in kilometres and pick an alert mode. The distance box and
 * the mode spinner start from AppConfig.alertDistance and AppConfig.alertModeIndex. Spinner
 * changes go to AlertModeSelectListener. The OK button parses the typed distance, stores it in
 * AppConfig, persists the settings with SettingsStore.save and resets
 * MapSearchActivity.alertState.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

/**
 * 用户选择“提醒距离”
 */
public class DistantAlertSettingActivity extends BaseActivity
{
  private EditText distanceEdit = null; // “提醒距离（公里）”输入框
  private Button	okButton = null;  // 确认按钮
  private Spinner alertModeSpinner = null;// 提醒方式

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.distantalert_setting);
    // Without an initialized AppConfig the method returns right after inflating the layout, so the
    // fields stay null and no listener is attached.
    if (!AppConfig.isInitialized(this))
      return;
    setTopBarVisible(View.GONE);
    ImageView ivTitleIcon = (ImageView)findViewById(R.id.title_icon);
    ivTitleIcon.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_myplaces));
    TextView tvTitle = (TextView)findViewById(R.id.title);
    tvTitle.setText("设置提醒距离");
    initAlertMode();
    distanceEdit = (EditText)findViewById(R.id.rtime_distant_km);
    distanceEdit.setText(""+AppConfig.alertDistance);
    okButton = (Button)findViewById(R.id.rtime_distant_ok);
    okButton.setOnClickListener(new AlertDistanceSaveListener());
    displayGuangGao();
  }

  private void initAlertMode()
  {
    alertModeSpinner = (Spinner)findViewById(R.id.alert_mode);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.alertmode, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    alertModeSpinner.setAdapter(adapter);
    // The stored index must fall inside the alertmode array, because setSelection picks the entry
    // at that position.
    alertModeSpinner.setSelection(AppConfig.alertModeIndex);
    alertModeSpinner.setOnItemSelectedListener(new AlertModeSelectListener(this));
  }

  private class AlertDistanceSaveListener implements View.OnClickListener
  {
    @Override
    public void onClick(View view)
    {
      String cntStr = distanceEdit.getText().toString().trim();
      try
      {
        // Empty or non-numeric text makes Double.valueOf throw, which lands in the catch below:
        // the error toast shows and nothing is stored.
        double cnt = Double.valueOf(cntStr);
        // The value returned by AppConfig.round(cnt, 2) replaces the typed one, so the toast,
        // AppConfig and the saved settings all get the same number.
        cnt = Double.valueOf(AppConfig.round(cnt, 2));
        Toast.makeText(DistantAlertSettingActivity.this, "提醒距离设置为：" + cnt + "公里", Toast.LENGTH_LONG).show();
        // AppConfig is updated before SettingsStore.save so that the save writes the new distance.
        AppConfig.alertDistance = cnt;
        SettingsStore.save(DistantAlertSettingActivity.this);
        MapSearchActivity.alertState = "-1";
      }
      catch (Exception oopsException)
      {
        Toast.makeText(DistantAlertSettingActivity.this, "提醒距离设置不正确", Toast.LENGTH_LONG).show();
      }
    }
  }
}
