/*
 * Shows a list of help entries whose texts and icon resource ids arrive as the intent extras
 * "HelpInfo" and "HelpIcon". The list is built on creation and rebuilt for each new intent. The
 * "DisplayCollection" extra, which defaults to true, sets whether the bus collection menu is
 * visible.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.IconTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助信息列表
 */
public class GeneralHelpActivity extends BaseActivity
{

    private ListView helpList;

    private String[] helpInfos;
    private int[] helpIcons;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        // Returns early without building the list if AppConfig isn't initialized.
        if (!AppConfig.isInitialized(this))
            return;
        displayGuangGao();
        Intent intent = getIntent(); // 立即获取意图
        bindHelpList(intent);
    }

    /**当activity调用者已经启动时调用*/
    @Override
    protected void onNewIntent(Intent intent)
    {
        // A reused instance gets the new intent here, so the list is rebuilt from its extras.
        super.onNewIntent(intent);
        bindHelpList(intent);
    }

    public void bindHelpList(Intent intent)
    {
        helpList = (ListView)findViewById(R.id.textLV);
        helpInfos = intent.getStringArrayExtra("HelpInfo");
        helpIcons = intent.getIntArrayExtra("HelpIcon");
        setBusCollectionMenuVisibility(intent.getBooleanExtra("DisplayCollection", true));
        List<Map<String, Object>> items = buildHelpItems();
        IconTextAdapter adapter = new IconTextAdapter(this,
                items,
                R.layout.icon_text_item,
                new String[]{"HelpIcon", "HelpInfo"},
                new int[]{ R.id.itemImage, R.id.itemInfo });
        helpList.setAdapter(adapter);
    }

    private List<Map<String, Object>> buildHelpItems()
    {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Pairs texts and icons by index. Both extras must be present and the icon array at least
        // as long as the text array, or this throws.
        for (int i = 0; i < helpInfos.length; i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            // These keys match the from-array given to IconTextAdapter in bindHelpList.
            map.put("HelpInfo", helpInfos[i]);
            map.put("HelpIcon", helpIcons[i]);
            list.add(map);
        }
        return list;
    }
}
