package unnamed;

/**
 * Empty subclass exposing GameUtil's static helpers under the name ImageLoader.
 */
public class ImageLoader extends GameUtil {
}
