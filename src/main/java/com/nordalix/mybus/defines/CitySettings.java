/*
 * Maps a supported city name to a fixed bundle of per-city settings and publishes that bundle into
 * the static fields of AppConfig. selectCity compares the name against one long if/else-if chain.
 * The first branch that matches fills a set of local strings, overwrites the shared static default
 * coordinates and sets the validity flag. Only after a match does the method copy the locals into
 * AppConfig, fill coordinates where AppConfig has none, and pick the city whose common data is
 * used; a branch can name a parent city for this. It then calls SettingsStore.save and then
 * SettingsStore.applySettings with the caller's Context. An unknown name leaves AppConfig and the
 * stored settings untouched and returns false, while the static default coordinates keep whatever
 * the last successful call gave them.
 */
package com.nordalix.mybus.defines;

import android.content.Context;

/**
 * Has only static members and no constructor logic, so callers use it through
 * CitySettings.selectCity and the two public static coordinate fields; any code reading those
 * fields sees values shared by the whole process.
 */
public class CitySettings {

    // 默认定位点，随所选城市更新
    public static Double defaultLatitude = new Double(24.491835);
    /**
     * Changes together with defaultLatitude: each matching branch assigns both on consecutive
     * lines, and an unmatched name assigns neither. After a failed lookup both still hold the pair
     * from the previous successful call, or the initial values if there was none.
     */
    public static Double defaultLongitude = new Double(118.135643);

