package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;

import com.nordalix.mybus.defines.BusProposal;
import com.nordalix.mybus.defines.RouteInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The four orders of the transfer plans; ties go to the shorter ride. */
public class HcResultActivityTest {
	private final BusProposal a = plan(5000, 0, "23:00"), b = plan(3000, 500, "21:00", "22:00"), c = plan(4000, 0, "22:30", "22:00"),
			d = plan(6000, 0, "20:00");
	private final List<BusProposal> plans = Arrays.asList(a, b, c, d);

	@Test
	public void sortOrders() {
		HcResultActivity.sort(plans, 0);
		assertEquals(Arrays.asList(b, c, a, d), plans);
		HcResultActivity.sort(plans, 1);
		assertEquals(Arrays.asList(a, d, b, c), plans);
		HcResultActivity.sort(plans, 2);
		assertEquals(Arrays.asList(c, a, d, b), plans);
		HcResultActivity.sort(plans, 3);
		assertEquals(Arrays.asList(a, c, b, d), plans);
	}

	/** A plan with one leg a last bus. */
	private static BusProposal plan(int metres, int walk, String... lastBuses) {
		BusProposal plan = new BusProposal();
		for (String last : lastBuses) {
			RouteInfo leg = new RouteInfo();
			leg.setEndTime(last);
			plan.getLegs().add(leg);
		}
		plan.setMetres(metres);
		plan.setWalkMetres(walk);
		return plan;
	}
}
