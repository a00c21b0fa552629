package com.nordalix.mybus.ecard;

/**
 * 公交卡查询：卡片靠近手机时显示其交易记录。
 */
public class ECardSearchActivity extends JxECardBigNotesActivity {
}
