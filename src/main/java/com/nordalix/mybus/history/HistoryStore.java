/*
 * Keeps per-type lists of recent history entries and a single map collection list in storage
 * through AppConfig.loadData and AppConfig.saveData, as serialized byte arrays addressed by a
 * table name and a key. Each read or change loads the whole list from storage, edits it in memory,
 * and writes the whole list back with toBytes, so no list is cached between calls. History
 * additions merge duplicates and keep the newest entry first, capped at MAX_HISTORY_SIZE.
 * Collection additions only prepend and cap, then show a toast. showCollectionNameDialog lets the
 * user name a CollectionItem before addCollectionItem stores it.
 */
package com.nordalix.mybus.history;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HistoryStore
{
    // history type definations.
    // HC search histories
    public static int TYPE_HC = 0;
    // Route search histories
    public static int TYPE_ROUTE = 1;
    // Station search histories
    public static int TYPE_STATION = 2;
    // Bus Station bus number search histories
    public static int TYPE_BUS_NUMBER = 3;
    // Taxi call histories
    public static int TYPE_TAXI_CALL = 4;
    // Web links visit histories
    public static int TYPE_WEB_URL = 5;
    /**
     * Index 6 selects "weburlh_history", separate from TYPE_WEB_URL's "weburl_history".
     */
    public static int TYPE_WEB_URL_HISTORY = 6;
    // POI search histories
    public static int TYPE_POI = 7;
    // Route to POI histories
    public static int TYPE_ROUTE_POI = 8;
    // Transfer favourites
    public static int TYPE_HC_COLLECTION = 9;
    // max size for history
    public static int MAX_HISTORY_SIZE = 20;
    
    // table name and field name for collections
    public static String MAP_COLLECTION_TABLE = "tb_mapcollection";
    /**
     * Collections use this fixed table name with no AppConfig.tableTag prefix, unlike the history
     * tables built by getTableName.
     */
    public static String MAP_COLLECTION_KEY = "mapcollection";
    
    /**
     * Applied in addCollectionItem after the prepend, so a list of 20 that gains one entry loses
     * the entry at index 20, the oldest.
     */
    public static int MAX_COLLECTION_SIZE = 20;
    
    /**
     * Indexed by the TYPE_ constants, so the order must match their values, e.g. TYPE_POI (7)
     * picks "poi_history"; the table name and the key both come from the same entry.
     */
    public static String[] HISTORY_TABLE_NAMES = new String[] { "hc_history",
            "route_history", "station_history", "busnumber_history",
            "taxicall_history", "weburl_history", "weburlh_history",
            "poi_history", "routepoi_history", "hc_collection" };
    
    /**
     * Valid types are 0 to 9; anything else throws ArrayIndexOutOfBoundsException. With tableTag
     * "gz" and TYPE_ROUTE this gives "tb_gz_route_history"; a null tag is treated as no tag,
     * leaving two underscores together.
     */
    public static String getTableName(int _type) {
        return "tb_" + ((AppConfig.tableTag == null) ? "" : AppConfig.tableTag)
                + "_" + HISTORY_TABLE_NAMES[_type];
    }
    
    /**
     * The key is the bare entry with no "tb_" or tag, e.g. TYPE_ROUTE gives "route_history" while
     * its table is "tb_<tag>_route_history".
     */
    public static String getHistoryKey(int _type) {
        return HISTORY_TABLE_NAMES[_type];
    }
    
    /**
     * Returns an empty list when nothing is stored (null bytes), so callers can call getItems() on
     * the result without a null check.
     */
    public static HistoryRecordList loadHistory(Context _cx, int _type) {
        HistoryRecordList hr = new HistoryRecordList();
        byte[] byteArray = AppConfig
                .loadData(_cx, getTableName(_type), getHistoryKey(_type));
        if (byteArray != null)
            hr = HistoryRecordList.fromBytes(byteArray);
        return hr;
    }
    
    /**
     * Reloads the list from storage on each call and returns null when _index is negative or not
     * below the list size.
     */
    public static HistoryItem getHistoryItem(Context _cx, int _type, int _index) {
        HistoryItem psItem = null;
        HistoryRecordList hr = loadHistory(_cx, _type);
        for (int i = 0; i < hr.getItems().size(); i++)
            if (i == _index) {
                psItem = hr.getItems().elementAt(i);
                break;
            }
        return psItem;
    }
    
    /**
     * Returns false and saves nothing when the name is blank after trimming; t_item must have a
     * non-null name. On success it stamps t_item's time, replacing any time the caller set, and
     * returns true.
     */
    public static boolean addHistoryItem(Context _cx, HistoryItem t_item,
            int _type) {
        if (t_item.getName().trim().equals(""))
            return false;
        
        // The pattern puts two spaces between date and time, and the kk hour field runs 1 to 24,
        // so midnight prints as 24.
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd  kk:mm:ss");
        Calendar cal = Calendar.getInstance();
        String fullDate = dateformat.format(cal.getTime());
        
        t_item.setTime(fullDate);
        
        HistoryRecordList hr = loadHistory(_cx, _type);
        for (int i = 0; i < hr.getItems().size(); i++) {
            HistoryItem t_item2 = hr.getItems().elementAt(i);
            if (t_item2.getName().equalsIgnoreCase(t_item.getName())
                    && t_item2.getDetail().equalsIgnoreCase(t_item.getDetail())) {
                hr.getItems().removeElementAt(i);
                break;
            }
        }
        
        // Newest entry goes to index 0, so the list stays ordered from newest to oldest.
        hr.getItems().add(0, t_item);
        // With 20 stored entries and no duplicate the list reaches 21, and removing index 20 drops
        // the oldest entry to return to 20.
        if (hr.getItems().size() > MAX_HISTORY_SIZE)
            hr.getItems().removeElementAt(MAX_HISTORY_SIZE);
        
        AppConfig.saveData(_cx, getTableName(_type),
                getHistoryKey(_type), hr.toBytes());
        
        return true;
    }
    
    /**
     * Writes a serialized empty list instead of deleting the data, so loadHistory later decodes an
     * empty list rather than finding null.
     */
    public static void clearHistory(Context _cx, int _type) {
        HistoryRecordList newHr = new HistoryRecordList();
        AppConfig.saveData(_cx, getTableName(_type),
                getHistoryKey(_type), newHr.toBytes());
    }
    
    /**
     * Needs an exact, case-sensitive match on all four fields, unlike the case-insensitive name
     * and detail match in addHistoryItem. _srcItem's fields must be non-null. Only the first match
     * is removed, and the list is saved even when nothing matched.
     */
    public static void removeHistoryItem(Context _cx, int _type,
            HistoryItem _srcItem) {
        HistoryRecordList hr = loadHistory(_cx, _type);
        for (int i = 0; i < hr.getItems().size(); i++) {
            HistoryItem t_item2 = hr.getItems().elementAt(i);
            if (_srcItem.getName().equals(t_item2.getName())
                    && _srcItem.getDetail().equals(t_item2.getDetail())
                    && _srcItem.getInfo().equals(t_item2.getInfo())
                    && _srcItem.getExtra().equals(t_item2.getExtra())) {
                hr.getItems().removeElementAt(i);
                break;
            }
        }
        
        AppConfig.saveData(_cx, getTableName(_type),
                getHistoryKey(_type), hr.toBytes());
    }
    
    /**
     * An index outside the list leaves the entries unchanged, but the list is still written back.
     */
    public static void removeHistoryItemAt(Context _cx, int _type,
            int _index) {
        HistoryRecordList hr = loadHistory(_cx, _type);
        for (int i = 0; i < hr.getItems().size(); i++) {
            if (i == _index) {
                hr.getItems().removeElementAt(i);
                break;
            }
        }
        
        AppConfig.saveData(_cx, getTableName(_type),
                getHistoryKey(_type), hr.toBytes());
    }
    
    // load collections for map.
    public static CollectionRecordList loadCollection(Context _cx) {
        // Same empty-list fallback as loadHistory, but it reads the one fixed collection table and
        // key.
        CollectionRecordList hr = new CollectionRecordList();
        byte[] byteArray = AppConfig
                .loadData(_cx, MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY);
        if (byteArray != null)
            hr = CollectionRecordList.fromBytes(byteArray);
        return hr;
    }
    
    /**
     * Returns null when _index is out of range; each stored element is cast to CollectionItem.
     */
    public static CollectionItem getCollectionItem(Context _cx, int _index) {
        CollectionItem psItem = null;
        CollectionRecordList hr = loadCollection(_cx);
        for (int i = 0; i < hr.getItems().size(); i++) {
            if (i == _index) {
                psItem = (CollectionItem)hr.getItems().elementAt(i);
                break;
            }
        }
        return psItem;
    }
    
    // append collection item to position 0.
    public static void addCollectionItem(Context _cx, CollectionItem t_item) {
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd  kk:mm:ss");
        Calendar cal = Calendar.getInstance();
        String fullDate = dateformat.format(cal.getTime());
        
        t_item.setTime(fullDate);
        
        CollectionRecordList hr = loadCollection(_cx);
        hr.getItems().add(0, t_item);
        
        if (hr.getItems().size() > MAX_COLLECTION_SIZE)
            hr.getItems().removeElementAt(MAX_COLLECTION_SIZE);
        
        // The toast is shown before saveData runs and does not depend on its outcome.
        Toast.makeText(_cx, "收藏成功", Toast.LENGTH_LONG).show();
        AppConfig.saveData(_cx, MAP_COLLECTION_TABLE,
                MAP_COLLECTION_KEY, hr.toBytes());
        
    }
    
    // clear all items.
    public static void clearCollection(Context _cx) {
        CollectionRecordList newHr = new CollectionRecordList();
        AppConfig.saveData(_cx, MAP_COLLECTION_TABLE,
                MAP_COLLECTION_KEY, newHr.toBytes());
    }
    
    /**
     * An index outside the list leaves the entries unchanged, but the list is still rewritten.
     */
    public static void removeCollectionItemAt(Context _cx, int _index) {
        CollectionRecordList hr = loadCollection(_cx);
        for (int i = 0; i < hr.getItems().size(); i++) {
            if (i == _index) {
                hr.getItems().removeElementAt(i);
                break;
            }
        }
        
        AppConfig.saveData(_cx, MAP_COLLECTION_TABLE,
                MAP_COLLECTION_KEY, hr.toBytes());
    }
    
    /**
     * show() returns at once. The item is named and stored only when the positive button is
     * pressed, and cancelling does nothing to it.
     */
    public static void showCollectionNameDialog(final Context _cx,
            final CollectionItem _item) {
        LayoutInflater factory = LayoutInflater.from(_cx);
        final LinearLayout one_textview = (LinearLayout)factory.inflate(
                R.layout.one_textview, null);
        final AutoCompleteTextView tv_alarmCondition = (AutoCompleteTextView)one_textview
                .findViewById(R.id.edit_textview);
        tv_alarmCondition.setHint("请输入收藏名称");
        
        new DialogHelper.DialogBuilder(_cx)
                .setTitle("地图收藏")
                .setView(one_textview)
                .setPositiveButton("保存",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The trimmed text, which may be empty, overwrites the name of the
                                // item passed in before it is stored.
                                _item.setName(tv_alarmCondition
                                        .getText().toString()
                                        .trim());
                                addCollectionItem(_cx, _item);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).create().show();
    }
}
