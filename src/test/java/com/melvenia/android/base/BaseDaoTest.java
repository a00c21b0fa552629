package com.melvenia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brinevik.android.sdk.ComicSdkStart;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.bean.cartoon.ChannelTabInfoList;
import com.melvenia.android.model.biz.RecommendBiz;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.UrlConfig;
import com.melvenia.server.ComicPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class BaseDaoTest {
	@Before
	public void startPortal() throws Exception {
		ComicPortal.start();
	}

	@Test
	public void gzipAndPlainRepliesReadAlike() throws Exception {
		BaseDao dao = new BaseDao();
		String url = ParamConfig.getRecmd(2);
		String plain = dao.getHttp2String(url, false);
		assertTrue(plain.contains("星河少年"));
		assertEquals(plain, dao.defaultGetString(url));
		assertEquals(plain, dao.getHttp2StringWhitoutCDN(url, true));
	}

	@Test
	public void serverErrorsGiveFailedBeans() {
		ResponseBean<ChannelTabInfoList> refused = new ChannelBiz().getChannelTabs(99);
		assertEquals(1, refused.isSuccess);
		assertEquals("频道不存在", refused.message);

		ResponseBean<?> httpError = new RecommendBiz().getProvinceBannerInfo(UrlConfig.BASE + "noSuchAction.brinofen");
		assertEquals(1, httpError.isSuccess);
		assertEquals(ExceptionManage.FAIL_NET, httpError.errorCode);
		assertEquals(ExceptionManage.FAIL_NET_INFO, httpError.message);
	}

	@Test
	public void aFailedRequestWithoutNetworkSaysSo() {
		String unreachable = "http://127.0.0.1:9/ClientAndroid/getProvinceBanner.brinofen";
		assertEquals(ExceptionManage.FAIL_NET, new RecommendBiz().getProvinceBannerInfo(unreachable).errorCode);

		shadowOf((ConnectivityManager) HdmManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ResponseBean<?> offline = new RecommendBiz().getProvinceBannerInfo(unreachable);
		assertEquals(1, offline.isSuccess);
		assertEquals(ExceptionManage.NONE_NET, offline.errorCode);
		assertEquals(ExceptionManage.NONE_NET_INFO, offline.message);
	}
}
