/*
 * Splits a repeating period of length range, starting at base, into range/unit slots and gives
 * slots to named users. A time value maps to a slot as ((value - base) % range) / unit.
 * assignFreeSlot with a time searches from that slot downward first, then upward. The other
 * methods look up, free or log slots by index or by name, using a flag on ScheduleItem objects
 * created in advance.
 */
package com.calrovia.networkgw.p2p;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class P2pScheduler {
	Logger logger = LoggerFactory.getLogger(P2pScheduler.class);
	int base;
	int range;
	int unit;
	int slotNum;
	ScheduleItem[] vector;
	
	public P2pScheduler(int base, int range, int unit)
	{
		this.base  = base;
		this.range = range;  
		this.unit = unit;  // each time slot
		// Integer division drops the remainder: range 1000 with unit 300 gives 3 slots, which
		// cover only positions 0–899.
		this.slotNum = range / unit;
		this.vector = new ScheduleItem[this.slotNum];
		
		for(int i = 0; i < this.slotNum; i++)
		{
			vector[i] = new ScheduleItem();
		}
	}
	
	/**
	 * Returns -1 when the time falls in a later slot than slot, 1 when it falls in an earlier one,
	 * and 0 when they match. With base 0, range 1000 and unit 100, a nearby of 2350 maps to slot
	 * 3.
	 */
	public int compareSlot(int slot, int nearby)
	{
		int diff = nearby - base;
		// Java's % keeps the sign, so a nearby below base gives a negative position.
		int diffWithinPeriod = diff % range;
		int center = diffWithinPeriod / unit;
		if(center > slot)
		{
			return -1;
		}
		else if(center < slot)
		{
			return 1;
		}
		else
			return 0;
	}
	
	/**
	 * Returns the distance from the time's position to the slot's center value, or 0 when both
	 * fall in the same slot. With unit 100, slot 5 (center 501) and position 350, the result is
	 * 501 - 350 = 151.
	 */
	public int getPositionGap(int slot, int nearby)
	{
		int compare = compareSlot(slot, nearby);
		int diff = nearby - base;
		int diffWithinPeriod = diff % range;

		logger.info("p2pScheduler postion gap now {} base {} range {}. slot {}", nearby, base, range, slot);

		if(compare == 0)
		{
			return 0;			
		}
		else if(compare > 0)
		{
			return getSlotCenterValue(slot) - diffWithinPeriod;
		}
		else
		{
			return diffWithinPeriod - getSlotCenterValue(slot);
		}
	}
	
	/**
	 * The center value is the slot start plus one: slot 2 with unit 100 gives 201. A slot out of
	 * range gives -1.
	 */
	public int getSlotCenterValue(int slot)
	{
		if((slot < 0) || (slot >= slotNum))
		{
			return -1;
		}
		return (unit * slot) + 1;
	}
	
	public void show()
	{
		logger.info("base {} range {} unit {} slotNum {}", base, range, unit, slotNum);
		for(int i = 0; i < slotNum; i ++)
		{
			ScheduleItem item = vector[i];
			if(item == null || item.getFree() == true)
			{
				logger.debug("slot {} free", i);
			}
			else
			{
				logger.info("slot {} in use by {}, center {}", i, item.getName(), getSlotCenterValue(i));
			}
		}
	}
	/**
	 * Builds fresh free slots, so every current assignment is lost.
	 */
	public void reset(int base, int range, int unit)
	{
		this.base  = base;
		this.range = range;
		this.unit = unit;
		this.slotNum = range/unit;
		logger.info("vector reset to num {}", this.slotNum);
		this.vector = new ScheduleItem[this.slotNum];
		for(int i = 0; i < this.slotNum; i++)
		{
			vector[i] = new ScheduleItem();
		}
	}
	public void freeSlot(int slot)
	{
		// slot must be in 0..slotNum-1, or the array access throws.
		ScheduleItem item = vector[slot];
		if(item != null)
		{
			item.setFree(true);
			item.setName(null);
		}
	}
	
	public void freeSlotOfUser(String name)
	{
		// Frees only the lowest slot held by name.
		for(int i = 0; i < this.slotNum; i++)
		{
			ScheduleItem item = vector[i];
			if((item.getFree() == false) && item.getName().equals(name))
			{
				item.setFree(true);
				item.setName(null);
				return;
			}
		}
	}
	
	public int getSlotOfUser(String name)
	{
		// Returns the lowest slot index held by name, or -1.
		for(int i = 0; i < this.slotNum; i++)
		{
			ScheduleItem item = vector[i];
			if((item.getFree() == false) && item.getName().equals(name))
			{
				logger.info("p2pScheduler getSlotOfUser {} return {}", name, i);
				return i;
			}
		}
		logger.info("p2pScheduler getSlotOfUser {} got -1", name);
		return -1;
	}
	
	/**
	 * Takes the lowest free slot, or returns -1 when all are in use.
	 */
	public int assignFreeSlot(String name)
	{
		for(int i = 0; i < this.slotNum; i++)
		{			
			ScheduleItem item = vector[i];

			if(item.getFree())
			{			
				item.setFree(false);
				item.setName(name);
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Prefers the nearest free slot at or below the time's slot over any slot above it. With slots
	 * 0 and 3 free and a center of 2, it returns 0. center must land in 0..slotNum-1, which needs
	 * nearby at or after base.
	 */
	public int assignFreeSlot(String name, int nearby)
	{
		int diff = nearby - base;
		int diffWithinPeriod = diff % range;
		int center = diffWithinPeriod / unit;
		
		logger.info("p2pScheduler assign free slot nearby {} base {} center {} slotNum {}",
				nearby, base, center, this.slotNum);
		
		for(int i = center; i >= 0; i--)
		{			
			ScheduleItem item = vector[i];
			if(item.getFree())
			{			
				item.setFree(false);
				item.setName(name);
				return i;
			}
		}
		
		for(int i = center; i< this.slotNum; i++)
		{			
			ScheduleItem item = vector[i];
			if(item.getFree())
			{			
				item.setFree(false);
				item.setName(name);
				return i;
			}
		}

		return -1;
	}
	
}
