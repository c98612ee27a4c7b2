/*
 * Global static state shared across scenes: the running activity and flags.
 */
package com.caldario.Badminton3D;

public final class G 
{
	public static SuperBadminton g_Activity;
	public static boolean regDone = false;
	public static int how_many_turns = 5;
	public static byte firstView = 0;
}
