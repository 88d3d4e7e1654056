package com.jalbetor.pull.game;

/**
 * A marked grid: its size and the value of each dot.
 */
public class GameMarking {

	public final int rows;
	public final int columns;
	public final int[] dots;

	public GameMarking(final int rows, final int columns, final int[] dots) {
		this.rows = rows;
		this.columns = columns;
		this.dots = dots;
	}
}
