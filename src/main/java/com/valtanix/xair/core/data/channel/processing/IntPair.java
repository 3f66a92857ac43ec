package com.valtanix.xair.core.data.channel.processing;

/**
 * A struct class for holding two ints and nothing else.
 */
public final class IntPair
{

	/**
	 * first stays 0.
	 */
	public IntPair()
	{
		this.second = -1;
	}

	public IntPair(final int mono, final int stereo)
	{
		this.first = mono;
		this.second = stereo;
	}

	public int first;

	/** -1 when built with the no-argument constructor. */
	public int second;
}
