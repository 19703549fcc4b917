/*
 * Checks a slot scheduler that splits a period into fixed-width slots, each held by one user. A
 * search starts from the slot a given time falls in, and slots are freed by user, by slot number
 * or by a reset.
 */
package com.calrovia.networkgw.p2p;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class P2pSchedulerTest {
	@Test
	void slotsAssignedNearTheTimeFoundFreedAndReset() {
		// base 1000, a period of 100 in slots of 10
		P2pScheduler scheduler = new P2pScheduler(1000, 100, 10);
		// 1245 is 245 past base 1000, which is 45 into the 100-long period, so it falls in slot 4;
		// the second user at the same time gets the neighbouring slot 3.
		assertEquals(4, scheduler.assignFreeSlot("a", 1245));
		assertEquals(3, scheduler.assignFreeSlot("b", 1245));
		assertEquals(4, scheduler.getSlotOfUser("a"));
		assertEquals(0, scheduler.compareSlot(4, 1245));
		assertEquals(41, scheduler.getSlotCenterValue(4));

		scheduler.freeSlotOfUser("a");
		assertEquals(-1, scheduler.getSlotOfUser("a"));
		assertEquals(3, scheduler.getSlotOfUser("b"));
		assertEquals(4, scheduler.assignFreeSlot("c", 1045));

		scheduler.reset(0, 20, 10);
		assertEquals(-1, scheduler.getSlotOfUser("b"));
		// After a reset to a period of 20 in slots of 10, every earlier holder is gone and the
		// overload without a time gives slot 0.
		assertEquals(0, scheduler.assignFreeSlot("d"));
	}

	@Test
	void fullTableGivesNoSlotAndSearchGoesLaterWhenEarlierAreTaken() {
		P2pScheduler scheduler = new P2pScheduler(0, 30, 10);
		assertEquals(0, scheduler.assignFreeSlot("a", 5));
		assertEquals(1, scheduler.assignFreeSlot("b", 5));
		assertEquals(2, scheduler.assignFreeSlot("c", 5));
		// A period of 30 in slots of 10 has three slots; once all three are held, -1 comes back,
		// with or without a time.
		assertEquals(-1, scheduler.assignFreeSlot("d", 5));
		assertEquals(-1, scheduler.assignFreeSlot("d"));
		scheduler.freeSlot(1);
		assertEquals(1, scheduler.assignFreeSlot("d"));
	}
}
