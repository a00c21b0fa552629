package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.defines.CitySettings;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.utils.CityTipChecker;

/**
 * 切换城市：列出支持的城市，选中的城市经 CitySettings.selectCity 保存，页面随广播刷新。
 */
class SwitchCityClickListener implements View.OnClickListener {
	final MoreActivity owner;

	SwitchCityClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		final String[] cities = owner.getResources().getStringArray(R.array.city_names);
		CityTipChecker.citiesSeen(cities.length);
		ListView list = new ListView(owner);
		list.setAdapter(new ArrayAdapter<String>(owner, R.layout.simple_dropdown_item_line, cities));
		final DialogHelper.DialogBuilder dialog = new DialogHelper.DialogBuilder(owner).setTitle("切换城市")
				.setView(list).setNegativeButton(R.string.cancel, null).show();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				CitySettings.selectCity(owner, cities[position]);
			}
		});
	}
}
