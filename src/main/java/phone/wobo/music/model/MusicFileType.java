/*
 * Two independent sets of int constants, each reserving -1 for an unknown value: the MPM set runs
 * from 0 to 2 and the DOWN set from 0 to 3.
 */
package phone.wobo.music.model;

public class MusicFileType {
	public static final int MPM_UNKOWN = -1;
	public static final int MPM_LOCAL = 0;
	public static final int MPM_ONLINE = 1;
	public static final int MPM_RADIO = 2;

	public static final int DOWN_UNKOWN = -1;
	public static final int DOWN_WAIT = 0;
	public static final int DOWN_ING = 1;
	public static final int DOWN_SUCCEED = 2;
	public static final int DOWN_DEFE = 3;
}
