/*
 * Final Entity subclass whose only constructor passes its StageScreen unchanged to Entity.
 */
package unnamed;

public final class DefaultWidget extends Entity {
    public DefaultWidget(StageScreen s) { super(s); }
}