    /**
     * 按城市名称加载该城市的配置并写入 AppConfig；城市不受支持时返回 false。
     */
    public static boolean selectCity(Context context, String city) {
        // Every branch in the chain sets this to true as its last step, and nothing else sets it.
        // It alone gates the AppConfig writes and the two SettingsStore calls, and it is the
        // return value, so a branch that did not set it would act like an unsupported city even
        // though it had already moved the static coordinates.
        boolean cityValid = false;
        // All locals start as empty strings, not null, so equals can be called on them and they
        // can be written to AppConfig without null checks. A field that a branch skips therefore
        // reaches AppConfig as an empty string, as domain_backup does for 龙海市 and 迁安市.
        String pv_name = "", this_city_name = "", pinyin = "", area_code = "";
        // Only the 晋江市, 龙海市, 常熟市, 迁安市, 株洲市, 诸暨市 and 慈溪市 branches fill this pair. Everywhere else
        // both stay empty, and the common-data fields at the end fall back to the city's own name
        // and pinyin.
        String this_city_name2 = "", pinyin2 = "";
        // domain_extra becomes a non-empty host only in the 广东 branches from 东莞市 through 江门市. In
        // every other branch it stays empty, and AppConfig.selectedDomain2 receives an empty
        // string.
        String app_name = "", plate_hint = "", plate_prefix = "", domain = "",
                domain_backup = "", domain_extra = "", wap_domain = "",
                wap_domain2 = "", port = "", weibo_url = "", slogan = "",
                phone_number = "", operator = "", company_name = "";

        // default configuration

        weibo_url = "http://www.weibo.com/busaccount";
        // Every branch overwrites slogan, phone_number and operator, so these three defaults never
        // reach AppConfig through the branches shown. weibo_url is different: only the 江西, 广西 and
        // 广东 branches and 廊坊市 replace it, and all other cities publish the default set just above.
        slogan = "无线城市掌上公交";

        // Every branch assigns its own phone_number. Some assign a value equal to this one (宜昌市,
        // 重庆市 and most 江苏 branches among them), and the AppConfig result is the same whether it
        // comes from here or from the branch.
        phone_number = "0592-5550100";

        operator = "示例科技";
        // Unlike the defaults above, company_name is left alone by many branches, for example all
        // seven 江西 branches, 宜昌市, 重庆市, 深圳市 and 东莞市. For those cities this default is what
        // AppConfig.companyName receives.
        company_name = "公交集团";

        // city
        if (city.equalsIgnoreCase("福州市")) {

            // The branch is reached only when the argument equals 福州市 ignoring case. Case folding
            // has no effect on these Han characters, so in practice the full name including the 市
            // suffix must match exactly, and 福州 alone matches no branch. A null argument throws
            // NullPointerException at the first comparison, before any state has changed.
            pv_name = "福建";
            this_city_name = "福州市";
            pinyin = "fuzhou";
            area_code = "0591";
            // The branch writes the shared static fields directly, before the validity check at
            // the end. Every branch also sets cityValid, so the statics change exactly when a city
            // is accepted; they are never left half-updated by a rejected name.
            defaultLatitude = new Double(26.086889);
            defaultLongitude = new Double(119.308090);

            // app_name is published as AppConfig.selectedServer. Only some 福建 branches give it a
            // suffix (qz, zz, nd, ly, pt, sm, np), and 厦门市 uses a separate name. Every branch
            // outside 福建 uses the plain MyBusServer value.
            app_name = "MyBusServer";
            plate_hint = "车牌号（如：闽AY****）";
            plate_prefix = "闽AY";
            // Here domain and domain_backup are the same host, as in most branches. They are still
            // copied into two separate fields, AppConfig.selectedDomain1 and selectedDomain1B, so
            // a branch can give them different values without any other change.
            domain = "0591.citybus.example";
            domain_backup = "0591.citybus.example";
            // Assigns the value the variable already holds, so AppConfig.selectedDomain2 ends up
            // empty for 福州市.
            domain_extra = "";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            // port stays a String and is copied unchanged into AppConfig.port, with no parsing or
            // range check in this method. 8081 is the most common value; 宜春市 and 新乡市 use 10008 and
            // 温州市 uses 8787.
            port = "8081";

            slogan = "中国移动福州无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            // company_name can list several organisations joined by 、. The whole string is stored
            // in AppConfig.companyName; nothing in this method splits it.
            company_name = "市道管处、交信、公交集团、示例客运甲、示例客运乙、示例客运丙、示例客运丁";

            cityValid = true;

        } else if (city.equalsIgnoreCase("厦门市")) {

            pv_name = "福建";
            this_city_name = "厦门市";
            pinyin = "xiamen";
            area_code = "0592";
            // This pair equals the field initialisers, so selecting 厦门市 sets the statics to the
            // same values they start with.
            defaultLatitude = new Double(24.491835);
            defaultLongitude = new Double(118.135643);

            app_name = "XMMyGoWeb";
            plate_hint = "车牌号（如：闽DY****）";
            plate_prefix = "闽DY";
            domain = "0592.citybus.example";
            domain_backup = "0592.citybus.example";
            // Unlike 福州市, the two WAP values differ here. wap_domain goes to
            // AppConfig.selectedWapDomain1 and wap_domain2 to selectedWapDomain1B, so for 厦门市
            // those two fields end up with different hosts.
            wap_domain = "http://mybus.portal-a.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动厦门无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "公交集团、示例客运戊";

            cityValid = true;

        } else if (city.equalsIgnoreCase("泉州市")) {

            pv_name = "福建";
            this_city_name = "泉州市";
            pinyin = "quanzhou";
            area_code = "0595";
            defaultLatitude = new Double(24.908158);
            // 晋江市 later uses exactly this coordinate pair, so selecting either city leaves the
            // static defaults identical.
            defaultLongitude = new Double(118.590975);

            app_name = "MyBusServerqz";
            plate_hint = "车牌号（如：闽C****）";
            // plate_prefix is the part of the hint's example before the asterisks: the hint shows
            // 闽C**** and the prefix is 闽C. The two are separate strings written to separate
            // AppConfig fields, so changing one here does not update the other.
            plate_prefix = "闽C";
            domain = "0595.citybus.example";
            domain_backup = "0595.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动泉州无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "泉州公交";

            cityValid = true;

        } else if (city.equalsIgnoreCase("晋江市")) {

            pv_name = "福建";
            this_city_name = "晋江市";
            pinyin = "jinjiang";
            // The _01 suffix lets this city share the leading code of its parent 泉州市 (0595) and
            // still have its own value in AppConfig.cityCode. The host on the next domain line
            // writes the same digits without the underscore, 0595_01 becoming 059501.
            area_code = "0595_01";
            defaultLatitude = new Double(24.908158);
            defaultLongitude = new Double(118.590975);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：闽C****）";
            plate_prefix = "闽C";
            domain = "059501.lifezone.example";
            // The backup host is the 泉州市 host built from 0595, not the 059501 host used as the
            // primary. If the primary host fails, any fallback that uses selectedDomain1B reaches
            // the parent city's host.
            domain_backup = "0595.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动晋江无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "晋江公交";

            // With this pair set, the fallback logic at the end publishes 泉州市/quanzhou as
            // selectedCommonCity/selectedCommonPinyin, while cityName and selectedPinyin stay
            // 晋江市/jinjiang.
            this_city_name2 = "泉州市";
            pinyin2 = "quanzhou";

            cityValid = true;

        } else if (city.equalsIgnoreCase("漳州市")) {

            pv_name = "福建";
            this_city_name = "漳州市";
            pinyin = "zhangzhou";
            area_code = "0596";
            defaultLatitude = new Double(24.513079);
            defaultLongitude = new Double(117.640572);

            // One of the suffixed server names. AppConfig.selectedServer becomes MyBusServerzz for
            // 漳州市, while 龙海市, whose common data comes from 漳州市, still publishes the plain name.
            app_name = "MyBusServerzz";
            plate_hint = "车牌号（如：闽E****）";
            plate_prefix = "闽E";
            domain = "0596.citybus.example";
            domain_backup = "0596.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动漳州无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "示例集团甲";

            cityValid = true;

        } else if (city.equalsIgnoreCase("龙海市")) {

            pv_name = "福建";
            this_city_name = "龙海市";
            pinyin = "longhai";
            // Same suffix rule as 晋江市: 0596_01 is the code published in cityCode, and the host on
            // the domain line starts with 059601.
            area_code = "0596_01";
            defaultLatitude = new Double(24.443997);
            defaultLongitude = new Double(117.817973);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：闽E****）";
            plate_prefix = "闽E";
            // No domain_backup assignment follows in this branch. It keeps the empty string from
            // the declarations, so AppConfig.selectedDomain1B is set to empty for 龙海市 and any
            // earlier city's backup host is overwritten.
            domain = "059601.lifezone.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动龙海无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "龙海公交";

            // Common data resolves to 漳州市/zhangzhou. 漳州市 is also a branch of its own, with
            // area_code 0596 and the host built from 0596.
            this_city_name2 = "漳州市";
            pinyin2 = "zhangzhou";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宁德市")) {

            pv_name = "福建";
            this_city_name = "宁德市";
            pinyin = "ningde";
            area_code = "0593";
            defaultLatitude = new Double(26.654056);
            defaultLongitude = new Double(119.538803);

            // Selecting 宁德市 publishes MyBusServernd as selectedServer and 0593 as cityCode. With
            // no parent pair set, selectedCommonCity is 宁德市 itself.
            app_name = "MyBusServernd";
            plate_hint = "车牌号（如：闽J****）";
            plate_prefix = "闽J";
            // For these 福建 branches the host's first label is the same digits as area_code (0593
            // here), and the backup is the same host again.
            domain = "0593.citybus.example";
            domain_backup = "0593.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动宁德无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("龙岩市")) {

            pv_name = "福建";
            this_city_name = "龙岩市";
            pinyin = "longyan";
            area_code = "0597";
            // Coordinates unique to 龙岩市. Even so, AppConfig.latitude/longitude only take them if
            // they are still null at the end of the method.
            defaultLatitude = new Double(25.089641);
            defaultLongitude = new Double(117.028084);

            app_name = "MyBusServerly";
            plate_hint = "车牌号（如：闽F****）";
            plate_prefix = "闽F";
            domain = "0597.citybus.example";
            domain_backup = "0597.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动龙岩无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("莆田市")) {

            // Selecting 莆田市 publishes 福建 as selectedProvince. pv_name plays no part in matching,
            // which uses only the city argument.
            pv_name = "福建";
            this_city_name = "莆田市";
            pinyin = "putian";
            area_code = "0594";
            defaultLatitude = new Double(25.432811);
            defaultLongitude = new Double(119.017725);

            app_name = "MyBusServerpt";
            plate_hint = "车牌号（如：闽B****）";
            plate_prefix = "闽B";
            domain = "0594.citybus.example";
            domain_backup = "0594.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动莆田无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            // A two-part company list, stored whole in AppConfig.companyName; the separator stays
            // in the string.
            company_name = "公交集团、示例公共交通有限公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("三明市")) {

            pv_name = "福建";
            this_city_name = "三明市";
            pinyin = "sanming";
            area_code = "0598";
            defaultLatitude = new Double(26.263477);
            defaultLongitude = new Double(117.637568);

            app_name = "MyBusServersm";
            plate_hint = "车牌号（如：闽G****）";
            plate_prefix = "闽G";
            domain = "0598.citybus.example";
            domain_backup = "0598.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动三明无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "公交集团";

            // Last assignment in the branch. All the field assignments before it have already run,
            // so the flag only records that a branch matched.
            cityValid = true;

        } else if (city.equalsIgnoreCase("南平市")) {

            pv_name = "福建";
            this_city_name = "南平市";
            pinyin = "nanping";
            area_code = "0599";
            defaultLatitude = new Double(26.636258);
            defaultLongitude = new Double(118.178988);

            app_name = "MyBusServernp";
            plate_hint = "车牌号（如：闽H****）";
            plate_prefix = "闽H";
            domain = "0599.citybus.example";
            domain_backup = "0599.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "中国移动南平无线城市掌上公交";

            phone_number = "10086";

            operator = "福建移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("南昌市")) {

            // pv_name changes from 福建 to 江西 here. The value only feeds AppConfig.selectedProvince;
            // branch order is not grouped by it for any functional reason, since each branch is
            // matched by city name alone.
            pv_name = "江西";
            this_city_name = "南昌市";
            pinyin = "nanchang";
            area_code = "0791";
            defaultLatitude = new Double(28.683002);
            defaultLongitude = new Double(115.855336);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣A*****）";
            plate_prefix = "赣A";
            domain = "0791.citybus.example";
            domain_backup = "0791.citybus.example";
            wap_domain = "http://mybus.portal-b.example";
            // wap_domain2 carries a path ending in /m/ while wap_domain is a bare host. Both
            // strings are copied verbatim, and this method does not add or strip a trailing slash.
            wap_domain2 = "http://nanchang.wap.portal-c.example/m/";
            port = "8081";

            // One of the branches that replace the default weibo_url. All seven 江西 branches set
            // the same account string.
            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动南昌和生活掌上公交";

            phone_number = "12580";

            // No company_name line follows, so 南昌市 publishes the default company_name from the top
            // of the method. The same happens in the other 江西 branches.
            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("赣州市")) {

            pv_name = "江西";
            this_city_name = "赣州市";
            pinyin = "ganzhou";
            area_code = "0797";
            // Same coordinate pair as the 南昌市 branch, so the static defaults do not change when
            // switching between these two cities.
            defaultLatitude = new Double(28.683002);
            defaultLongitude = new Double(115.855336);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣B*****）";
            plate_prefix = "赣B";
            domain = "0797.citybus.example";
            domain_backup = "0797.citybus.example";
            // Both WAP fields get the same per-city path here, so selectedWapDomain1 and
            // selectedWapDomain1B are equal for 赣州市.
            wap_domain = "http://ganzhou.wap.portal-c.example/m/";
            wap_domain2 = "http://ganzhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动赣州和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("萍乡市")) {

            pv_name = "江西";
            this_city_name = "萍乡市";
            pinyin = "pingxiang";
            area_code = "0799";
            // 宜春市 reuses this exact pair.
            defaultLatitude = new Double(27.622859);
            defaultLongitude = new Double(113.854580);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣J*****）";
            plate_prefix = "赣J";
            domain = "0799.citybus.example";
            domain_backup = "0799.citybus.example";
            wap_domain = "http://pingxiang.wap.portal-c.example/m/";
            wap_domain2 = "http://pingxiang.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动萍乡和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宜春市")) {

            pv_name = "江西";
            this_city_name = "宜春市";
            pinyin = "yichun";
            area_code = "0795";
            defaultLatitude = new Double(27.622859);
            defaultLongitude = new Double(113.854580);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣C*****）";
            plate_prefix = "赣C";
            domain = "0795.citybus.example";
            domain_backup = "0795.citybus.example";
            wap_domain = "http://yichun.wap.portal-c.example/m/";
            wap_domain2 = "http://yichun.wap.portal-c.example/m/";
            // 10008 instead of the usual 8081. AppConfig.port receives the string as written, so a
            // non-numeric or out-of-range value would not be caught here.
            port = "10008";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动宜春和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("九江市")) {

            pv_name = "江西";
            this_city_name = "九江市";
            pinyin = "jiujiang";
            area_code = "0792";
            // The same pair is assigned by 上饶市 and 潮州市.
            defaultLatitude = new Double(39.909230);
            defaultLongitude = new Double(116.397428);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣G*****）";
            plate_prefix = "赣G";
            domain = "0792.citybus.example";
            domain_backup = "0792.citybus.example";
            wap_domain = "http://jiujiang.wap.portal-c.example/m/";
            wap_domain2 = "http://jiujiang.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动九江和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("景德镇市")) {

            pv_name = "江西";
            this_city_name = "景德镇市";
            pinyin = "jingdezhen";
            area_code = "0798";
            // Eight decimal places here, six in most branches. new Double keeps the value the
            // literal parses to, and no rounding happens in this method.
            defaultLatitude = new Double(29.28616636);
            defaultLongitude = new Double(117.22560829);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣H*****）";
            plate_prefix = "赣H";
            domain = "0798.citybus.example";
            domain_backup = "0798.citybus.example";
            wap_domain = "http://jingdezhen.wap.portal-c.example/m/";
            wap_domain2 = "http://jingdezhen.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动景德镇和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("上饶市")) {

            pv_name = "江西";
            this_city_name = "上饶市";
            pinyin = "shangrao";
            // Shares its coordinate pair with 九江市, so after selecting either city the static
            // defaults are equal.
            area_code = "0793";
            defaultLatitude = new Double(39.909230);
            defaultLongitude = new Double(116.397428);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：赣E*****）";
            plate_prefix = "赣E";
            domain = "0793.citybus.example";
            domain_backup = "0793.citybus.example";
            wap_domain = "http://shangrao.wap.portal-c.example/m/";
            wap_domain2 = "http://shangrao.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-a";
            slogan = "中国移动上饶和生活掌上公交";

            phone_number = "12580";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宜昌市")) {

            pv_name = "湖北";
            this_city_name = "宜昌市";
            pinyin = "yichang";
            area_code = "0717";
            defaultLatitude = new Double(30.693726);
            defaultLongitude = new Double(111.308842);

            app_name = "MyBusServer";
            // No plate prefix for 宜昌市: the hint asks for a vehicle number instead, and
            // plate_prefix is empty, so AppConfig.selectedPlatePrefix becomes the empty string.
            // 南宁市, 石家庄市 and 杭州市 do the same.
            plate_hint = "车辆编号";
            plate_prefix = "";
            domain = "0717.citybus.example";
            domain_backup = "0717.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            // Each branch sets its own slogan even when the wording follows a shared pattern;
            // there is no template filled from the city name.
            slogan = "宜昌掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";

            // Like the other branches, 宜昌市 counts as supported only because of this flag. The
            // preceding assignments would have no effect on AppConfig without it, although the
            // static coordinates would already have moved.
            cityValid = true;

        } else if (city.equalsIgnoreCase("荆州市")) {

            pv_name = "湖北";
            this_city_name = "荆州市";
            pinyin = "jingzhou";
            area_code = "0716";
            defaultLatitude = new Double(30.322656);
            defaultLongitude = new Double(112.245598);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：鄂D*****）";
            plate_prefix = "鄂D";
            domain = "0716.citybus.example";
            domain_backup = "0716.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "荆州掌上公交MyBus";

            // No company_name assignment here, so the default reaches AppConfig.companyName for
            // 荆州市.
            phone_number = "0592-5550100";

            operator = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("重庆市")) {

            pv_name = "重庆";
            this_city_name = "重庆市";
            pinyin = "chongqing";
            area_code = "023";
            defaultLatitude = new Double(29.516966);
            defaultLongitude = new Double(106.456828);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：渝A*****）";
            // The prefix is the single character 渝, while the hint's example shows 渝A. The prefix
            // is stored as written, shorter than the example.
            plate_prefix = "渝";
            domain = "023.citybus.example";
            domain_backup = "023.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            // operator is set but company_name is not, so AppConfig.operatorName and companyName
            // come from different sources for 重庆市: one from this branch, one from the method's
            // defaults.
            operator = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("蚌埠市")) {

            pv_name = "安徽";
            this_city_name = "蚌埠市";
            pinyin = "bengbu";
            area_code = "0552";
            defaultLatitude = new Double(32.91680773);
            defaultLongitude = new Double(117.35920376);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：皖C*****）";
            plate_prefix = "皖C";
            domain = "0552.citybus.example";
            domain_backup = "0552.citybus.example";
            wap_domain = "http://wap.citybus.example";
            // The backup WAP value differs from the primary only in letter case (cityBUS). Host
            // names in DNS compare without regard to case, but the two strings are not equal under
            // String.equals.
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "蚌埠无线城市掌上公交";

            phone_number = "0592-5550100";

            operator = "蚌埠公交、示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("南宁市")) {

            pv_name = "广西";
            this_city_name = "南宁市";
            pinyin = "nanning";
            area_code = "0771";
            defaultLatitude = new Double(22.816976);
            defaultLongitude = new Double(108.347586);

            app_name = "MyBusServer";
            plate_hint = "车牌号";
            plate_prefix = "";
            domain = "0771.citybus.example";
            domain_backup = "0771.citybus.example";
            // The two WAP values use different hosts: a per-city host for the primary and a
            // per-city path under a shared host for the backup.
            wap_domain = "http://nnbus.portal-d.example";
            wap_domain2 = "http://nanning.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-b";
            slogan = "中国移动南宁无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团、示例公交";

            cityValid = true;

        } else if (city.equalsIgnoreCase("柳州市")) {

            pv_name = "广西";
            this_city_name = "柳州市";
            pinyin = "liuzhou";
            area_code = "0772";
            defaultLatitude = new Double(24.316195);
            defaultLongitude = new Double(109.411168);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：桂BY****）";
            // The hint's example starts with 桂BY, but plate_prefix keeps only 桂B. Neither string
            // is derived from the other, so they must be edited together.
            plate_prefix = "桂B";
            domain = "0772.citybus.example";
            domain_backup = "0772.citybus.example";
            // This wap_domain has a path after the host, unlike the bare hosts in most branches.
            // It is copied unchanged into selectedWapDomain1.
            wap_domain = "http://lzbus.portal-d.example/MyBus";
            wap_domain2 = "http://liuzhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-b";
            slogan = "中国移动柳州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "示例巴士";

            cityValid = true;

        } else if (city.equalsIgnoreCase("玉林市")) {

            pv_name = "广西";
            this_city_name = "玉林市";
            pinyin = "yulin";
            area_code = "0775";
            defaultLatitude = new Double(22.636392);
            defaultLongitude = new Double(110.164676);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：桂KY****）";
            plate_prefix = "桂K";
            domain = "0775.citybus.example";
            domain_backup = "0775.citybus.example";
            wap_domain = "http://ylbus.portal-d.example";
            wap_domain2 = "http://yulin.wap.portal-c.example/m/";
            port = "8081";

            // A different weibo_url from the other three 广西 branches. Values are set per branch,
            // and nothing groups them by pv_name.
            weibo_url = "http://weibo.cn/account-c";
            slogan = "中国移动玉林无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("钦州市")) {

            pv_name = "广西";
            this_city_name = "钦州市";
            pinyin = "qinzhou";
            area_code = "0777";
            // Same coordinate pair as 玉林市.
            defaultLatitude = new Double(22.636392);
            defaultLongitude = new Double(110.164676);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：桂N*****）";
            plate_prefix = "桂N";
            domain = "0777.citybus.example";
            domain_backup = "0777.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://qinzhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-b";
            slogan = "中国移动钦州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("广州市")) {

            pv_name = "广东";
            this_city_name = "广州市";
            pinyin = "guangzhou";
            // A three-digit area_code. Kept as a string, so the leading zero survives; as a Java
            // int literal 020 would be octal and equal 16.
            area_code = "020";
            defaultLatitude = new Double(23.119345);
            defaultLongitude = new Double(113.321013);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤A*****）";
            plate_prefix = "粤A";
            // The 广东 branches switch to the other host family. domain and domain_backup still
            // match, and the first label is the area_code digits.
            domain = "020.lifezone.example";
            domain_backup = "020.lifezone.example";
            // Assigns the value the variable already holds, as in the 福州市 branch, so
            // selectedDomain2 is empty for 广州市.
            domain_extra = "";
            wap_domain = "http://guangzhou.wap.portal-c.example/m/";
            wap_domain2 = "http://guangzhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动广州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";
            // 广州市 sets company_name; its neighbour 深圳市 does not and therefore publishes the
            // default.
            company_name = "广州交委";

            cityValid = true;

        } else if (city.equalsIgnoreCase("深圳市")) {

            pv_name = "广东";
            this_city_name = "深圳市";
            pinyin = "shenzhen";
            area_code = "0755";
            defaultLatitude = new Double(22.539949);
            defaultLongitude = new Double(114.057012);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤B*****）";
            plate_prefix = "粤B";
            domain = "0755.lifezone.example";
            domain_backup = "0755.lifezone.example";
            domain_extra = "";
            wap_domain = "http://shenzhen.wap.portal-c.example/m/";
            wap_domain2 = "http://shenzhen.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动深圳无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("东莞市")) {

            pv_name = "广东";
            this_city_name = "东莞市";
            pinyin = "dongguan";
            area_code = "0769";
            defaultLatitude = new Double(23.019965);
            defaultLongitude = new Double(113.751454);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤S*****）";
            plate_prefix = "粤S";
            domain = "0769.lifezone.example";
            domain_backup = "0769.lifezone.example";
            // First branch where domain_extra is not empty. For 东莞市 selectedDomain1,
            // selectedDomain1B and selectedDomain2 all receive the same host.
            domain_extra = "0769.lifezone.example";
            wap_domain = "http://dongguan.wap.portal-c.example/m/";
            wap_domain2 = "http://dongguan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动东莞无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("佛山市")) {

            pv_name = "广东";
            this_city_name = "佛山市";
            pinyin = "foshan";
            area_code = "0757";
            defaultLatitude = new Double(23.021574);
            defaultLongitude = new Double(113.121377);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤E*****）";
            plate_prefix = "粤E";
            domain = "0757.lifezone.example";
            domain_backup = "0757.lifezone.example";
            // Same rule as 东莞市: all three domain fields carry the 0757 host for 佛山市.
            domain_extra = "0757.lifezone.example";
            wap_domain = "http://foshan.wap.portal-c.example/m/";
            wap_domain2 = "http://foshan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动佛山无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "交通局";

            cityValid = true;

        } else if (city.equalsIgnoreCase("汕头市")) {

            pv_name = "广东";
            this_city_name = "汕头市";
            pinyin = "shantou";
            // Selecting 汕头市 publishes cityCode 0754 and the host whose first label is 0754 in all
            // three domain fields. The common data is 汕头市/shantou itself, because the parent pair
            // stays empty.
            area_code = "0754";
            defaultLatitude = new Double(23.366762);
            defaultLongitude = new Double(116.706519);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤D*****）";
            plate_prefix = "粤D";
            domain = "0754.lifezone.example";
            domain_backup = "0754.lifezone.example";
            domain_extra = "0754.lifezone.example";
            wap_domain = "http://shantou.wap.portal-c.example/m/";
            wap_domain2 = "http://shantou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动汕头无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("珠海市")) {

            pv_name = "广东";
            this_city_name = "珠海市";
            pinyin = "zhuhai";
            area_code = "0756";
            // 惠州市, 中山市, 韶关市, 河源市, 梅州市, 汕尾市, 阳江市, 湛江市, 茂名市, 肇庆市, 清远市, 揭阳市 and 云浮市 reuse this pair
            // unchanged, so the static defaults are the same after selecting any of them.
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤C*****）";
            plate_prefix = "粤C";
            domain = "0756.lifezone.example";
            domain_backup = "0756.lifezone.example";
            domain_extra = "0756.lifezone.example";
            wap_domain = "http://zhuhai.wap.portal-c.example/m/";
            wap_domain2 = "http://zhuhai.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动珠海无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("惠州市")) {

            pv_name = "广东";
            this_city_name = "惠州市";
            pinyin = "huizhou";
            // For 惠州市 the parent pair stays empty, so selectedCommonCity becomes 惠州市 and
            // selectedCommonPinyin becomes huizhou.
            area_code = "0752";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤L*****）";
            plate_prefix = "粤L";
            domain = "0752.lifezone.example";
            domain_backup = "0752.lifezone.example";
            domain_extra = "0752.lifezone.example";
            wap_domain = "http://huizhou.wap.portal-c.example/m/";
            wap_domain2 = "http://huizhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动惠州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("中山市")) {

            pv_name = "广东";
            this_city_name = "中山市";
            pinyin = "zhongshan";
            // 0760 breaks the 075x run of the neighbouring branches. area_code is only copied in
            // this method, never parsed or compared, so the order of codes across branches has no
            // effect.
            area_code = "0760";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤T*****）";
            plate_prefix = "粤T";
            domain = "0760.lifezone.example";
            domain_backup = "0760.lifezone.example";
            domain_extra = "0760.lifezone.example";
            wap_domain = "http://zhongshan.wap.portal-c.example/m/";
            wap_domain2 = "http://zhongshan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动中山无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("韶关市")) {

            pv_name = "广东";
            this_city_name = "韶关市";
            pinyin = "shaoguan";
            area_code = "0751";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤F*****）";
            plate_prefix = "粤F";
            domain = "0751.lifezone.example";
            domain_backup = "0751.lifezone.example";
            domain_extra = "0751.lifezone.example";
            wap_domain = "http://shaoguan.wap.portal-c.example/m/";
            wap_domain2 = "http://shaoguan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动韶关无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("河源市")) {

            pv_name = "广东";
            this_city_name = "河源市";
            pinyin = "heyuan";
            // area_code and the first host label agree (0762) here, as in every 广东 branch.
            area_code = "0762";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤P*****）";
            plate_prefix = "粤P";
            domain = "0762.lifezone.example";
            domain_backup = "0762.lifezone.example";
            domain_extra = "0762.lifezone.example";
            wap_domain = "http://heyuan.wap.portal-c.example/m/";
            wap_domain2 = "http://heyuan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动河源无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("梅州市")) {

            pv_name = "广东";
            this_city_name = "梅州市";
            // This pinyin is distinct from 河源市's "heyuan".
            pinyin = "meizhou";
            area_code = "0753";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤M*****）";
            plate_prefix = "粤M";
            domain = "0753.lifezone.example";
            domain_backup = "0753.lifezone.example";
            domain_extra = "0753.lifezone.example";
            wap_domain = "http://meizhou.wap.portal-c.example/m/";
            wap_domain2 = "http://meizhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动梅州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("汕尾市")) {

            pv_name = "广东";
            this_city_name = "汕尾市";
            pinyin = "shanwei";
            // 0660 is again both the cityCode value and the host's first label, following the same
            // rule as the other 广东 branches.
            area_code = "0660";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤N*****）";
            plate_prefix = "粤N";
            domain = "0660.lifezone.example";
            domain_backup = "0660.lifezone.example";
            domain_extra = "0660.lifezone.example";
            wap_domain = "http://shanwei.wap.portal-c.example/m/";
            wap_domain2 = "http://shanwei.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动汕尾无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("阳江市")) {

            pv_name = "广东";
            this_city_name = "阳江市";
            pinyin = "yangjiang";
            area_code = "0662";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤Q*****）";
            plate_prefix = "粤Q";
            domain = "0662.lifezone.example";
            domain_backup = "0662.lifezone.example";
            domain_extra = "0662.lifezone.example";
            wap_domain = "http://yangjiang.wap.portal-c.example/m/";
            wap_domain2 = "http://yangjiang.wap.portal-c.example/m/";
            port = "8081";

            // Every 广东 branch sets this same weibo_url, replacing the method's default.
            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动阳江无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("湛江市")) {

            pv_name = "广东";
            this_city_name = "湛江市";
            pinyin = "zhanjiang";
            area_code = "0759";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            // The hint's example and plate_prefix agree here (粤G), unlike 柳州市 and 玉林市 where the
            // example has an extra letter.
            plate_hint = "车牌号（如：粤G*****）";
            plate_prefix = "粤G";
            domain = "0759.lifezone.example";
            domain_backup = "0759.lifezone.example";
            domain_extra = "0759.lifezone.example";
            wap_domain = "http://zhanjiang.wap.portal-c.example/m/";
            wap_domain2 = "http://zhanjiang.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动湛江无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("茂名市")) {

            pv_name = "广东";
            this_city_name = "茂名市";
            pinyin = "maoming";
            // Selecting 茂名市 publishes cityCode 0668 and selectedPlatePrefix 粤K.
            area_code = "0668";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤K*****）";
            plate_prefix = "粤K";
            domain = "0668.lifezone.example";
            domain_backup = "0668.lifezone.example";
            domain_extra = "0668.lifezone.example";
            wap_domain = "http://maoming.wap.portal-c.example/m/";
            wap_domain2 = "http://maoming.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动茂名无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("肇庆市")) {

            pv_name = "广东";
            this_city_name = "肇庆市";
            pinyin = "zhaoqing";
            // AppConfig.port receives 8081 for 肇庆市, as for every 广东 branch.
            area_code = "0758";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤H*****）";
            plate_prefix = "粤H";
            domain = "0758.lifezone.example";
            domain_backup = "0758.lifezone.example";
            domain_extra = "0758.lifezone.example";
            wap_domain = "http://zhaoqing.wap.portal-c.example/m/";
            wap_domain2 = "http://zhaoqing.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动肇庆无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("清远市")) {

            pv_name = "广东";
            this_city_name = "清远市";
            pinyin = "qingyuan";
            area_code = "0763";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤R*****）";
            plate_prefix = "粤R";
            domain = "0763.lifezone.example";
            domain_backup = "0763.lifezone.example";
            domain_extra = "0763.lifezone.example";
            wap_domain = "http://qingyuan.wap.portal-c.example/m/";
            wap_domain2 = "http://qingyuan.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动清远无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("揭阳市")) {

            pv_name = "广东";
            this_city_name = "揭阳市";
            pinyin = "jieyang";
            // Selecting 揭阳市 publishes pinyin jieyang both as selectedPinyin and, since there is no
            // parent, as selectedCommonPinyin.
            area_code = "0663";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤V*****）";
            plate_prefix = "粤V";
            domain = "0663.lifezone.example";
            domain_backup = "0663.lifezone.example";
            domain_extra = "0663.lifezone.example";
            wap_domain = "http://jieyang.wap.portal-c.example/m/";
            wap_domain2 = "http://jieyang.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动揭阳无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("云浮市")) {

            pv_name = "广东";
            this_city_name = "云浮市";
            pinyin = "yunfu";
            // 云浮市 also sets domain_extra, so selectedDomain2 gets its 0766 host.
            area_code = "0766";
            defaultLatitude = new Double(22.268168);
            defaultLongitude = new Double(113.540826);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤W*****）";
            plate_prefix = "粤W";
            domain = "0766.lifezone.example";
            domain_backup = "0766.lifezone.example";
            domain_extra = "0766.lifezone.example";
            wap_domain = "http://yunfu.wap.portal-c.example/m/";
            wap_domain2 = "http://yunfu.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动云浮无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("潮州市")) {

            pv_name = "广东";
            this_city_name = "潮州市";
            pinyin = "chaozhou";
            area_code = "0768";
            // This branch takes the pair used by 九江市 and 上饶市, not the 珠海市 pair used by most 广东
            // branches.
            defaultLatitude = new Double(39.909230);
            defaultLongitude = new Double(116.397428);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤U*****）";
            plate_prefix = "粤U";
            domain = "0768.lifezone.example";
            domain_backup = "0768.lifezone.example";
            domain_extra = "0768.lifezone.example";
            wap_domain = "http://chaozhou.wap.portal-c.example/m/";
            wap_domain2 = "http://chaozhou.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动潮州无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("江门市")) {

            pv_name = "广东";
            this_city_name = "江门市";
            pinyin = "jiangmen";
            area_code = "0750";
            // A coordinate pair of its own, so after selecting 江门市 the statics differ from those
            // of the other 广东 branches.
            defaultLatitude = new Double(22.579620);
            defaultLongitude = new Double(113.092575);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：粤J*****）";
            plate_prefix = "粤J";
            domain = "0750.lifezone.example";
            domain_backup = "0750.lifezone.example";
            domain_extra = "0750.lifezone.example";
            wap_domain = "http://jiangmen.wap.portal-c.example/m/";
            wap_domain2 = "http://jiangmen.wap.portal-c.example/m/";
            port = "8081";

            weibo_url = "http://weibo.cn/account-d";
            slogan = "中国移动江门无线城市掌上公交";

            phone_number = "10086";

            operator = "中国移动";

            cityValid = true;

        } else if (city.equalsIgnoreCase("常熟市")) {

            pv_name = "江苏";
            this_city_name = "常熟市";
            pinyin = "changshu";
            // 0512_01 keeps the plain 0512 host, without the 01 part, unlike 晋江市 and 龙海市 whose
            // hosts include the suffix digits. area_code and domain are independent strings in
            // each branch.
            area_code = "0512_01";
            defaultLatitude = new Double(31.653993);
            defaultLongitude = new Double(120.748018);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：苏C*****）";
            plate_prefix = "苏C";
            domain = "0512.citybus.example";
            domain_backup = "0512.citybus.example";
            wap_domain = "http://wap.citybus.example";
            // The backup WAP value differs only in letter case from the primary.
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "常熟无线城市掌上公交";

            phone_number = "0592-5550100";

            operator = "常熟公交、常熟城乡公交、示例科技";

            // Common data resolves to 苏州市/suzhou. 苏州市 also has a branch of its own further down,
            // with area_code 0512 and a different host family.
            this_city_name2 = "苏州市";
            pinyin2 = "suzhou";

            cityValid = true;

        } else if (city.equalsIgnoreCase("安阳市")) {

            pv_name = "河南";
            this_city_name = "安阳市";
            pinyin = "anyang";
            area_code = "0372";
            defaultLatitude = new Double(36.104717);
            defaultLongitude = new Double(114.340703);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：豫E*****）";
            plate_prefix = "豫E";
            domain = "0372.citybus.example";
            domain_backup = "0372.citybus.example";
            wap_domain = "http://wap.citybus.example";
            // Same case-only difference between the two WAP values as 常熟市 and 蚌埠市.
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "安阳掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("新乡市")) {

            pv_name = "河南";
            this_city_name = "新乡市";
            pinyin = "xinxiang";
            area_code = "0373";
            defaultLatitude = new Double(35.300066);
            defaultLongitude = new Double(113.892817);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：豫G*****）";
            plate_prefix = "豫G";
            domain = "0373.citybus.example";
            domain_backup = "0373.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            // Second branch using port 10008.
            port = "10008";

            slogan = "新乡掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("石家庄市")) {

            pv_name = "河北";
            this_city_name = "石家庄市";
            pinyin = "shijiazhuang";
            area_code = "0311";
            defaultLatitude = new Double(38.047280);
            defaultLongitude = new Double(114.504833);

            app_name = "MyBusServer";
            // Another branch without a plate prefix; the hint asks for the vehicle's own number
            // instead of a plate.
            plate_hint = "车辆自编号";
            plate_prefix = "";
            domain = "0311.citybus.example";
            domain_backup = "0311.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "石家庄无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "公交集团、示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("唐山市")) {

            pv_name = "河北";
            this_city_name = "唐山市";
            pinyin = "tangshan";
            area_code = "0315";
            defaultLatitude = new Double(39.644891);
            defaultLongitude = new Double(118.178043);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：冀B*****）";
            plate_prefix = "冀B";
            domain = "0315.citybus.example";
            domain_backup = "0315.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "唐山无线城市掌上公交MyBus";

            // phone_number can hold two numbers joined by 、. It is stored as a single string in
            // AppConfig.phoneNumber.
            phone_number = "0315-5550101、0592-5550100";

            operator = "唐山市公共交通总公司、示例科技";
            company_name = "唐山市公共交通总公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("迁安市")) {

            pv_name = "河北";
            this_city_name = "迁安市";
            pinyin = "qianan";
            // 0315_01 gives the host label 031501, by the same rule as 晋江市.
            area_code = "0315_01";
            defaultLatitude = new Double(39.644891);
            // Same coordinates as 唐山市, whose name and pinyin this branch also uses as common data.
            defaultLongitude = new Double(118.178043);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：冀B*****）";
            plate_prefix = "冀B";
            // No domain_backup assignment here either, so selectedDomain1B is empty for 迁安市, as
            // for 龙海市.
            domain = "031501.lifezone.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "迁安无线城市掌上公交(MyBus)";

            phone_number = "0592-5550100";

            operator = "迁安公交、示例科技";
            company_name = "迁安公交";

            // Common data resolves to 唐山市/tangshan, while cityName stays 迁安市 and cityCode stays
            // 0315_01.
            this_city_name2 = "唐山市";
            pinyin2 = "tangshan";

            cityValid = true;

        } else if (city.equalsIgnoreCase("廊坊市")) {

            pv_name = "河北";
            this_city_name = "廊坊市";
            pinyin = "langfang";
            area_code = "0316";
            defaultLatitude = new Double(39.522879);
            defaultLongitude = new Double(116.710939);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：冀R*****）";
            plate_prefix = "冀R";
            domain = "0316.citybus.example";
            domain_backup = "0316.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";
            // 廊坊市 is the only branch outside 江西, 广西 and 广东 that replaces the default weibo_url.
            weibo_url = "http://weibo.cn/account-e";

            slogan = "廊坊无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "公交集团、示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("保定市")) {

            pv_name = "河北";
            this_city_name = "保定市";
            pinyin = "baoding";
            area_code = "0312";
            defaultLatitude = new Double(38.862167);
            defaultLongitude = new Double(115.481415);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：冀F*****）";
            plate_prefix = "冀F";
            // 保定市 uses the other host family from its 河北 neighbours, showing that the host family
            // is chosen per branch, not per province.
            domain = "0312.lifezone.example";
            domain_backup = "0312.lifezone.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "保定无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "公交总公司、示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("温州市")) {

            pv_name = "浙江";
            this_city_name = "温州市";
            pinyin = "wenzhou";
            area_code = "0577";
            defaultLatitude = new Double(28.015165);
            defaultLongitude = new Double(120.654945);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：浙C*****）";
            plate_prefix = "浙C";
            domain = "0577.citybus.example";
            domain_backup = "0577.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            // The only branch using port 8787.
            port = "8787";

            slogan = "温州无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例集团乙、示例科技";
            company_name = "示例集团乙";

            cityValid = true;

        } else if (city.equalsIgnoreCase("株洲市")) {

            pv_name = "湖南";
            this_city_name = "株洲市";
            pinyin = "zhuzhou";
            // 0731_01 but the host is built from plain 0731 in the first host family, while 长沙市
            // itself uses 0731 in the other family. The two cities share the leading code yet get
            // different hosts.
            area_code = "0731_01";
            defaultLatitude = new Double(27.827843);
            defaultLongitude = new Double(113.134289);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：湘B*****）";
            plate_prefix = "湘B";
            domain = "0731.citybus.example";
            domain_backup = "0731.citybus.example";
            wap_domain = "http://wap.citybus.example";
            wap_domain2 = "http://wap.citybus.example";
            port = "8081";

            slogan = "株洲无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "株洲公共交通总公司、示例科技";
            company_name = "株洲公共交通总公司";

            // Sets both the parent name and the parent pinyin, so the common data switches fully
            // to 长沙市/changsha.
            this_city_name2 = "长沙市";
            pinyin2 = "changsha";

            cityValid = true;

        } else if (city.equalsIgnoreCase("常州市")) {

            pv_name = "江苏";
            this_city_name = "常州市";
            pinyin = "changzhou";
            area_code = "0519";
            defaultLatitude = new Double(31.781517);
            defaultLongitude = new Double(119.978943);

            app_name = "MyBusServer";
            // From here on most hints mention both a plate and a vehicle number. plate_prefix
            // still holds only the plate part (苏D), not anything about vehicle numbers.
            plate_hint = "车牌号(苏D****)或车辆编号";
            plate_prefix = "苏D";
            domain = "0519.citybus.example";
            domain_backup = "0519.citybus.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "常州掌上公交MyBus";

            // A short number that 天津市 uses too; phone_number is copied verbatim into
            // AppConfig.phoneNumber.
            phone_number = "96196";

            operator = "常州市公共交通集团公司";
            company_name = "常州市公共交通集团公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("海口市")) {

            pv_name = "海南";
            this_city_name = "海口市";
            pinyin = "haikou";
            area_code = "0898";
            defaultLatitude = new Double(20.017549);
            defaultLongitude = new Double(110.349169);

            app_name = "MyBusServer";
            plate_hint = "车牌号(琼A****)或车辆编号";
            plate_prefix = "琼A";
            // A coordinate pair of its own. AppConfig only takes it if latitude/longitude are
            // still null when the method ends.
            domain = "0898.lifezone.example";
            domain_backup = "0898.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("杭州市")) {

            pv_name = "浙江";
            this_city_name = "杭州市";
            pinyin = "hangzhou";
            area_code = "0571";
            defaultLatitude = new Double(30.279481);
            defaultLongitude = new Double(120.151969);

            app_name = "MyBusServer";
            // Empty plate_prefix, like 宜昌市, so selectedPlatePrefix is empty for 杭州市.
            plate_hint = "车辆编号";
            plate_prefix = "";
            domain = "0571.lifezone.example";
            domain_backup = "0571.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "公交集团、示例传媒";

            cityValid = true;

        } else if (city.equalsIgnoreCase("南京市")) {

            pv_name = "江苏";
            this_city_name = "南京市";
            pinyin = "nanjing";
            // Three-digit area_code with a leading zero, safe only because it is a string.
            area_code = "025";
            defaultLatitude = new Double(32.040786);
            defaultLongitude = new Double(118.763795);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏A****)或车辆编号";
            plate_prefix = "苏A";
            domain = "025.lifezone.example";
            domain_backup = "025.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("昆明市")) {

