/*
 * Loads the settings configuration from the server and stores it in SettingConfigDP on success.
 * The public method fetches only when the caller forces it or SettingConfigDP reports that a new
 * token is needed. Otherwise it reports success without any request.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.fileserver.SettingConfigBean;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

/** 
 * @desc :设置配置业务类。
 * 
 */
public class SettingConfigBiz
{

    private BaseDao baseDao = null;

    public SettingConfigBiz()
    {
        this.baseDao = new BaseDao();
    }

    /**
     * @desc :强制更新或需要新 token 时获取设置配置。
     *
     * @return
     */
    public boolean getSettingConfig (boolean forceUpdate)
    {
        // When neither condition holds, this returns true without contacting the server. Otherwise
        // the outcome depends on the fetch below.
        if (forceUpdate || SettingConfigDP.needGetNewToken())
        {
            // A fetch failure, including an exception turned into ExceptionManage's response,
            // yields false.
            return getSettingConfig().isSuccess();
        }
        return true;
    }

    /**
     * @desc :获取设置配置，成功时保存。
     * 
     * @return ResponseBean<BaseInfoBean<SettingConfigBean>>
     */
    private ResponseBean<BaseInfoBean<SettingConfigBean>> getSettingConfig ()
    {
        try
        {
            String url = ParamConfig.querySettingConfigUrl;
            
            BaseInfoBean<SettingConfigBean> result = this.baseDao.defaultGet(url,
                    new TypeReference<BaseInfoBean<SettingConfigBean>>()
                    {
                    });

            // The stored config changes only on success, so a failed fetch leaves the previous
            // config in place. A null result throws here and is returned through ExceptionManage.
            if (result.isSuccess())
            {
                SettingConfigDP.setConfig(result.info);
            }
            return ResponseBeanFactory.createResponseBean(result, result);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return ExceptionManage.getResponseBean(ex);
        }
    }

}
