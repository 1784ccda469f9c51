package unnamed;

public abstract class Entity {

    /**
     * Public and never set here, so it stays 0 until assigned elsewhere.
     */
    public int id;

    public Entity(BaseScreen screen) {
    }

}
