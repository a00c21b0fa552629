package com.melvenia.android.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinevik.android.sdk.ComicSdkStart;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogue;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.server.ComicPortal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class OpusDetailBizTest {
	private static String ids(List<CartoonCatalogueItem> items) {
		List<String> ids = new ArrayList<String>();
		for (CartoonCatalogueItem item : items) {
			ids.add(item.contentId);
		}
		return String.join(",", ids);
	}

	@Test
	public void directoryPagesInBothOrdersAndTheCachedDetailKeepsItsOrder() throws Exception {
		ComicPortal.start();
		OpusDetailBiz biz = new OpusDetailBiz();
		ResponseBean<CartoonCatalogue> asc2 = biz.getCatalogueList("4", "2002", 0, 2, 2);
		assertEquals("200203", ids(asc2.result.list));
		assertEquals(2, asc2.result.sumPage);
		assertEquals("200203,200202", ids(biz.getCatalogueList("4", "2002", 1, 1, 2).result.list));

		ResponseBean<CartoonDetailInfoWithDirc> first = biz.getBaseInfoWithDirc("4", "2002", 1, 1, 2, "0");
		assertFalse(first.isCacheData);
		assertEquals("200203,200202", ids(first.result.list));
		assertTrue(biz.getBaseInfoWithDirc("4", "2002", 1, 1, 2, "0").isCacheData);
		ResponseBean<CartoonDetailInfoWithDirc> asc = biz.getBaseInfoWithDirc("4", "2002", 0, 1, 2, "0");
		assertFalse(asc.isCacheData);
		assertEquals("200201,200202", ids(asc.result.list));
	}
}