            pv_name = "云南";
            this_city_name = "昆明市";
            pinyin = "kunming";
            area_code = "0871";
            defaultLatitude = new Double(25.015851);
            defaultLongitude = new Double(102.721610);

            app_name = "MyBusServer";
            plate_hint = "车牌号(云A****)或车辆编号";
            plate_prefix = "云A";
            domain = "0871.lifezone.example";
            domain_backup = "0871.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("沈阳市")) {

            pv_name = "辽宁";
            this_city_name = "沈阳市";
            pinyin = "shenyang";
            area_code = "024";
            defaultLatitude = new Double(41.804702);
            defaultLongitude = new Double(123.433950);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽A****)或车辆编号";
            plate_prefix = "辽A";
            domain = "024.lifezone.example";
            domain_backup = "024.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("成都市")) {

            pv_name = "四川";
            this_city_name = "成都市";
            pinyin = "chengdu";
            area_code = "028";
            defaultLatitude = new Double(30.657185);
            defaultLongitude = new Double(104.066191);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川A****)或车辆编号";
            plate_prefix = "川A";
            domain = "028.lifezone.example";
            domain_backup = "028.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("兰州市")) {

            pv_name = "甘肃";
            this_city_name = "兰州市";
            pinyin = "lanzhou";
            area_code = "0931";
            defaultLatitude = new Double(36.059412);
            defaultLongitude = new Double(103.826305);

            app_name = "MyBusServer";
            plate_hint = "车牌号(甘A****)或车辆编号";
            plate_prefix = "甘A";
            domain = "0931.lifezone.example";
            domain_backup = "0931.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("哈尔滨市")) {

            pv_name = "黑龙江";
            this_city_name = "哈尔滨市";
            pinyin = "haerbin";
            area_code = "0451";
            defaultLatitude = new Double(45.769334);
            defaultLongitude = new Double(126.627131);

            app_name = "MyBusServer";
            plate_hint = "车牌号(黑A****)或车辆编号";
            plate_prefix = "黑A";
            domain = "0451.lifezone.example";
            domain_backup = "0451.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("合肥市")) {

            pv_name = "安徽";
            this_city_name = "合肥市";
            pinyin = "hefei";
            area_code = "0551";
            defaultLatitude = new Double(31.830607);
            defaultLongitude = new Double(117.294159);

            app_name = "MyBusServer";
            plate_hint = "车牌号(皖A****)或车辆编号";
            plate_prefix = "皖A";
            domain = "0551.lifezone.example";
            domain_backup = "0551.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("长春市")) {

            pv_name = "吉林";
            this_city_name = "长春市";
            pinyin = "changchun";
            area_code = "0431";
            defaultLatitude = new Double(43.883728);
            defaultLongitude = new Double(125.307741);

            app_name = "MyBusServer";
            plate_hint = "车牌号(吉A****)或车辆编号";
            plate_prefix = "吉A";
            domain = "0431.lifezone.example";
            domain_backup = "0431.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("北京市")) {

            pv_name = "北京";
            this_city_name = "北京市";
            pinyin = "beijing";
            area_code = "010";
            // 上海市 and most branches after it (for example 济南市, 青岛市, 武汉市, 长沙市) reuse this pair, so
            // the static defaults end up identical for all of those cities.
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(京A****)或车辆编号";
            plate_prefix = "京A";
            domain = "010.lifezone.example";
            domain_backup = "010.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("上海市")) {

            pv_name = "上海";
            this_city_name = "上海市";
            pinyin = "shanghai";
            area_code = "021";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(沪A****)或车辆编号";
            plate_prefix = "沪A";
            domain = "021.lifezone.example";
            domain_backup = "021.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("济南市")) {

            pv_name = "山东";
            this_city_name = "济南市";
            // Selecting 济南市 publishes pv_name 山东, cityCode 0531 and selectedPlatePrefix 鲁A; the
            // common data is 济南市/jinan.
            pinyin = "jinan";
            area_code = "0531";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁A****)或车辆编号";
            plate_prefix = "鲁A";
            domain = "0531.lifezone.example";
            domain_backup = "0531.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("青岛市")) {

            pv_name = "山东";
            this_city_name = "青岛市";
            pinyin = "qingdao";
            area_code = "0532";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁B****)或车辆编号";
            plate_prefix = "鲁B";
            domain = "0532.lifezone.example";
            domain_backup = "0532.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("苏州市")) {

            pv_name = "江苏";
            this_city_name = "苏州市";
            pinyin = "suzhou";
            // 常熟市 uses this city's name and pinyin as common data. Selecting 苏州市 directly gives
            // cityCode 0512, never the 0512_01 of 常熟市.
            area_code = "0512";
            defaultLatitude = new Double(31.330357);
            defaultLongitude = new Double(120.610831);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏E****)或车辆编号";
            plate_prefix = "苏E";
            domain = "0512.lifezone.example";
            domain_backup = "0512.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            // 苏州市 sets its own company_name while keeping the usual operator, so operatorName and
            // companyName differ for this city.
            company_name = "苏州交通局、示例信息科技有限公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("诸暨市")) {

            pv_name = "浙江";
            this_city_name = "诸暨市";
            pinyin = "zhuji";
            // 0575_01 becomes the host label 057501, and the backup uses the same host.
            area_code = "0575_01";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙D****)或车辆编号";
            plate_prefix = "浙D";
            domain = "057501.lifezone.example";
            domain_backup = "057501.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            // Common data resolves to 绍兴市/shaoxing, which has its own branch with area_code 0575.
            this_city_name2 = "绍兴市";
            pinyin2 = "shaoxing";

            cityValid = true;

        } else if (city.equalsIgnoreCase("武汉市")) {

            pv_name = "湖北";
            this_city_name = "武汉市";
            pinyin = "wuhan";
            area_code = "027";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鄂A****)或车辆编号";
            plate_prefix = "鄂A";
            domain = "027.lifezone.example";
            domain_backup = "027.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("长沙市")) {

            pv_name = "湖南";
            this_city_name = "长沙市";
            pinyin = "changsha";
            // 株洲市 uses this name and pinyin as common data. Selecting 长沙市 directly publishes
            // cityCode 0731 and the other host family.
            area_code = "0731";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(湘A****)或车辆编号";
            plate_prefix = "湘A";
            domain = "0731.lifezone.example";
            domain_backup = "0731.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("张家界市")) {

            pv_name = "湖南";
            this_city_name = "张家界市";
            pinyin = "zhangjiajie";
            // Selecting 张家界市 publishes cityCode 0744 and selectedPlatePrefix 湘G, with common data
            // 张家界市/zhangjiajie.
            area_code = "0744";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(湘G****)或车辆编号";
            plate_prefix = "湘G";
            domain = "0744.lifezone.example";
            domain_backup = "0744.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("郑州市")) {

            pv_name = "河南";
            this_city_name = "郑州市";
            pinyin = "zhengzhou";
            area_code = "0371";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(豫A****)或车辆编号";
            plate_prefix = "豫A";
            domain = "0371.lifezone.example";
            domain_backup = "0371.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("太原市")) {

            pv_name = "山西";
            this_city_name = "太原市";
            pinyin = "taiyuan";
            // Four-digit code shared with the host label 0351, following the rule used by the
            // branches in this part of the chain.
            area_code = "0351";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(晋A****)或车辆编号";
            plate_prefix = "晋A";
            domain = "0351.lifezone.example";
            domain_backup = "0351.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("大同市")) {

            pv_name = "山西";
            this_city_name = "大同市";
            pinyin = "datong";
            area_code = "0352";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(晋B****)或车辆编号";
            plate_prefix = "晋B";
            domain = "0352.lifezone.example";
            domain_backup = "0352.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("银川市")) {

            pv_name = "宁夏";
            this_city_name = "银川市";
            pinyin = "yinchuan";
            area_code = "0951";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(宁A****)或车辆编号";
            plate_prefix = "宁A";
            domain = "0951.lifezone.example";
            domain_backup = "0951.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("西宁市")) {

            pv_name = "青海";
            this_city_name = "西宁市";
            // Selecting 西宁市 publishes selectedProvince 青海 and selectedPinyin xining.
            pinyin = "xining";
            area_code = "0971";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(青A****)或车辆编号";
            plate_prefix = "青A";
            domain = "0971.lifezone.example";
            domain_backup = "0971.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("贵阳市")) {

            pv_name = "贵州";
            this_city_name = "贵阳市";
            pinyin = "guiyang";
            area_code = "0851";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(贵A****)或车辆编号";
            plate_prefix = "贵A";
            domain = "0851.lifezone.example";
            domain_backup = "0851.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("拉萨市")) {

            pv_name = "西藏";
            this_city_name = "拉萨市";
            pinyin = "lasa";
            area_code = "0891";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(藏A****)或车辆编号";
            plate_prefix = "藏A";
            domain = "0891.lifezone.example";
            domain_backup = "0891.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("呼和浩特市")) {

            pv_name = "内蒙古";
            this_city_name = "呼和浩特市";
            // A long pinyin value such as huhehaote is stored as written; nothing here shortens or
            // validates pinyin.
            pinyin = "huhehaote";
            area_code = "0471";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(蒙A****)或车辆编号";
            plate_prefix = "蒙A";
            domain = "0471.lifezone.example";
            domain_backup = "0471.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("乌鲁木齐市")) {

            pv_name = "新疆";
            this_city_name = "乌鲁木齐市";
            pinyin = "wulumuqi";
            area_code = "0991";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(新A****)或车辆编号";
            plate_prefix = "新A";
            domain = "0991.lifezone.example";
            domain_backup = "0991.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("连云港市")) {

            pv_name = "江苏";
            this_city_name = "连云港市";
            pinyin = "lianyungang";
            area_code = "0518";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏G****)或车辆编号";
            plate_prefix = "苏G";
            domain = "0518.lifezone.example";
            domain_backup = "0518.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("南通市")) {

            pv_name = "江苏";
            this_city_name = "南通市";
            pinyin = "nantong";
            area_code = "0513";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏F****)或车辆编号";
            plate_prefix = "苏F";
            domain = "0513.lifezone.example";
            domain_backup = "0513.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("徐州市")) {

            pv_name = "江苏";
            this_city_name = "徐州市";
            pinyin = "xuzhou";
            area_code = "0516";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏C****)或车辆编号";
            // plate_prefix 苏C is also what 常熟市 uses. Prefixes are not unique across branches, so
            // the prefix cannot identify a city.
            plate_prefix = "苏C";
            domain = "0516.lifezone.example";
            domain_backup = "0516.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            // 徐州市 sets a company_name of its own instead of repeating the operator value.
            company_name = "徐州市公共交通有限公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("泰州市")) {

            pv_name = "江苏";
            this_city_name = "泰州市";
            // pinyin taizhou for 泰州市; 台州市 uses taizhou2, so the two cities publish different
            // selectedPinyin values.
            pinyin = "taizhou";
            area_code = "0523";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏M****)或车辆编号";
            plate_prefix = "苏M";
            domain = "0523.lifezone.example";
            domain_backup = "0523.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("扬州市")) {

            pv_name = "江苏";
            this_city_name = "扬州市";
            pinyin = "yangzhou";
            area_code = "0514";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏K****)或车辆编号";
            plate_prefix = "苏K";
            domain = "0514.lifezone.example";
            domain_backup = "0514.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("无锡市")) {

            pv_name = "江苏";
            this_city_name = "无锡市";
            pinyin = "wuxi";
            area_code = "0510";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏B****)或车辆编号";
            plate_prefix = "苏B";
            domain = "0510.lifezone.example";
            domain_backup = "0510.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("镇江市")) {

            pv_name = "江苏";
            this_city_name = "镇江市";
            pinyin = "zhenjiang";
            area_code = "0511";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏L****)或车辆编号";
            plate_prefix = "苏L";
            domain = "0511.lifezone.example";
            domain_backup = "0511.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("淮安市")) {

            pv_name = "江苏";
            this_city_name = "淮安市";
            pinyin = "huaian";
            area_code = "0517";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏H****)或车辆编号";
            plate_prefix = "苏H";
            domain = "0517.lifezone.example";
            domain_backup = "0517.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("盐城市")) {

            pv_name = "江苏";
            this_city_name = "盐城市";
            pinyin = "yancheng";
            area_code = "0515";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏J****)或车辆编号";
            plate_prefix = "苏J";
            domain = "0515.lifezone.example";
            domain_backup = "0515.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宿迁市")) {

            pv_name = "江苏";
            this_city_name = "宿迁市";
            pinyin = "suqian";
            area_code = "0527";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(苏N****)或车辆编号";
            plate_prefix = "苏N";
            domain = "0527.lifezone.example";
            domain_backup = "0527.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("嘉兴市")) {

            pv_name = "浙江";
            this_city_name = "嘉兴市";
            pinyin = "jiaxing";
            area_code = "0573";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙F****)或车辆编号";
            plate_prefix = "浙F";
            domain = "0573.lifezone.example";
            domain_backup = "0573.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宁波市")) {

            pv_name = "浙江";
            this_city_name = "宁波市";
            pinyin = "ningbo";
            // 慈溪市 uses this name and pinyin as common data.
            area_code = "0574";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙B****)或车辆编号";
            plate_prefix = "浙B";
            domain = "0574.lifezone.example";
            domain_backup = "0574.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("慈溪市")) {

            pv_name = "浙江";
            this_city_name = "慈溪市";
            pinyin = "cixi";
            // 0574_01 becomes the host label 057401, and AppConfig.cityCode receives the
            // underscored 0574_01.
            area_code = "0574_01";
            defaultLatitude = new Double(30.176066);
            defaultLongitude = new Double(121.242682);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙B****)或车辆编号";
            // Same prefix 浙B as 宁波市, another case of prefixes repeating across branches.
            plate_prefix = "浙B";
            domain = "057401.lifezone.example";
            domain_backup = "057401.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "慈溪公交、示例科技";
            company_name = "慈溪公交";

            // Common data resolves to 宁波市/ningbo.
            this_city_name2 = "宁波市";
            pinyin2 = "ningbo";

            cityValid = true;

        } else if (city.equalsIgnoreCase("绍兴市")) {

            pv_name = "浙江";
            this_city_name = "绍兴市";
            // 诸暨市 uses this name and pinyin as common data.
            pinyin = "shaoxing";
            area_code = "0575";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙D****)或车辆编号";
            plate_prefix = "浙D";
            domain = "0575.lifezone.example";
            domain_backup = "0575.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("湖州市")) {

            pv_name = "浙江";
            this_city_name = "湖州市";
            pinyin = "huzhou";
            area_code = "0572";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙E****)或车辆编号";
            plate_prefix = "浙E";
            domain = "0572.lifezone.example";
            domain_backup = "0572.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("金华市")) {

            pv_name = "浙江";
            this_city_name = "金华市";
            pinyin = "jinhua";
            area_code = "0579";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙G****)或车辆编号";
            plate_prefix = "浙G";
            domain = "0579.lifezone.example";
            domain_backup = "0579.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("衢州市")) {

            pv_name = "浙江";
            this_city_name = "衢州市";
            pinyin = "quzhou";
            area_code = "0570";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙H****)或车辆编号";
            plate_prefix = "浙H";
            domain = "0570.lifezone.example";
            domain_backup = "0570.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("舟山市")) {

            pv_name = "浙江";
            this_city_name = "舟山市";
            pinyin = "zhoushan";
            area_code = "0580";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙L****)或车辆编号";
            plate_prefix = "浙L";
            domain = "0580.lifezone.example";
            domain_backup = "0580.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("台州市")) {

            pv_name = "浙江";
            this_city_name = "台州市";
            // taizhou2 keeps selectedPinyin and selectedCommonPinyin distinct from 泰州市's taizhou.
            pinyin = "taizhou2";
            area_code = "0576";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙J****)或车辆编号";
            plate_prefix = "浙J";
            domain = "0576.lifezone.example";
            domain_backup = "0576.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("丽水市")) {

            pv_name = "浙江";
            this_city_name = "丽水市";
            pinyin = "lishui";
            area_code = "0578";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(浙K****)或车辆编号";
            plate_prefix = "浙K";
            domain = "0578.lifezone.example";
            domain_backup = "0578.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            // A company list different from the operator value. Both are copied separately into
            // AppConfig.
            company_name = "交通局、公交公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("西安市")) {

            pv_name = "陕西";
            this_city_name = "西安市";
            pinyin = "xian";
            area_code = "029";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕A****)或车辆编号";
            plate_prefix = "陕A";
            domain = "029.lifezone.example";
            domain_backup = "029.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("大连市")) {

            pv_name = "辽宁";
            this_city_name = "大连市";
            pinyin = "dalian";
            // Selecting 大连市 publishes cityCode 0411 and selectedPlatePrefix 辽B; 铁岭市 later uses the
            // same prefix.
            area_code = "0411";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽B****)或车辆编号";
            plate_prefix = "辽B";
            domain = "0411.lifezone.example";
            domain_backup = "0411.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("烟台市")) {

            pv_name = "山东";
            this_city_name = "烟台市";
            pinyin = "yantai";
            area_code = "0535";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁F****)或车辆编号";
            plate_prefix = "鲁F";
            domain = "0535.lifezone.example";
            domain_backup = "0535.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("临沂市")) {

            pv_name = "山东";
            this_city_name = "临沂市";
            pinyin = "linyi";
            area_code = "0539";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁Q****)或车辆编号";
            plate_prefix = "鲁Q";
            domain = "0539.lifezone.example";
            domain_backup = "0539.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            // 临沂市 sets its own slogan wording and company_name, while operator matches its
            // neighbours.
            slogan = "临沂掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "临沂市公共交通总公司";

            cityValid = true;

        } else if (city.equalsIgnoreCase("潍坊市")) {

            pv_name = "山东";
            this_city_name = "潍坊市";
            pinyin = "weifang";
            area_code = "0536";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁G****)或车辆编号";
            plate_prefix = "鲁G";
            domain = "0536.lifezone.example";
            domain_backup = "0536.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("菏泽市")) {

            pv_name = "山东";
            this_city_name = "菏泽市";
            pinyin = "heze";
            area_code = "0530";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁R****)或车辆编号";
            plate_prefix = "鲁R";
            domain = "0530.lifezone.example";
            domain_backup = "0530.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("济宁市")) {

            pv_name = "山东";
            this_city_name = "济宁市";
            pinyin = "jining";
            area_code = "0537";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁H****)或车辆编号";
            plate_prefix = "鲁H";
            domain = "0537.lifezone.example";
            domain_backup = "0537.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("滨州市")) {

            pv_name = "山东";
            this_city_name = "滨州市";
            pinyin = "binzhou";
            area_code = "0543";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁M****)或车辆编号";
            plate_prefix = "鲁M";
            domain = "0543.lifezone.example";
            domain_backup = "0543.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("聊城市")) {

            pv_name = "山东";
            this_city_name = "聊城市";
            pinyin = "liaocheng";
            area_code = "0635";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁P****)或车辆编号";
            plate_prefix = "鲁P";
            domain = "0635.lifezone.example";
            domain_backup = "0635.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("东营市")) {

            pv_name = "山东";
            this_city_name = "东营市";
            pinyin = "dongying";
            area_code = "0546";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁E****)或车辆编号";
            plate_prefix = "鲁E";
            domain = "0546.lifezone.example";
            domain_backup = "0546.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("泰安市")) {

            pv_name = "山东";
            this_city_name = "泰安市";
            pinyin = "taian";
            area_code = "0538";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁J****)或车辆编号";
            plate_prefix = "鲁J";
            domain = "0538.lifezone.example";
            domain_backup = "0538.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("淄博市")) {

            pv_name = "山东";
            this_city_name = "淄博市";
            pinyin = "zibo";
            area_code = "0533";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁C****)或车辆编号";
            plate_prefix = "鲁C";
            domain = "0533.lifezone.example";
            domain_backup = "0533.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("威海市")) {

            pv_name = "山东";
            this_city_name = "威海市";
            pinyin = "weihai";
            area_code = "0631";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁K****)或车辆编号";
            plate_prefix = "鲁K";
            domain = "0631.lifezone.example";
            domain_backup = "0631.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("日照市")) {

            pv_name = "山东";
            this_city_name = "日照市";
            pinyin = "rizhao";
            area_code = "0633";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁L****)或车辆编号";
            plate_prefix = "鲁L";
            domain = "0633.lifezone.example";
            domain_backup = "0633.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("枣庄市")) {

            pv_name = "山东";
            this_city_name = "枣庄市";
            pinyin = "zaozhuang";
            area_code = "0632";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁D****)或车辆编号";
            plate_prefix = "鲁D";
            domain = "0632.lifezone.example";
            domain_backup = "0632.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("莱芜市")) {

            pv_name = "山东";
            this_city_name = "莱芜市";
            pinyin = "laiwu";
            area_code = "0634";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(鲁S****)或车辆编号";
            plate_prefix = "鲁S";
            domain = "0634.lifezone.example";
            domain_backup = "0634.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("抚顺市")) {

            pv_name = "辽宁";
            this_city_name = "抚顺市";
            pinyin = "fushun";
            // 024_01 becomes the host label 02401; the coordinate pair is unique to 抚顺市.
            area_code = "024_01";
            defaultLatitude = new Double(41.867643);
            defaultLongitude = new Double(123.916855);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽D****)或车辆编号";
            plate_prefix = "辽D";
            domain = "02401.lifezone.example";
            domain_backup = "02401.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("铁岭市")) {

            pv_name = "辽宁";
            this_city_name = "铁岭市";
            pinyin = "tieling";
            // 024_02 becomes 02402. The prefix 辽B repeats the one used by 大连市.
            area_code = "024_02";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽B****)或车辆编号";
            plate_prefix = "辽B";
            domain = "02402.lifezone.example";
            domain_backup = "02402.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("鞍山市")) {

            pv_name = "辽宁";
            this_city_name = "鞍山市";
            pinyin = "anshan";
            area_code = "0412";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽C****)或车辆编号";
            plate_prefix = "辽C";
            domain = "0412.lifezone.example";
            domain_backup = "0412.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("本溪市")) {

            pv_name = "辽宁";
            this_city_name = "本溪市";
            pinyin = "benxi";
            area_code = "0414";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽E****)或车辆编号";
            plate_prefix = "辽E";
            domain = "0414.lifezone.example";
            domain_backup = "0414.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("丹东市")) {

            pv_name = "辽宁";
            this_city_name = "丹东市";
            pinyin = "dandong";
            area_code = "0415";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽F****)或车辆编号";
            plate_prefix = "辽F";
            domain = "0415.lifezone.example";
            domain_backup = "0415.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("锦州市")) {

            pv_name = "辽宁";
            this_city_name = "锦州市";
            pinyin = "jinzhou";
            area_code = "0416";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽G****)或车辆编号";
            plate_prefix = "辽G";
            domain = "0416.lifezone.example";
            domain_backup = "0416.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("营口市")) {

            pv_name = "辽宁";
            this_city_name = "营口市";
            pinyin = "yingkou";
            area_code = "0417";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽H****)或车辆编号";
            plate_prefix = "辽H";
            domain = "0417.lifezone.example";
            domain_backup = "0417.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("阜新市")) {

            pv_name = "辽宁";
            this_city_name = "阜新市";
            pinyin = "fuxin";
            area_code = "0418";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽J****)或车辆编号";
            plate_prefix = "辽J";
            domain = "0418.lifezone.example";
            domain_backup = "0418.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("辽阳市")) {

            pv_name = "辽宁";
            this_city_name = "辽阳市";
            pinyin = "liaoyang";
            area_code = "0419";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽K****)或车辆编号";
            plate_prefix = "辽K";
            domain = "0419.lifezone.example";
            domain_backup = "0419.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("盘锦市")) {

            pv_name = "辽宁";
            this_city_name = "盘锦市";
            pinyin = "panjin";
            area_code = "0427";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽L****)或车辆编号";
            plate_prefix = "辽L";
            domain = "0427.lifezone.example";
            domain_backup = "0427.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("朝阳市")) {

            pv_name = "辽宁";
            this_city_name = "朝阳市";
            pinyin = "chaoyang";
            area_code = "0421";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽N****)或车辆编号";
            plate_prefix = "辽N";
            domain = "0421.lifezone.example";
            domain_backup = "0421.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("葫芦岛市")) {

            pv_name = "辽宁";
            this_city_name = "葫芦岛市";
            pinyin = "huludao";
            area_code = "0429";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(辽P****)或车辆编号";
            plate_prefix = "辽P";
            domain = "0429.lifezone.example";
            domain_backup = "0429.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("自贡市")) {

            pv_name = "四川";
            this_city_name = "自贡市";
            pinyin = "zigong";
            // From 自贡市 the 四川 branches switch phone_number and operator to values different from
            // the branches just before, and set company_name equal to the method's default text.
            area_code = "0813";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川C****)或车辆编号";
            plate_prefix = "川C";
            domain = "0813.lifezone.example";
            domain_backup = "0813.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("攀枝花市")) {

            pv_name = "四川";
            this_city_name = "攀枝花市";
            pinyin = "panzhihua";
            area_code = "0812";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川D****)或车辆编号";
            plate_prefix = "川D";
            domain = "0812.lifezone.example";
            domain_backup = "0812.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("泸州市")) {

            pv_name = "四川";
            this_city_name = "泸州市";
            pinyin = "luzhou";
            area_code = "0830";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川E****)或车辆编号";
            plate_prefix = "川E";
            domain = "0830.lifezone.example";
            domain_backup = "0830.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("德阳市")) {

            pv_name = "四川";
            this_city_name = "德阳市";
            pinyin = "deyang";
            area_code = "0838";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川F****)或车辆编号";
            plate_prefix = "川F";
            domain = "0838.lifezone.example";
            domain_backup = "0838.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("绵阳市")) {

            pv_name = "四川";
            this_city_name = "绵阳市";
            pinyin = "mianyang";
            // Selecting 绵阳市 publishes cityCode 0816 and selectedPlatePrefix 川B.
            area_code = "0816";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川B****)或车辆编号";
            plate_prefix = "川B";
            domain = "0816.lifezone.example";
            domain_backup = "0816.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("广元市")) {

            pv_name = "四川";
            this_city_name = "广元市";
            pinyin = "guangyuan";
            area_code = "0839";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川H****)或车辆编号";
            plate_prefix = "川H";
            domain = "0839.lifezone.example";
            domain_backup = "0839.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("遂宁市")) {

            pv_name = "四川";
            this_city_name = "遂宁市";
            pinyin = "suining";
            area_code = "0825";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川J****)或车辆编号";
            plate_prefix = "川J";
            domain = "0825.lifezone.example";
            domain_backup = "0825.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("内江市")) {

            pv_name = "四川";
            this_city_name = "内江市";
            pinyin = "neijiang";
            area_code = "0832";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川K****)或车辆编号";
            plate_prefix = "川K";
            domain = "0832.lifezone.example";
            domain_backup = "0832.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("乐山市")) {

            pv_name = "四川";
            this_city_name = "乐山市";
            pinyin = "leshan";
            area_code = "0833";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川L****)或车辆编号";
            plate_prefix = "川L";
            domain = "0833.lifezone.example";
            domain_backup = "0833.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("南充市")) {

            pv_name = "四川";
            this_city_name = "南充市";
            pinyin = "nanchong";
            area_code = "0817";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川R****)或车辆编号";
            plate_prefix = "川R";
            domain = "0817.lifezone.example";
            domain_backup = "0817.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宜宾市")) {

            pv_name = "四川";
            this_city_name = "宜宾市";
            pinyin = "yibin";
            area_code = "0831";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川Q****)或车辆编号";
            plate_prefix = "川Q";
            domain = "0831.lifezone.example";
            domain_backup = "0831.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("广安市")) {

            pv_name = "四川";
            this_city_name = "广安市";
            pinyin = "guangan";
            area_code = "0826";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川X****)或车辆编号";
            plate_prefix = "川X";
            domain = "0826.lifezone.example";
            domain_backup = "0826.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("达州市")) {

            pv_name = "四川";
            this_city_name = "达州市";
            pinyin = "dazhou";
            area_code = "0818";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川S****)或车辆编号";
            plate_prefix = "川S";
            domain = "0818.lifezone.example";
            domain_backup = "0818.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("雅安市")) {

            pv_name = "四川";
            this_city_name = "雅安市";
            pinyin = "yaan";
            area_code = "0835";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川T****)或车辆编号";
            plate_prefix = "川T";
            domain = "0835.lifezone.example";
            domain_backup = "0835.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("巴中市")) {

            pv_name = "四川";
            this_city_name = "巴中市";
            pinyin = "bazhong";
            area_code = "0827";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川Y****)或车辆编号";
            plate_prefix = "川Y";
            domain = "0827.lifezone.example";
            domain_backup = "0827.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("眉山市")) {

            pv_name = "四川";
            this_city_name = "眉山市";
            pinyin = "meishan";
            // 028_01 becomes the host label 02801, by the same rule as 抚顺市.
            area_code = "028_01";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川Z****)或车辆编号";
            plate_prefix = "川Z";
            domain = "02801.lifezone.example";
            domain_backup = "02801.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "10086";

            operator = "中国移动";
            company_name = "公交集团";

            cityValid = true;

        } else if (city.equalsIgnoreCase("凉山市")) {

            pv_name = "四川";
            this_city_name = "凉山市";
            pinyin = "liangshan";
            area_code = "0834";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川W****)或车辆编号";
            plate_prefix = "川W";
            domain = "0834.lifezone.example";
            domain_backup = "0834.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            // 凉山市 switches phone_number back to the value most non-四川 branches use while keeping
            // the 四川 operator.
            phone_number = "0592-5550100";

            operator = "中国移动";
            company_name = "凉山公交";

            cityValid = true;

        } else if (city.equalsIgnoreCase("资阳市")) {

            pv_name = "四川";
            this_city_name = "资阳市";
            pinyin = "ziyang";
            // 028_02 becomes the host label 02802.
            area_code = "028_02";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(川M****)或车辆编号";
            plate_prefix = "川M";
            domain = "02802.lifezone.example";
            domain_backup = "02802.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "中国移动";
            company_name = "资阳公交";

            cityValid = true;

        } else if (city.equalsIgnoreCase("咸阳市")) {

            pv_name = "陕西";
            this_city_name = "咸阳市";
            pinyin = "xianyang";
            // Same area_code and hosts as 西安市, so cityCode and the domain fields alone do not tell
            // the two apart; cityName and selectedPinyin still differ.
            area_code = "029";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕D****)或车辆编号";
            plate_prefix = "陕D";
            domain = "029.lifezone.example";
            domain_backup = "029.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("商洛市")) {

            pv_name = "陕西";
            this_city_name = "商洛市";
            pinyin = "shangluo";
            area_code = "0914";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕H****)或车辆编号";
            plate_prefix = "陕H";
            domain = "0914.lifezone.example";
            domain_backup = "0914.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("安康市")) {

            pv_name = "陕西";
            this_city_name = "安康市";
            pinyin = "ankang";
            area_code = "0915";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕G****)或车辆编号";
            plate_prefix = "陕G";
            domain = "0915.lifezone.example";
            domain_backup = "0915.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("宝鸡市")) {

            pv_name = "陕西";
            this_city_name = "宝鸡市";
            pinyin = "baoji";
            area_code = "0917";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕C****)或车辆编号";
            plate_prefix = "陕C";
            domain = "0917.lifezone.example";
            domain_backup = "0917.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("延安市")) {

            pv_name = "陕西";
            this_city_name = "延安市";
            pinyin = "yanan";
            area_code = "0911";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕J****)或车辆编号";
            plate_prefix = "陕J";
            domain = "0911.lifezone.example";
            domain_backup = "0911.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("榆林市")) {

            pv_name = "陕西";
            this_city_name = "榆林市";
            // Selecting 榆林市 publishes pv_name 陕西, cityCode 0912 and selectedPlatePrefix 陕K.
            pinyin = "yulin";
            area_code = "0912";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕K****)或车辆编号";
            plate_prefix = "陕K";
            domain = "0912.lifezone.example";
            domain_backup = "0912.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("汉中市")) {

            pv_name = "陕西";
            this_city_name = "汉中市";
            pinyin = "hanzhong";
            area_code = "0916";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕F****)或车辆编号";
            plate_prefix = "陕F";
            domain = "0916.lifezone.example";
            domain_backup = "0916.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("渭南市")) {

            pv_name = "陕西";
            this_city_name = "渭南市";
            pinyin = "weinan";
            area_code = "0913";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕E****)或车辆编号";
            plate_prefix = "陕E";
            domain = "0913.lifezone.example";
            domain_backup = "0913.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("铜川市")) {

            pv_name = "陕西";
            this_city_name = "铜川市";
            pinyin = "tongchuan";
            area_code = "0919";
            defaultLatitude = new Double(39.903942);
            defaultLongitude = new Double(116.396027);

            app_name = "MyBusServer";
            plate_hint = "车牌号(陕B****)或车辆编号";
            plate_prefix = "陕B";
            domain = "0919.lifezone.example";
            domain_backup = "0919.lifezone.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "无线城市掌上公交MyBus";

            phone_number = "0592-5550100";

            operator = "示例科技";
            company_name = "示例科技";

            cityValid = true;

        } else if (city.equalsIgnoreCase("天津市")) {

            pv_name = "天津";
            this_city_name = "天津市";
            pinyin = "tianjin";
            area_code = "022";
            defaultLatitude = new Double(39.097961);
            defaultLongitude = new Double(117.188416);

            app_name = "MyBusServer";
            plate_hint = "车牌号（如：津*****）";
            // A single-character prefix, like 重庆市: 津 while the hint shows 津 followed by asterisks.
            plate_prefix = "津";
            domain = "022.citybus.example";
            domain_backup = "022.citybus.example";
            wap_domain = "http://wap.cityBUS.example";
            wap_domain2 = "http://wap.cityBUS.example";
            port = "8081";

            slogan = "天津掌上公交";

            phone_number = "96196";

            operator = "天津公交集团、示例科技";
            company_name = "天津公交集团";

            // Last branch. A name not matched here falls out of the chain with cityValid still
            // false and the static coordinates unchanged.
            cityValid = true;
        }

        // Everything below runs only after a match. An unmatched name goes straight to the return,
        // leaving AppConfig and the stored settings as they were.
        if (cityValid) {
            // Province, display name, pinyin and code all come from the same branch, so they
            // describe one city. pv_name is used only for selectedProvince.
            AppConfig.selectedProvince = pv_name;
            AppConfig.cityName = this_city_name;
            AppConfig.selectedPinyin = pinyin;
            // cityCode receives area_code verbatim, including any _01 or _02 suffix: 慈溪市 gives
            // 0574_01 even though its host label is 057401.
            AppConfig.cityCode = area_code;

            // 仅在尚无坐标时使用城市默认坐标
            if (AppConfig.latitude == null) {
                // Once AppConfig.latitude holds a value, later calls here leave it unchanged. For
                // example, select 福州市 and then 南宁市: latitude stays 26.086889 unless other code has
                // reset it to null.
                AppConfig.latitude = defaultLatitude;
            }

            // Checked separately from latitude. If only one of the two is null, only that one is
            // filled, and the pair can then combine values from two different cities.
            if (AppConfig.longitude == null) {
                AppConfig.longitude = defaultLongitude;
            }

            // selectedServer, the plate fields and the domain fields are always overwritten, even
            // with empty strings, so nothing from the previous city remains in them.
            AppConfig.selectedServer = app_name;
            AppConfig.selectedPlateHint = plate_hint;
            AppConfig.selectedPlatePrefix = plate_prefix;
            AppConfig.selectedDomain1 = domain;
            // domain_backup feeds selectedDomain1B and is empty for 龙海市 and 迁安市. domain_extra
            // feeds selectedDomain2 and is non-empty only for the later 广东 branches.
            AppConfig.selectedDomain1B = domain_backup;
            AppConfig.selectedDomain2 = domain_extra;
            AppConfig.selectedWapDomain1 = wap_domain;
            AppConfig.selectedWapDomain1B = wap_domain2;
            // These three fields are cleared on every successful selection, and no branch supplies
            // a value for them. Any value set earlier, by another city or by other code, is lost
            // here.
            AppConfig.selectedWapPath2 = "";
            AppConfig.selectedWapDomain2 = "";
            AppConfig.selectedMapType = "";

            // Published as the string the branch chose (8081, 10008 or 8787); no conversion
            // happens here.
            AppConfig.port = port;

            // These five can still hold the method's defaults when the branch did not override
            // them. For example 深圳市 publishes the default company_name, and 厦门市 the default
            // weibo_url.
            AppConfig.weiboUrl = weibo_url;
            AppConfig.slogan = slogan;
            AppConfig.phoneNumber = phone_number;
            AppConfig.operatorName = operator;
            AppConfig.companyName = company_name;

            // 县级市沿用上级城市的公共数据
            if (this_city_name2.equals("")) {
                // A city without a parent, such as 厦门市, gets selectedCommonCity equal to cityName.
                AppConfig.selectedCommonCity = this_city_name;
            } else {
                AppConfig.selectedCommonCity = this_city_name2;
            }
            // The pinyin fallback is tested on its own, not together with the name, so the pair is
            // resolved field by field. Each branch shown sets both parent fields or neither.
            if (pinyin2.equals("")) {
                AppConfig.selectedCommonPinyin = pinyin;
            } else {
                // Example: 诸暨市 publishes selectedPinyin zhuji and selectedCommonPinyin shaoxing.
                AppConfig.selectedCommonPinyin = pinyin2;
            }

            // Both SettingsStore calls come after every AppConfig assignment above, so the whole
            // new selection is in AppConfig before either starts. The Context argument is used
            // only by these two calls.
            SettingsStore.save(context);
            // Runs after save. selectCity catches nothing, so an exception from either call
            // propagates to the caller after AppConfig has already been changed, and no boolean is
            // returned.
            SettingsStore.applySettings(context);

        }

        // true means a branch matched, AppConfig was updated and both SettingsStore calls
        // returned. false means no branch matched and neither AppConfig nor the static coordinates
        // changed.
        return cityValid;
    }

}
