// Stand-in for the native game library "game" (the engine and the game's native code). Robolectric
// skips System.loadLibrary("game"); this shadow takes the events GreedyFlies sends to native code,
// prints each on a line of its own and keeps them in order.
package libgame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import www.guangyuan.game.aiyouxi.GreedyFlies;

@Implements(GreedyFlies.class)
public class ShadowGreedyFlies extends ShadowActivity {
	public static final List<String> events = new ArrayList<>();

	@Implementation
	protected static void reEventMsg(String eventType, String eventValue) {
		System.out.println("native game <- " + eventType + " " + eventValue);
		events.add(eventType + " " + eventValue);
	}
}
