/*
 * When the offer is accepted, it raises each party member's max HP by the matching bonus, stopping
 * at the shorter of the party and the array. In either case it records the current scene count.
 */
package unnamed;

/** Applies an accepted story offer to the party. */
public final class ActionScene {
    public BaseScreen screen;

    public ActionScene(BaseScreen screen) {
        this.screen = screen;
    }

    public final void start(boolean accept, int[] bonusHp, int[] weight) {
        if (accept) {
            for (int i = 0; i < screen.party.size() && i < bonusHp.length; i++) {
                CreatureTable.raiseMaxHp(screen.party.unit(i), bonusHp[i]);
            }
        }
        screen.savedSceneCount = GameState.sceneCount;
    }
}
