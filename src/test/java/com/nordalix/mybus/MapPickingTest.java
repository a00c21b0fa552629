package com.nordalix.mybus;

import static com.nordalix.mybus.TransferPlanTest.rows;
import static com.nordalix.mybus.TransferPlanTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.history.MapCollectionSelectorActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByActivity;
import com.nordalix.mybus.server.BusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 站点's map button lists the stations near the device (its GPS position shifted onto the
 * map's grid) and the one picked fills the field; a place kept from the map stays in the map
 * favourites after a restart and opens the map there; 周边 lists the places near the device. The
 * Me portal grid opens the favourites and 周边.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPickingTest {

	@Test
	public void pickFromTheMapKeepAFavouriteAndSeeWhatIsNearby() throws Exception {
		BusServer server = BusServer.start();
		gpsAt(24.47556, 118.09632);
		try {
			StationParamActivity page = (StationParamActivity) TransferPlanTest.tab("站点");
			page.findViewById(R.id.sel_station_map).performClick();
			Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, ask).setup().get();
			assertEquals("白鹭洲/公交站  115米|湖滨南路/公交站  519米|文灶/公交站  900米|", rows(map, 9));
			((ListView) map.findViewById(R.id.textLV)).performItemClick(null, 1, 1);
			shadowOf(page).receiveResult(ask, Activity.RESULT_OK, shadowOf(map).getResultIntent());
			assertEquals("湖滨南路", ((TextView) page.findViewById(R.id.startStationACTV_Station)).getText().toString());

			ListView stations = (ListView) map.findViewById(R.id.textLV);
			stations.getOnItemLongClickListener().onItemLongClick(stations, null, 2, 2);
			Dialog name = ShadowDialog.getLatestDialog();
			((TextView) name.findViewById(R.id.edit_textview)).setText(" 公司 ");
			name.findViewById(android.R.id.button1).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			GridView me = MePageTest.meGrid();
			MePageTest.pick(me, 1);
			MapCollectionSelectorActivity favourites = started(MapCollectionSelectorActivity.class);
			assertEquals("公司/24.4676, 118.1036|", rows(favourites, 9));
			((ListView) favourites.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			MapSearchActivity there = started(MapSearchActivity.class);
			assertEquals("公司", there.getTitle());
			assertEquals("文灶/公交站  0米|湖滨南路/公交站  513米|白鹭洲/公交站  811米|白鹭洲公园/地点  899米|", rows(there, 9));

			MePageTest.pick(me, 8);
			NearByActivity nearby = started(NearByActivity.class);
			assertEquals("白鹭洲公园/地点  0米|白鹭洲/公交站  115米|", rows(nearby, 2));
			((ListView) nearby.findViewById(R.id.textLV)).performItemClick(null, 0, 0);
			assertEquals("白鹭洲公园的相关线路", started(RouteResultActivity.class).getTitle());
		} finally {
			MapSearchActivity.myLocation = null;
			server.stop();
		}
	}

	/** The device's last GPS position. */
	static void gpsAt(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}
}
