package com.calrovia.networkgw.p2p;

// a frame found in the received bytes: content from start (the EUI) to end (last body byte)
public class FrameFound {
	/**
	 * start and end index the buffer given to findOnePkgfromPos, end inclusive; when found is
	 * false both hold the search start
	 */
	boolean found;
	int start;
	int end;

	public FrameFound(boolean found, int start, int end) {
		this.found = found;
		this.start = start;
		this.end = end;
	}

	public boolean getFound() {
		return found;
	}

	public void setFound(boolean found) {
		this.found = found;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
