package com.brinofen.iposdemo;

public final class R
{
  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131230765;
    public static final int activity_vertical_margin = 2131230766;
  }

  public static final class drawable
  {
    public static final int ic_launcher = 2130838066;
    public static final int shap_progressback = 2130838487;
  }

  public static final class id
  {
    public static final int orderTitle = 2131362034;
    public static final int orderEditId = 2131362035;
    public static final int radioBtn_groupPayType = 2131362036;
    public static final int radioBtn_userMoney = 2131362037;
    public static final int radioBtn_bankCard = 2131362038;
    public static final int radioBtn_addCard = 2131362039;
    public static final int tableRow_bankAgree = 2131362040;
    public static final int bankAgree = 2131362041;
    public static final int radioBtn_group = 2131362042;
    public static final int radioBtn_paymentsAndReceipts = 2131362043;
    public static final int radioBtn_hejubao = 2131362044;
    public static final int radioBtn_transferToBank = 2131362045;
    public static final int ipay = 2131362046;
    public static final int callback = 2131362047;
    public static final int title = 2131362060;
    public static final int login = 2131362650;
    public static final int login_result = 2131362651;
    public static final int radioBtn_cmpay = 2131362656;
    public static final int radioBtn_payTelephone = 2131362657;
    public static final int radioBtn_electronicTicket = 2131362658;
    public static final int btn_jf = 2131362660;
    public static final int btn_cll = 2131362661;
    public static final int phone_num = 2131362659;
    public static final int textViewCallbackText = 2131362662;
    public static final int session_id_edittext = 2131362663;
    public static final int ipay_button = 2131362664;
    public static final int ipay_callback = 2131362665;
  }

  public static final class layout
  {
    public static final int activity_main = 2130903046;
    public static final int bank_pay = 2130903072;
    public static final int cmpayiposdialog = 2130903090;
    public static final int login = 2130903206;
    public static final int main = 2130903209;
    public static final int main_for_cmpay = 2130903210;
    public static final int main_for_jfcll = 2130903211;
    public static final int main_for_sina = 2130903212;
  }

  public static final class string
  {
    public static final int app_name = 2131427331;
    public static final int hello = 2131427925;
    public static final int bt_nm_network = 2131427926;
    public static final int bt_nm_cmpay = 2131427927;
    public static final int bt_nm_sina = 2131427928;
    public static final int bt_nm_login = 2131427929;
    public static final int bt_nm_payTelephone = 2131427930;
    public static final int bt_nm_paymentsAndReceipts = 2131427931;
    public static final int bt_bank_pay = 2131427932;
    public static final int login = 2131427933;
    public static final int bt_nm_electronicTicket = 2131427934;
    public static final int bt_nm_hejubao = 2131427935;
    public static final int bt_determin = 2131427936;
    public static final int bt_nm_transferToBank = 2131427937;
    public static final int btn_nm_swt = 2131427938;
    public static final int btn_nm_jfcll = 2131427939;
  }

  public static final class style
  {
    public static final int AppBaseTheme = 2131492864;
    public static final int AppTheme = 2131492865;
    public static final int cmpayIposdialog = 2131492964;
    public static final int testProgressBarStyle = 2131492965;
  }

  public static final class color
  {
    public static final int transparent = 2131165185;
    public static final int red = 2131165190;
    public static final int black = 2131165189;
    public static final int orange = 2131165194;
    public static final int white = 2131165192;
    public static final int bg_color = 2131165392;
    public static final int grey = 2131165404;
    public static final int gray = 2131165403;
    public static final int minipay_list_bg = 2131165402;
    public static final int minipay_list_divider = 2131165401;
    public static final int pay_blue = 2131165400;
    public static final int string_color = 2131165399;
    public static final int btn_normalGray = 2131165398;
    public static final int btn_mazarine = 2131165397;
    public static final int btn_normalBlue = 2131165396;
    public static final int content_blue = 2131165395;
    public static final int blue = 2131165394;
    public static final int green = 2131165393;
    public static final int content_grey = 2131165390;
    public static final int lighter_grey = 2131165391;
    public static final int mid_grey = 2131165389;
    public static final int light_grey = 2131165388;
    public static final int drak_grey = 2131165387;
  }
}
